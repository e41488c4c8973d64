/*
 * Shows the web page whose address arrives in the "URL" extra, with JavaScript and built-in zoom
 * enabled.
 */
package com.BRAVADEX;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Webview extends Activity {

    WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        myWebView = findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps followed links inside this view instead of opening them in
        // another app.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
