/*
 * Drives MainActivity's sign-in form under Robolectric and checks what follows: stored
 * preferences, the activity started next, the login button and toasts. Each test gets a new
 * activity from signInWith. Results that depend on the server's reply are polled with waitFor
 * rather than asserted at once.
 */
package com.BRAVADEX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    /**
     * Creates, starts and resumes a new MainActivity, fills both fields and taps login. It returns
     * the activity so its views and started intents can be checked.
     */
    private MainActivity signInWith(String email, String password) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.input_email)).setText(email);
        ((EditText) main.findViewById(R.id.input_password)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
        return main;
    }

    @Test
    public void signingInStoresTheParentAndOpensTheProfile() throws Exception {
        MainActivity main = signInWith("sara@example.com", "garden7");
        // Check becomes 1 once sign-in is stored, so waiting on it first lets the reads below see
        // the finished state.
        waitFor(() -> prefs.getInt("Check", 0) == 1);
        assertEquals("P1001", prefs.getString("ParentID", null));
        assertEquals("Sara Malik", prefs.getString("FullName", null));
        assertEquals("1", prefs.getString("UserID", null));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("profile", next.getStringExtra("Intent"));
        waitFor(() -> prefs.getString("MenuData", "").contains("My profile"));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        MainActivity main = signInWith("sara@example.com", "wrong");
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs.getInt("Check", 0));
        // After a refusal the button is enabled again so the parent can retry.
        assertTrue(main.findViewById(R.id.btn_login).isEnabled());

        // The Empty Field toast is asserted without waitFor, so it is expected on the click
        // itself.
        signInWith("sara@example.com", "");
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCallLetsTheParentTryAgain() throws Exception {
        // With the server stopped the request fails, and the button must come back enabled.
        server.stop();
        MainActivity main = signInWith("sara@example.com", "garden7");
        waitFor(() -> main.findViewById(R.id.btn_login).isEnabled());
    }
}
