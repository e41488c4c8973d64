/*
 * Checks which fragment MainActivity shows on start and after each options menu item.
 */
package com.BRAVADEX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {

    @Test
    public void showsSignInWhenSignedOutAndTheProfileWhenAsked() {
        // No Check preference is stored here, so the start screen must be sign-in.
        assertTrue(shown(Robolectric.setupActivity(MainActivity.class)) instanceof Sigin_Fragment);

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Intent", "profile");
        assertTrue(shown(Robolectric.buildActivity(MainActivity.class, profile).setup().get()) instanceof MyProfileFragment);
    }

    @Test
    public void menuOpensEveryScreen() {
        // The two arrays pair by index, matching each menu item id with the fragment class it must
        // show.
        int[] items = {R.id.menu_signin, R.id.menu_signup, R.id.menu_profile, R.id.menu_story, R.id.menu_serve,
                R.id.menu_notifications, R.id.menu_tests};
        Class<?>[] screens = {Sigin_Fragment.class, Signup_Fragment.class, MyProfileFragment.class, StoryFragment.class,
                ServeFragment.class, NotificationFragment.class, TestFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Each item gets a fresh activity from mainShowing, so each screen is checked on its
            // own.
            assertEquals(screens[i], shown(mainShowing(items[i])).getClass());
        }
    }
}
