/*
 * Opens a page in a full-screen WebView. start packs the URL and an optional title into the
 * intent, and onCreate reads them back to set the title and load the page.
 */
package com.elnora.ydh.agents.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The main screen: a WebView showing the url it was started with.
 */
public class CordovaMainActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void start(Context context, String url, String title, boolean newTask) {
        Intent intent = new Intent(context, CordovaMainActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
        // Starting from a context that is not an activity, such as the application, needs a new
        // task, or startActivity throws.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title leaves the activity's default title in place.
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
