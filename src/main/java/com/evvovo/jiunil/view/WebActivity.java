/*
 * Shows a web page whose address and title come from the intent extras "url" and "title".
 * initViews looks up the views and initData wires the back and retry clicks. initListeners reads
 * the extras, sets up zoom and layout, attaches WebPageClient and loads the page. WebPageClient
 * shows and hides the loading bar and reveals the retry tip on an error.
 */
package com.evvovo.jiunil.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.R;

public class WebActivity extends BaseActivity {
	
	private WebView webView;
	/**
	 * Read in initListeners and reused when the retry tip is tapped.
	 */
	private String url;
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Package-private so WebPageClient can show and hide them.
	 */
	ImageView tipButton;
	ProgressBar loadingBar;

	@Override
	protected void initViews() {
		setContentView(R.layout.template_webview);
		titleView = ((TextView)findViewById(R.id.header_title));
		backButton = ((ImageView)findViewById(R.id.header_back));
		tipButton = (ImageView) findViewById(R.id.tip);
		webView = (WebView) findViewById(R.id.webview);
		loadingBar = (ProgressBar) findViewById(R.id.pb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.tip:
			loadingBar.setVisibility(View.VISIBLE);
			tipButton.setVisibility(View.GONE);
			// Retry: shows the loading bar, hides the tip and reloads the same address.
			webView.loadUrl(url);
			break;
		}
	}

	@Override
	public void handleResult(int methodId, BaseTask req) {
		switch (methodId) {
		default:
			break;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void initData() {
		// Uses views found in initViews, so it must run after that method.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		tipButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initListeners() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		titleView.setText(title);
		
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDefaultTextEncodingName("utf-8");
		// Built-in zoom is on but the on-screen controls are hidden, so only pinch zoom works.
		settings.setDisplayZoomControls(false);
		// Lays the page out at its viewport width and zooms out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(url);
	}

	@Override
	public Context getContext() {
		return this;
	}
}
