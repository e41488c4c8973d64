/*
 * Opens MainActivity's tests screen and checks its RecyclerView rows: the message, the branch, and
 * the preview image chosen by file type. It also checks that tapping a row starts the Webview
 * activity on the attachment's URL.
 */
package com.BRAVADEX;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestsListTest extends AppTest {

    private static int previewOf(RecyclerView list, int row) {
        ImageView preview = list.getChildAt(row).findViewById(R.id.imageview);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.drawable values; a row without a drawable gives 0.
        return preview.getDrawable() == null ? 0 : shadowOf(preview.getDrawable()).getCreatedFromResId();
    }

    private RecyclerView loadedList(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.test_list);
        // Rows are read by child index, so both must be laid out first.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return list;
    }

    @Test
    public void listShowsTheBranchTestsWithTheirPreviews() throws Exception {
        RecyclerView list = loadedList(mainShowing(R.id.menu_tests));
        assertEquals("Maths test, chapter 4", ((TextView) list.getChildAt(0).findViewById(R.id.message)).getText().toString());
        assertEquals("North Campus", ((TextView) list.getChildAt(0).findViewById(R.id.branchs)).getText().toString());
        // Row 1 is the PDF test, shown with the pdf_view drawable without fetching anything.
        assertEquals(R.drawable.pdf_view, previewOf(list, 1));
        // the .png preview is fetched; the stand-in has no such image, so it ends on the error placeholder
        waitFor(() -> previewOf(list, 0) == R.drawable.img_bg);
    }

    @Test
    public void aTapOpensTheAttachment() throws Exception {
        MainActivity main = mainShowing(R.id.menu_tests);
        // Tapping the PDF row starts an intent whose EX extra carries the file extension.
        loadedList(main).getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(".pdf", opened.getStringExtra("EX"));
        // The Webview is built from that same intent so the URL it loads can be checked.
        Webview attachment = Robolectric.buildActivity(Webview.class, opened).setup().get();
        assertEquals("http://backend.example/tests/english.pdf",
                shadowOf((WebView) attachment.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
