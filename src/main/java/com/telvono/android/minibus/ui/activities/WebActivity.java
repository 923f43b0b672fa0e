/*
 * onCreate installs the toolbar as the action bar with an up arrow, then sets its title and loads
 * the page from the intent's extras; the up arrow acts as Back.
 */
package com.telvono.android.minibus.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.telvono.android.minibus.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Shows the page of the "URL" extra under the "title" extra.
 */
@ContentView(R.layout.web_activity)
public class WebActivity extends MinibusActivity {

    @InjectView(R.id.toolbar)
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the getSupportActionBar calls so they act on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back closes this screen; the call then still falls through to the base handler for
            // the return value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
