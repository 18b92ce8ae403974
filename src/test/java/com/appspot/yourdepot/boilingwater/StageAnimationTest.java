/*
 * Checks when the boiling-water stage draws and how it steps through frames. drawAfter waits a
 * given time on the clock, then draws and reads the frame index. The tests show a new frame needs
 * more than 200 ms, random mode never shows the same frame twice in a row, incremental mode wraps
 * from 9 to 0, and a bare BaseStageAnimation stays on frame 0. Nothing is drawn before the screen
 * size is known or while inactive.
 */
package com.appspot.yourdepot.boilingwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.SystemClock;

import com.appspot.yourdepot.BaseStageAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StageAnimationTest {
	private final StageAnimation stage = new StageAnimation();
	private final Canvas canvas = new Canvas();

	/**
	 * init, then active, then screen size: after these three steps draws reach the canvas.
	 */
	private void showStage() {
		stage.init(RuntimeEnvironment.getApplication());
		stage.onActiveInactive(true);
		stage.setScreenSize(32, 48);
	}

	/** Draws once the given time has passed, and tells which frame is then shown. */
	private int drawAfter(long millis) {
		SystemClock.sleep(millis);
		stage.draw(canvas, false);
		return stage.getImageIdx();
	}

	@Test
	public void drawsNothingWhilePreparingOrInactive() {
		stage.init(RuntimeEnvironment.getApplication());
		stage.onActiveInactive(true);
		drawAfter(300);
		// The first draw happened before any screen size was given. The second comes after the
		// stage went inactive.
		stage.setScreenSize(32, 48);
		stage.onActiveInactive(false);
		drawAfter(300);
		assertEquals("", shadowOf(canvas).getDescription());
	}

	@Test
	public void framesChangeAtMostEvery200msAndRandomModeNeverRepeatsOne() {
		showStage();
		int shown = drawAfter(201);
		// 200 ms is not enough for a change: the frame stays the same.
		assertEquals(shown, drawAfter(200));
		for (int i = 0; i < 50; i++) {
			int next = drawAfter(201);
			assertNotEquals(shown, next);
			shown = next;
		}
	}

	@Test
	public void incrementalModeWrapsAtTheLastFrame() {
		showStage();
		stage.randomOrIncremental = false;
		// Starting at 9, the next step gives 0, then 1.
		stage.setImageIdx(9);
		assertEquals(0, drawAfter(201));
		assertEquals(1, drawAfter(201));
	}

	@Test
	public void stageWithoutFramesKeepsItsFrameWhenDrawn() {
		BaseStageAnimation base = new BaseStageAnimation();
		base.init(RuntimeEnvironment.getApplication());
		base.onActiveInactive(true);
		base.setScreenSize(32, 48);
		// 101 ms is enough for a draw to run, but a stage without frames keeps index 0.
		SystemClock.sleep(101);
		base.draw(canvas, false);
		assertEquals(0, base.getImageIdx());
	}
}
