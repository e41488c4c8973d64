/*
 * Displays a title and a body passed as the intent extras "title" and "body", and goes back to
 * MainActivity when go_to_main is triggered.
 */
package com.BRAVADEX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class News_Alert  extends Activity{

    TextView title_alert;
    TextView body_alert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_alert);
        title_alert = findViewById(R.id.title_alert);
        body_alert= findViewById(R.id.alert_body_text);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, only a toast appears and both labels keep their layout text. If
        // the bundle exists but lacks a key, that label gets null and shows empty.
        if (extras == null) {
            Toast.makeText(this, "Null Message", Toast.LENGTH_LONG).show();
        } else {
            title_alert.setText(extras.getString("title"));
            body_alert.setText(extras.getString("body"));
        }
    }

    /**
     * Public with a View parameter so the layout can bind it as an onClick handler. finish()
     * removes this screen, so pressing back from MainActivity does not return here.
     */
    public void go_to_main (View view){
        Intent intent = new Intent (this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
