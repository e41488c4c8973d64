/*
 * Checks that the story and serve screens load their page text from the server.
 */
package com.BRAVADEX;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class PagesTest extends AppTest {

    @Test
    public void storyShowsTheSecondPage() throws Exception {
        TextView story = mainShowing(R.id.menu_story).findViewById(R.id.storytext);
        // startsWith allows more text after the first sentence.
        waitFor(() -> story.getText().toString().startsWith("Founded in 1984 by three teachers."));
    }

    @Test
    public void serveStoresTheThirdPageAndShowsIt() throws Exception {
        MainActivity main = mainShowing(R.id.menu_serve);
        // The serve screen must first store the text under StoryText in preferences, then show it
        // in its own view.
        waitFor(() -> prefs.getString("StoryText", "").contains("We serve 900 pupils"));
        waitFor(() -> ((TextView) main.findViewById(R.id.storytexts)).getText().toString().startsWith("We serve 900 pupils from nursery to year 12."));
    }
}
