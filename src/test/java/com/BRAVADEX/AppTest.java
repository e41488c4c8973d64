/*
 * Base class for the screen tests. Before each test, it starts a Service2k server and seeds the
 * app's preferences with SOP and the school name; after each test, it stops the server. Subclasses
 * call signIn to store a signed-in parent and waitFor to let the asynchronous replies land.
 */
package com.BRAVADEX;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Service2k;

/** Runs each test against a fresh school server stand-in, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Service2k server;
    protected SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        server = Service2k.start(0);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("SOP", "101").putString("TB_SCHOOL_NAME", "Hillside Grammar School").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores what signing in as the data file's parent stores. */
    protected void signIn() {
        // Check 1 makes MainActivity open on the profile; the other values are what the profile,
        // edit and notification screens read.
        prefs.edit().putInt("Check", 1).putString("ParentID", "P1001").putString("UserID", "1").putString("FullName", "Sara Malik")
                .putString("Email", "sara@example.com").putString("Mobile", "0333-5550101").commit();
    }

    /** Runs the main looper, as the server's answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds: a real 20 ms sleep, so the network threads can deliver, then 20
        // ms of main-looper time, where Volley posts replies. That is about ten seconds in all
        // before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static MainActivity mainShowing(int menuItem) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(menuItem);
        // Idling runs the fragment transaction that the menu click committed, so shown returns the
        // new screen.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    protected static Fragment shown(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.frame_container);
    }
}
