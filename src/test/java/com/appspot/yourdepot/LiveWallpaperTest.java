/*
 * Runs the live wallpaper engine through the steps the system takes: created, given a surface,
 * made visible, hidden, destroyed. The tests read the surface's canvas description to see what was
 * drawn, and RecordingSoundPool's call list to follow the looped sound. The second test turns
 * sound off on the settings screen and checks that the engine then keeps it paused. Both tests
 * depend on showWallpaper running first, because it sets up the service, engine and holder fields
 * that the other steps use.
 */
package com.appspot.yourdepot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	/**
	 * The background resource name. The saved frame is the same name with the frame index
	 * appended, as in background7.
	 */
	private static final String FRAME = "com.appspot.yourdepot.boilingwater:drawable/background";
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private LiveWallpaper service;
	private WallpaperService.Engine engine;
	private SurfaceHolder holder;

	/** Runs the engine as the wallpaper picker does: created, given a surface, shown. */
	private void showWallpaper() throws Exception {
		service = Robolectric.setupService(LiveWallpaper.class);
		engine = service.onCreateEngine();
		// The system allows drawing once the engine's surface exists.
		Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
		drawingAllowed.setAccessible(true);
		drawingAllowed.setBoolean(engine, true);
		holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
		engine.onVisibilityChanged(true);
	}

	/** What has been drawn on the wallpaper's surface so far. */
	private String drawn() {
		// The test relies on this canvas description growing with every frame drawn on the
		// surface, so a longer string means more drawing happened.
		Canvas canvas = holder.lockCanvas();
		holder.unlockCanvasAndPost(canvas);
		return shadowOf(canvas).getDescription();
	}

	@Test
	public void wallpaperDrawsTheSavedFrameOverTheBackgroundWhileVisible() throws Exception {
		// Index 7 is saved under the key that MainActivity writes, before the engine starts, so
		// the first draw must show frame 7 on top of the background.
		RuntimeEnvironment.getApplication().getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME,
				Context.MODE_PRIVATE).edit().putInt(MainActivity.IMAGE_INDEX, 7).commit();
		showWallpaper();
		assertTrue(drawn().endsWith(FRAME + " scaled to 320 x 480 with filter true\nBitmap for resource:"
				+ FRAME + "7 scaled to 320 x 480 with filter true"));
		int before = drawn().length();
		// Ten simulated milliseconds let the engine's next scheduled draw run, and that draw adds
		// to the description.
		looper.idleFor(Duration.ofMillis(10));
		assertTrue(drawn().length() > before);

		// In landscape, 480 by 320, the image is still scaled to 320 by 480 and drawn offset to
		// (-160,-160).
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 320);
		assertTrue(drawn().endsWith(" scaled to 320 x 480 with filter true at (-160,-160)"));
		RecordingSoundPool pool = RecordingSoundPool.last;
		// Loop -1 is SoundPool's value for repeating without end, so the engine starts the sound
		// as a continuous loop.
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.boilingwater).get(0).loop);

		engine.onVisibilityChanged(false);
		// Duration.ZERO means no task is queued, so hiding the wallpaper must cancel its pending
		// draw.
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
		engine.onVisibilityChanged(true);
		// Hiding pauses stream 1 and showing it again resumes stream 1. Nothing new is played.
		assertEquals("[pause 1, resume 1]", pool.calls.toString());
		engine.onSurfaceDestroyed(holder);
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

		service.onDestroy();
		// Destroying the service stops the stream and releases the pool.
		assertEquals("[pause 1, resume 1, stop 1, release]", pool.calls.toString());
	}

	@Test
	public void soundSwitchedOffInTheSettingsStaysOffWhenTheWallpaperReturns() throws Exception {
		showWallpaper();
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 320);
		RecordingSoundPool pool = RecordingSoundPool.last;

		LiveWallpaperSettings settings = Robolectric.setupActivity(LiveWallpaperSettings.class);
		// Runs the tasks queued during setup before the preference list is clicked.
		looper.idle();
		// Item 0 is the sound_enabled checkbox, and clicking it turns sound off.
		settings.getListView().performItemClick(null, 0, 0);
		assertFalse(((CheckBoxPreference) settings.findPreference("sound_enabled")).isChecked());
		assertFalse(settings.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean("sound_enabled", true));

		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		// Only the pause is recorded: with sound switched off, showing the wallpaper again must
		// not resume the stream.
		assertEquals("[pause 1]", pool.calls.toString());
	}
}
