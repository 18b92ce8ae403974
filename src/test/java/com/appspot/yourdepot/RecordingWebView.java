package com.appspot.yourdepot;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps the address and body of the last request posted, which Robolectric's own shadow lets pass unseen. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
	String postedUrl;
	String postedData;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		postedUrl = url;
		postedData = new String(postData);
	}
}
