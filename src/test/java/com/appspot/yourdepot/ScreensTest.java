package com.appspot.yourdepot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private static final String ENTRY = "details?id=com.appspot.yourdepot.fireplace";

	/**
	 * The first child of the content root's first view group is the first more-apps entry.
	 */
	private static View firstEntry(SplashActivity splash) {
		return ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void moreAppsEntryOpensItsStorePage() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// The more-apps screen runs without a title bar.
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		firstEntry(splash).performClick();
		assertEquals("market://" + ENTRY, shadowOf(splash).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreAppsEntryFallsBackToTheWebWhenNoAppHandlesMarketLinks() {
		String web = "https://play.google.com/store/apps/" + ENTRY;
		// Must be called before the screen is set up, so that the market link fails when it is
		// clicked.
		MainActivityTest.onlyWebLinksHandled(web);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		firstEntry(splash).performClick();
		assertEquals(web, shadowOf(splash).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitButtonClosesTheExitScreen() {
		ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		Button button = (Button) ((ViewGroup) ((ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("Exit", button.getText().toString());
		button.performClick();
		assertTrue(exit.isFinishing());
	}
}
