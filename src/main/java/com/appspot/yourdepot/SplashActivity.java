/*
 * Splash screen that hides the title bar and shows the splash layout. It sends the user to a store
 * listing taken from the clicked view's content description, using the web store if no app handles
 * market links.
 */
package com.appspot.yourdepot;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class SplashActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
	}

	public void marketRedirect(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://" + view.getContentDescription().toString()));

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Used when no installed app handles the market scheme; it opens the same listing
			// suffix in a browser.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/"
							+ view.getContentDescription().toString()));
			startActivity(browserIntent);

		}		
	}
}
