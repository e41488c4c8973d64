/*
 * Exercises the notification list and the single-notification screen against the test server. The
 * cases cover listing and tapping, showing one message, an unknown id, a failed request, and an
 * adapter row being bound again.
 */
package com.BRAVADEX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class NotificationsTest extends AppTest {

    /**
     * Opens Notification_view directly, with the notification id as the int extra message_sub.
     */
    private static Notification_view view(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notification_view.class).putExtra("message_sub", id);
        return Robolectric.buildActivity(Notification_view.class, intent).setup().get();
    }

    @Test
    public void listShowsTheBranchNotificationsAndATapOpensOne() throws Exception {
        // signIn stores the ParentID that the list request sends.
        signIn();
        MainActivity main = mainShowing(R.id.menu_notifications);
        RecyclerView list = main.findViewById(R.id.notification_list);
        // Waits until the reply is bound and both rows are laid out; the second row holds the
        // notification checked below.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Fee reminder", ((TextView) list.getChildAt(1).findViewById(R.id.head)).getText().toString());
        assertEquals("10-12-2026", ((TextView) list.getChildAt(1).findViewById(R.id.head_date)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Notification_view.class.getName(), opened.getComponent().getClassName());
        // The tapped second row must pass id 2 to the opened screen.
        assertEquals(2, opened.getIntExtra("message_sub", 0));
    }

    @Test
    public void oneNotificationShowsItsTitleAndMessageAndBackCloses() throws Exception {
        Notification_view view = view(2);
        TextView title = view.findViewById(R.id.titlenty);
        waitFor(() -> title.getText().toString().equals("Fee reminder"));
        WebView message = view.findViewById(R.id.webViews);
        // The message HTML reaches the WebView through loadDataWithBaseURL and must arrive
        // unchanged, symbols included.
        assertEquals("<p>Fees for January are due: 10% off until the 5th.</p>", shadowOf(message).getLastLoadDataWithBaseURL().data);

        view.back(null);
        assertTrue(view.isFinishing());
    }

    @Test
    public void anUnknownNotificationShowsNothing() throws Exception {
        Notification_view view = view(99);
        // There is no positive sign to wait for, so the test sleeps a fixed second, runs the
        // looper, and expects an empty title and no loaded data.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertEquals("", ((TextView) view.findViewById(R.id.titlenty)).getText().toString());
        assertNull(shadowOf((WebView) view.findViewById(R.id.webViews)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void aFailedCallStopsTheProgress() throws Exception {
        // With the server stopped the request fails, and the screen must hide its progress bar in
        // that case too.
        server.stop();
        Notification_view view = view(2);
        waitFor(() -> view.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void aRowWithoutALockShowsNoneFromTheRowBefore() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationAdapter adapter = new NotificationAdapter(app, Collections.singletonList(
                new Notification_List(1, "Sports day", "", "02-12-2026", "", "http://backend.example/images/normal.png")));
        NotificationAdapter.Viewholder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // Putting a drawable on the lock image first makes the row look reused; binding a row
        // whose lock string is empty must leave no drawable.
        row.img_lock.setImageDrawable(new ColorDrawable(Color.RED));
        adapter.onBindViewHolder(row, 0);
        assertNull(row.img_lock.getDrawable());
    }
}
