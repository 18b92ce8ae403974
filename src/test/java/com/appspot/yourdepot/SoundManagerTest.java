/*
 * Checks SoundManager's switch logic against RecordingSoundPool. Playing does nothing until sound
 * is enabled. Disabling pauses, and enabling resumes, only streams played as pausable. Setting the
 * same value twice does nothing. stopSounds stops and forgets the streams, and cleanup releases
 * the pool once. Each test starts from loadTheSound, which captures the pool that loaded the
 * sound.
 */
package com.appspot.yourdepot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	/**
	 * The key the sound is stored under in SoundManager, distinct from its resource id.
	 */
	private static final int BUBBLE = 1;
	private final SoundManager sounds = new SoundManager();
	private RecordingSoundPool pool;

	@Before
	public void loadTheSound() {
		sounds.initSounds(RuntimeEnvironment.getApplication());
		sounds.addSound(BUBBLE, R.raw.boilingwater);
		// Loading the sound records its pool in RecordingSoundPool.last, so this is the manager's
		// own pool.
		pool = RecordingSoundPool.last;
	}

	private int timesStarted() {
		return pool.getResourcePlaybacks(R.raw.boilingwater).size();
	}

	@Test
	public void enablingActsOnlyOnAChangeAndResumesWhatDisablingPaused() {
		sounds.playSound(BUBBLE, 1f, -1, true);
		// Sound is off until enabled, so this play starts nothing.
		assertEquals(0, timesStarted());
		sounds.setSoundEnabled(true);
		sounds.playSound(BUBBLE, 1f, -1, true);
		sounds.setSoundEnabled(false);
		sounds.setSoundEnabled(false);
		sounds.setSoundEnabled(true);
		sounds.setSoundEnabled(true);
		// The repeated false and true calls leave no trace, so only a change of value pauses or
		// resumes.
		assertEquals("[pause 1, resume 1]", pool.calls.toString());
	}

	@Test
	public void onlyPausableStreamsAreRecordedAndARecordedOneIsResumedNotStartedAgain() {
		sounds.setSoundEnabled(true);
		sounds.playSound(BUBBLE, 1f, 0, false);
		sounds.setSoundEnabled(false);
		// A stream played with pausable false is not recorded, so disabling pauses nothing.
		assertEquals("[]", pool.calls.toString());

		sounds.setSoundEnabled(true);
		sounds.playSound(BUBBLE, 1f, -1, true);
		sounds.playSound(BUBBLE, 1f, -1, true);
		assertEquals(2, timesStarted());
		// The first pausable play starts a stream. The second finds it recorded and resumes it
		// instead, so two starts in all counts the earlier non-pausable one.
		assertEquals("[resume 1]", pool.calls.toString());
	}

	@Test
	public void stopSoundsForgetsTheStreams() {
		sounds.setSoundEnabled(true);
		sounds.playSound(BUBBLE, 1f, -1, true);
		sounds.stopSounds();
		sounds.playSound(BUBBLE, 1f, -1, true);
		assertEquals(2, timesStarted());
		// After stopSounds the same play starts anew instead of resuming.
		assertEquals("[stop 1]", pool.calls.toString());
	}

	@Test
	public void cleanupReleasesOnceAndInitSoundsThenStartsAgain() {
		sounds.initSounds(RuntimeEnvironment.getApplication());
		sounds.addSound(2, R.raw.boilingwater);
		// A second initSounds keeps the existing pool; no new one loads the sound.
		assertSame(pool, RecordingSoundPool.last);

		sounds.cleanup();
		sounds.cleanup();
		// The second cleanup finds nothing left to release.
		assertEquals("[release]", pool.calls.toString());

		RecordingSoundPool released = pool;
		loadTheSound();
		// Init after cleanup builds a new pool, whose playback count starts again from zero.
		assertNotSame(released, pool);
		sounds.setSoundEnabled(true);
		sounds.playSound(BUBBLE, 1f, -1, true);
		assertEquals(1, timesStarted());
	}
}
