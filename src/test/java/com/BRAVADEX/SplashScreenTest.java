/*
 * Runs SplashScreen under Robolectric to check its branch spinner. The tests cover how choosing a
 * branch stores its ids and shows its contact details, how a branch already saved in prefs is
 * restored, and what a failed request does. Branch data arrives asynchronously, so each test waits
 * for the spinner's adapter before using it.
 */
package com.BRAVADEX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashScreenTest extends AppTest {

    @Test
    public void choosingABranchStoresItAndContinuesToMain() throws Exception {
        // Clearing prefs makes the screen start with no saved branch.
        prefs.edit().clear().commit();
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Spinner branches = splash.findViewById(R.id.simpleSpinner);
        waitFor(() -> branches.getAdapter() != null && branches.getCount() == 2);
        assertEquals("South Campus", branches.getItemAtPosition(1));

        branches.setSelection(1);
        // Idling the main looper lets the selection listener run before the prefs are read.
        shadowOf(getMainLooper()).idle();
        // SOP 102 is the value the second test seeds to stand for this same branch.
        assertEquals("102", prefs.getString("SOP", null));
        assertEquals("2", prefs.getString("Branchid", null));
        assertEquals("7", prefs.getString("Schoolid", null));
        assertEquals("Hillside Grammar School", prefs.getString("TB_SCHOOL_NAME", null));
        assertEquals("48 River Street, Southtown", ((TextView) splash.findViewById(R.id.phon_ad)).getText().toString());
        assertEquals("0300-2220002", ((TextView) splash.findViewById(R.id.phon2)).getText().toString());

        // The continue button is expected to be visible only after the looper's clock has moved
        // three seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        View next = splash.findViewById(R.id.conti_bnt);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredBranchShowsItsAddressAtOnceAndStaysChosen() throws Exception {
        // Seeding SOP and Address imitates a branch chosen on an earlier run.
        prefs.edit().putString("SOP", "102").putString("Address", "48 River Street, Southtown").commit();
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        TextView address = splash.findViewById(R.id.phon_ad);
        // This is checked straight after setup, without waiting, so the address must come from
        // prefs rather than from the reply.
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("48 River Street, Southtown", address.getText().toString());

        Spinner branches = splash.findViewById(R.id.simpleSpinner);
        waitFor(() -> branches.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        // Position 1 holds the branch whose SOP matches the saved one, and the saved values stay
        // unchanged.
        assertEquals(1, branches.getSelectedItemPosition());
        assertEquals("102", prefs.getString("SOP", null));
        assertEquals("48 River Street, Southtown", address.getText().toString());
    }

    @Test
    public void aFailedCallStopsTheProgressAndSaysSo() throws Exception {
        // With the server stopped, the splash request fails; the progress spinner must be hidden
        // and a toast must report it.
        server.stop();
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        waitFor(() -> splash.findViewById(R.id.SpinnerProgress).getVisibility() == View.GONE);
        assertEquals("NO CONNECTION", ShadowToast.getTextOfLatestToast());
    }
}
