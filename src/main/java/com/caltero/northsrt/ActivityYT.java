/*
 * Plays a trailer by loading YouTube's embed page for the given id, with autoplay asked for, in a
 * WebView that fills the screen.
 */
package com.caltero.northsrt;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the trailer whose YouTube video id comes as the extra "id", on YouTube's embed page.
 */
public class ActivityYT extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The embed player runs on JavaScript, so it must be on; the WebChromeClient gives the
        // page a client for browser events.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        // A missing "id" extra is joined as the text null.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("id") + "?autoplay=1");
    }
}
