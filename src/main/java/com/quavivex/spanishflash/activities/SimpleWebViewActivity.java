package com.quavivex.spanishflash.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quavivex.spanishflash.R;

/**
 * In-app web view to simply show static content with no navigation controls.
 * 
 */
public class SimpleWebViewActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_simple_webview);
		WebView webView = (WebView) findViewById(R.id.layout_simple_webview);
		webView.loadUrl("file:///android_asset/instructions.html");
	}
}
