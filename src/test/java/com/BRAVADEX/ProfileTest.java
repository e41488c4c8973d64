/*
 * Tests the profile screen, its password-change dialog and EditProfileActivity against the test
 * server. Password changes are checked by asking the server directly whether a login works.
 * Profile edits are checked through the preferences that EditProfileActivity writes back.
 */
package com.BRAVADEX;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

public class ProfileTest extends AppTest {

    /**
     * Callers sign in first, so MainActivity opens on the profile, where the change button lives.
     * The dialog's positive button submits, and idling runs what it posted.
     */
    private static void changePassword(String old, String news) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.change_bnt).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.old)).setText(old);
        ((EditText) dialog.findViewById(R.id.nnew)).setText(news);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Calls the login endpoint straight from the test JVM and reports whether the status is "1".
     * Any I/O or JSON failure becomes an AssertionError, which ends waitFor at once instead of
     * retrying.
     */
    private static boolean serverAcceptsLogin(String password) {
        try (InputStream in = new URL("http://api.portal.example/Service2k.asmx/GET_LOGIN?email=sara@example.com&password=" + password).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8)).getJSONObject("result").getString("status").equals("1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileShowsTheSchoolAndParentCodeAndOpensEdit() {
        signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The school name is the one AppTest seeds, and the parent code comes from signIn.
        assertEquals("Hillside Grammar School", ((TextView) main.findViewById(R.id.nemeschoolss)).getText().toString());
        assertEquals("Parent Code : P1001", ((TextView) main.findViewById(R.id.parentcode)).getText().toString());
        main.findViewById(R.id.edit_bnt).performClick();
        assertEquals(EditProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changingThePasswordChangesIt() throws Exception {
        signIn();
        changePassword("garden7", "tulip9");
        // The change reaches the server asynchronously, so the new password is polled until it
        // logs in.
        waitFor(() -> serverAcceptsLogin("tulip9"));
    }

    @Test
    public void aWrongOldPasswordOrAnEmptyFieldIsRefused() throws Exception {
        signIn();
        changePassword("wrong", "tulip9");
        waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused change, the old password must still log in.
        assertTrue(serverAcceptsLogin("garden7"));

        changePassword("garden7", "");
        // This is asserted with no wait, so the empty-field refusal happens before any request is
        // sent.
        assertEquals("Field is Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingTheProfileSavesItAndCloses() throws Exception {
        signIn();
        EditProfileActivity edit = Robolectric.setupActivity(EditProfileActivity.class);
        EditText name = edit.findViewById(R.id.input_name);
        assertEquals("Sara Malik", name.getText().toString());
        assertEquals("0333-5550101", ((EditText) edit.findViewById(R.id.input_mobile)).getText().toString());
        name.setText("Sara Khan");
        edit.findViewById(R.id.save_bnt).performClick();
        waitFor(() -> edit.isFinishing());
        // These values come from the server's reply, stored by update; the email was not edited
        // and must be unchanged.
        assertEquals("Sara Khan", prefs.getString("FullName", null));
        assertEquals("sara@example.com", prefs.getString("Email", null));
    }

    @Test
    public void editingIsRefusedForAnEmptyFieldOrAnUnknownParent() throws Exception {
        signIn();
        // For an id the server doesn't know, it answers with a status other than 1 and its own
        // message, which the screen shows as a toast.
        prefs.edit().putString("UserID", "99").commit();
        EditProfileActivity edit = Robolectric.setupActivity(EditProfileActivity.class);
        edit.findViewById(R.id.save_bnt).performClick();
        waitFor(() -> "No such user".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) edit.findViewById(R.id.input_email)).setText("");
        edit.findViewById(R.id.save_bnt).performClick();
        // The local check refuses the empty email without a request, so no waiting is needed.
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());
    }
}
