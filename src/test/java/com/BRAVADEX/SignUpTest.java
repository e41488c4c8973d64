/*
 * Fills MainActivity's sign-up form through fillForm, picking items in the gender and date
 * dialogs, then checks what a click on link_login stores, refuses or toasts. fillForm idles the
 * main looper after the date dialog so the picked date is in its field before any test reads it.
 */
package com.BRAVADEX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {

    private static void type(MainActivity main, int field, String text) {
        ((EditText) main.findViewById(field)).setText(text);
    }

    private MainActivity fillForm(String email) {
        MainActivity main = mainShowing(R.id.menu_signup);
        type(main, R.id.input_name, "Omar Farooq");
        type(main, R.id.input_email, email);
        type(main, R.id.input_mobile, "0345-1234567");
        type(main, R.id.input_password, "maple3");
        main.findViewById(R.id.input_gender).performClick();
        // Item 1 of the gender list is expected to show as Female in the field and to be stored as
        // Gender "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        main.findViewById(R.id.input_dob).performClick();
        // The positive button accepts the date the dialog shows, which the test expects to be
        // 17-8-1990.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the dialog so the date field is filled before the form is returned.
        shadowOf(getMainLooper()).idle();
        ((CheckBox) main.findViewById(R.id.checkcon)).setChecked(true);
        return main;
    }

    @Test
    public void signingUpStoresTheNewParent() throws Exception {
        MainActivity main = fillForm("omar@example.com");
        assertEquals("Female", ((EditText) main.findViewById(R.id.input_gender)).getText().toString());
        assertEquals("17-8-1990", ((EditText) main.findViewById(R.id.input_dob)).getText().toString());
        // link_login submits the sign-up form.
        main.findViewById(R.id.link_login).performClick();

        waitFor(() -> prefs.getInt("Check", 0) == 1);
        assertEquals("omar@example.com", prefs.getString("Email", null));
        assertEquals("2", prefs.getString("Gender", null));
        assertEquals("17-8-1990", prefs.getString("Dob", null));
        assertEquals("P1002", prefs.getString("ParentID", null));
        // Sign-up ends like sign-in, by starting MainActivity with the Intent extra "profile".
        assertEquals("profile", shadowOf(main).getNextStartedActivity().getStringExtra("Intent"));
    }

    @Test
    public void aTakenEmailIsRefused() throws Exception {
        // This email is the one the sign-in tests use successfully, so the server already knows it
        // and refuses it.
        fillForm("sara@example.com").findViewById(R.id.link_login).performClick();
        waitFor(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // Check stays 0, the default for a missing key, so a refused sign-up stores nothing.
        assertEquals(0, prefs.getInt("Check", 0));
    }

    @Test
    public void anIncompleteFormIsRefusedAndClearEmptiesIt() {
        MainActivity main = fillForm("omar@example.com");
        ((CheckBox) main.findViewById(R.id.checkcon)).setChecked(false);
        main.findViewById(R.id.link_login).performClick();
        // showedToast searches every toast shown, while getTextOfLatestToast sees only the last,
        // so the terms toast must come before Empty Field.
        assertTrue(ShadowToast.showedToast("Please Check Terms & Conditions"));
        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());

        // cls_bnt clears the form; the name and the date of birth are checked as samples.
        main.findViewById(R.id.cls_bnt).performClick();
        assertEquals("", ((EditText) main.findViewById(R.id.input_name)).getText().toString());
        assertEquals("", ((EditText) main.findViewById(R.id.input_dob)).getText().toString());
    }
}
