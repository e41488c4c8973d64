/*
 * Hosts the app's menu screens as fragments in one container. onCreate picks the first screen from
 * the launch intent and the stored sign-in flag. After that, the options menu swaps in the chosen
 * screen, and every swap goes through showFragment.
 */
package com.BRAVADEX;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Calling equals on the literal needs no null check when the extra is absent. A stored
        // Check of 1 also opens the profile; any other value, or none, shows sign-in.
        if ("profile".equals(getIntent().getStringExtra("Intent")) || sharedpreferences.getInt("Check", 0) == 1) {
            showFragment(new MyProfileFragment());
        } else {
            showFragment(new Sigin_Fragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_signin) {
            showFragment(new Sigin_Fragment());
        } else if (id == R.id.menu_signup) {
            showFragment(new Signup_Fragment());
        } else if (id == R.id.menu_profile) {
            showFragment(new MyProfileFragment());
        } else if (id == R.id.menu_story) {
            showFragment(new StoryFragment());
        } else if (id == R.id.menu_serve) {
            showFragment(new ServeFragment());
        } else if (id == R.id.menu_notifications) {
            showFragment(new NotificationFragment());
        } else if (id == R.id.menu_tests) {
            showFragment(new TestFragment());
        } else {
            // Unknown items go to the base class; returning true for the rest marks the selection
            // as handled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace drops the previous fragment and nothing is added to the back stack; commit runs
        // the swap later on the main thread.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
