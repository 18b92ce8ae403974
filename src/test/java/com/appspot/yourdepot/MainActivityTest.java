/*
 * Drives MainActivity through its whole screen: frames drawn, the looped sound, the ad SDK start,
 * Set as, the menu toolbar, the banner WebView, the back key and the pause/resume/destroy cycle.
 * start() must run before any other step, because it builds the activity and fills the view fields
 * every test reads. Started intents are read one at a time through nextStarted.
 * onlyWebLinksHandled makes intents that nothing resolves fail, as they do on a device;
 * ScreensTest also uses it.
 */
package com.appspot.yourdepot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String STORE_PATH = "details?id=com.appspot.yourdepot.boilingwater";
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	private MainActivity activity;
	private ViewGroup frame;
	private AnimationView animView;
	private View toolbar;
	private WebView webView;

	/**
	 * The content frame's first child is the AnimationView and its second is the Set as button.
	 * The tests depend on that order.
	 */
	private void start() {
		activity = controller.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		animView = (AnimationView) frame.getChildAt(0);
		toolbar = activity.findViewById(R.id.toolbar);
		webView = (WebView) activity.findViewById(R.id.webview);
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Lets startActivity fail for intents that no app handles, as on a device. */
	static void onlyWebLinksHandled(String webUrl) {
		// With activity checking on, startActivity fails for intents that no installed activity
		// resolves. Only the given web URL resolves, to a made-up browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)), browser);
	}

	@Test
	public void mainScreenShowsTheFramesAndStartsTheLoopedSoundAndTheAdSdksOnce() throws Exception {
		// firstStart is static, so an earlier test in the same run may have cleared it. Setting it
		// back to true lets this test see the first start.
		Field firstStart = MainActivity.class.getDeclaredField("firstStart");
		firstStart.setAccessible(true);
		firstStart.set(null, true);
		start();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals("Set as", ((Button) frame.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, toolbar.getVisibility());

		Canvas canvas = new Canvas();
		animView.draw(canvas);
		// The view must draw the frame that its stage currently points at, scaled to the view's
		// own size.
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/background" + animView.getStage().getImageIdx()
				+ " scaled to " + animView.getWidth() + " x " + animView.getHeight()));
		assertEquals(-1, RecordingSoundPool.last.getResourcePlaybacks(R.raw.boilingwater).get(0).loop);
		// Exactly one initSDK log line means the other ad SDK was started once.
		assertEquals(1, ShadowLog.getLogsForTag("AndroidSDKProvider").size());
		assertEquals("started with app id airpush-app-id", ShadowLog.getLogsForTag("Airpush").get(0).msg);

		// A second activity in the same run must not start Airpush again, so the count stays at
		// one.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
	}

	@Test
	public void setAsSavesTheShownFrameAndOpensTheWallpaperChooser() {
		start();
		frame.getChildAt(1).performClick();
		// The shown frame index is saved under the preference file and key that the live wallpaper
		// reads.
		assertEquals(animView.getStage().getImageIdx(), activity.getSharedPreferences("livewallpaper_settings",
				Context.MODE_PRIVATE).getInt("last_image_index", -1));
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, nextStarted().getAction());
		assertEquals("Choose Boiling Water in the list", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuShowsTheToolbarAndPostsTheBannerRequest() {
		start();
		RecordingWebView banner = Shadow.extract(webView);
		// Clears any request posted during start, so the assertion sees only the one made when the
		// menu is prepared.
		banner.postedData = null;
		activity.onPrepareOptionsMenu(new RoboMenu(activity));
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals("package=com.appspot.yourdepot.boilingwater.baner&data=ads", banner.postedData);
		assertTrue(banner.postedUrl.startsWith("https://"));

		// Closing the menu hides the toolbar again.
		activity.onOptionsMenuClosed(new RoboMenu(activity));
		assertEquals(View.GONE, toolbar.getVisibility());
	}

	@Test
	public void toolbarButtonsRunTheirHandlers() {
		start();
		ViewGroup bar = (ViewGroup) toolbar;
		// The toolbar's children, in order, open the more-apps screen, open the app's store page,
		// share the store link and hide the toolbar.
		bar.getChildAt(0).performClick();
		assertEquals(new ComponentName(activity, SplashActivity.class), nextStarted().getComponent());

		bar.getChildAt(1).performClick();
		assertEquals("market://" + STORE_PATH, nextStarted().getDataString());

		bar.getChildAt(2).performClick();
		// Sharing goes through a chooser, and the actual text intent is wrapped inside it as
		// EXTRA_INTENT.
		Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", shared.getType());
		assertEquals("Boiling Water", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://play.google.com/store/apps/" + STORE_PATH, shared.getStringExtra(Intent.EXTRA_TEXT));

		toolbar.setVisibility(View.VISIBLE);
		bar.getChildAt(3).performClick();
		assertEquals(View.GONE, toolbar.getVisibility());
	}

	@Test
	public void ownStorePageFallsBackToTheWebWhenNoAppHandlesMarketLinks() {
		start();
		onlyWebLinksHandled("http://play.google.com/store/apps/" + STORE_PATH);
		// The market link fails because nothing resolves it, and marketRedirect then falls back to
		// the web address. Passing null shows that it does not use the view argument.
		activity.marketRedirect(null);
		assertEquals("http://play.google.com/store/apps/" + STORE_PATH, nextStarted().getDataString());
	}

	@Test
	public void bannerOpensLinksElsewhereHidesOnErrorAndLogsItsScript() {
		start();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Returning true keeps the banner from loading the link itself; the link opens in another
		// app through ACTION_VIEW.
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://ads.example/offer"));
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

		onlyWebLinksHandled("http://ads.example/offer");
		// An intent that no app handles is still reported as handled, and nothing is started, so
		// the failure does not escape.
		assertTrue(client.shouldOverrideUrlLoading(webView, "intent://nothing-handles-this"));
		assertNull(nextStarted());

		((MainActivity.JIFace) shadowOf(webView).getJavascriptInterface("droid")).print("hello");
		assertEquals(":hello", ShadowLog.getLogsForTag("Test").get(0).msg);

		// A load error hides the banner so that an empty area is not shown.
		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", "https://banner-host.example/fetch");
		assertEquals(View.GONE, webView.getVisibility());
	}

	@Test
	public void backHidesTheToolbarFirstThenOpensTheExitScreen() {
		start();
		toolbar.setVisibility(View.VISIBLE);
		// The first back press only hides the visible toolbar and leaves the activity open. The
		// second opens the exit screen and finishes.
		activity.onBackPressed();
		assertEquals(View.GONE, toolbar.getVisibility());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertEquals(new ComponentName(activity, ExitActivity.class), nextStarted().getComponent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingPausesTheSoundReturningResumesItAndClosingReleasesIt() {
		start();
		RecordingSoundPool pool = RecordingSoundPool.last;
		// Pausing the activity pauses stream 1 and cancels the vibrator.
		controller.pause();
		assertEquals("[pause 1]", pool.calls.toString());
		assertTrue(((ShadowVibrator) Shadow.extract(activity.getSystemService(Context.VIBRATOR_SERVICE))).isCancelled());
		controller.resume();
		assertEquals("[pause 1, resume 1]", pool.calls.toString());
		// The lifecycle must pass through pause and stop before destroy, and destroy releases the
		// sound pool.
		controller.pause().stop().destroy();
		assertTrue(pool.calls.contains("release"));
	}
}
