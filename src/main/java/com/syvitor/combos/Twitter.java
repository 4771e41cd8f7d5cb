/*
 * Creates a WebView in code, makes it the whole content view with no layout resource, and loads
 * the configured Twitter address into it.
 */
package com.syvitor.combos;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shows the app's Twitter page, whose address is R.string.twitter_url, in a WebView.
 */
public class Twitter extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getString(R.string.twitter_url));
	}
}
