/*
 * Shows the owner's loading bar while a page loads and hides it when done; on a load error it
 * stops, blanks the view and shows the retry tip.
 */
package com.evvovo.jiunil.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	
	final WebActivity owner;
	
	WebPageClient(WebActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		owner.loadingBar.setVisibility(View.INVISIBLE);
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		owner.loadingBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Stopping and clearing keeps the failed page's content from showing behind the retry tip.
		view.stopLoading();
		view.clearView();
		owner.tipButton.setVisibility(View.VISIBLE);
		owner.loadingBar.setVisibility(View.INVISIBLE);
	}
}
