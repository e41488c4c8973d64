/*
 * Shows one notification. The id from the "message_sub" extra is sent to the GET_NOTIFICATION
 * service, and the returned HTML message is rendered in a WebView with its title above it. The
 * request goes through MySingleton's Volley queue, and its callbacks update the views on the main
 * thread. The progress bar is hidden when the WebView finishes a page, on a non-success status, on
 * a parse failure or on a network error, with VolleyErrorToast reporting the error. Links tapped
 * inside the content open in the same WebView through MyWebViewClient.
 */
package com.BRAVADEX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_view extends Activity  {

    WebView myWebView;
    /**
     * Holds the last URL the WebView client intercepted.
     */
    String myUrl;
    TextView notification_text;
    ProgressBar progress;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_notification);
        title=findViewById(R.id.titlenty);
        progress=findViewById(R.id.progressBar);
        myWebView = findViewById(R.id.webViews);
        // JavaScript and script-opened windows are enabled so scripts in the server-supplied HTML
        // can run.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().getLoadsImagesAutomatically();
     myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.setWebViewClient(new MyWebViewClient());
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        // Without extras no request is sent, and the views keep whatever the layout gave them.
        if(args!=null){
            // The id is read as an int and turned back into text for the query. Bundle.getInt
            // yields 0 when the key is absent or holds another type, so such a call requests id 0.
            refreshItems(String.valueOf(args.getInt("message_sub")));
        }


    }
/**
 * Bound from the layout as a click handler; it only closes this screen.
 */
public void back(View view){
        finish();
}

    void refreshItems(String id) {
        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String Sop = sharedpreferences.getString("SOP", null);
        String ParentID = sharedpreferences.getString("ParentID", "");
        String lang = "1";
        // lang is fixed at "1". ParentID defaults to empty, and SOP defaults to null, which
        // concatenation writes as the text null.
        String URL = "http://backend.example/Service2k.asmx/GET_NOTIFICATION?sop=" + Sop + "&lang=" + lang + "&TB_ID=" + id+ "&TB_PARENTID="+ParentID;
        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, URL, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject ar = response.getJSONObject("result");

                    String status = ar.getString("status");
                    if (status.equals("1")) {
                        JSONArray data = ar.getJSONArray("data");
                        JSONObject notification = data.getJSONObject(0);
                        // Only the first element of data is used. The progress bar is not hidden
                        // here; onPageFinished hides it once the WebView has rendered this HTML.
                        // With a null base URL, relative references in the HTML have no server to
                        // resolve against.
                        myWebView.loadDataWithBaseURL(null, notification.getString("TB_MESSAGE"),"text/html","UTF-8",null);
                        title.setText(notification.getString("TB_TITLE"));
                    } else {
                        String msg = ar.getString("msg");
                        progress.setVisibility(View.GONE);
                        Toast.makeText(Notification_view.this, msg, Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                    Toast.makeText(Notification_view.this, "PARSE ERROR", Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                new VolleyErrorToast(Notification_view.this).onErrorResponse(error);
            }
        });
        MySingleton.getInstance(this).addToRequestQueue(request_json);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            myUrl = url;
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
