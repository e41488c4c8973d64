/*
 * Checks that the News_Alert activity shows the title and body extras it was started with, opens
 * MainActivity, and toasts when the extras are absent.
 */
package com.BRAVADEX;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsAlertTest extends AppTest {

    @Test
    public void showsThePushedAlertAndOpensTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), News_Alert.class)
                .putExtra("title", "School closed").putExtra("body", "Snow day tomorrow");
        News_Alert alert = Robolectric.buildActivity(News_Alert.class, intent).setup().get();
        assertEquals("School closed", ((TextView) alert.findViewById(R.id.title_alert)).getText().toString());
        assertEquals("Snow day tomorrow", ((TextView) alert.findViewById(R.id.alert_body_text)).getText().toString());

        // The test passes null as the clicked view.
        alert.go_to_main(null);
        assertEquals(MainActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutExtrasSaysNullMessage() {
        // Started with no extras at all, the activity's latest toast must read Null Message.
        Robolectric.setupActivity(News_Alert.class);
        assertEquals("Null Message", ShadowToast.getTextOfLatestToast());
    }
}
