/*
 * Wraps a SoundPool so callers can load clips by index, play them, and pause, resume or stop them
 * together. initSounds builds the pool, both maps and the vibrator handle, and the other methods
 * read those fields, so it has to run before addSound, playSound, setSoundEnabled or stopSounds.
 * mSoundPoolMap maps a caller's index to the pool's sample ID. mStreamIDMap maps an index to the
 * stream started by a pausable play. setSoundEnabled pauses or resumes those recorded streams as a
 * group.
 */
package com.appspot.yourdepot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;

import java.util.HashMap;

public class SoundManager 
{   
	protected Vibrator vibrator;
	boolean vibrating=false;
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	private Context mContext;
	private boolean soundEnabled = false; 
	private boolean initialized = false;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private HashMap<Integer, Integer> mStreamIDMap;
	
	public SoundManager()	
	{
		soundEnabled= false;
	}
	
	public boolean isVibrating() {
		return vibrating;
	}
	public void setVibrating(boolean vibrating) {
		this.vibrating = vibrating;
	}
	
	public Vibrator getVibrator() {
		return vibrator;
	}
		
	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * Resuming covers every recorded stream. Pausing walks each loaded index, and pauseSound skips
	 * indices that have no positive stream ID.
	 */
	public void setSoundEnabled(boolean soundEnabled) {
		if (this.soundEnabled != soundEnabled)
			if (soundEnabled)
			{
				for (int x : mStreamIDMap.values())
					mSoundPool.resume(x);
			}
			else
				for (int x : mSoundPoolMap.keySet())
					this.pauseSound(x);
			this.soundEnabled = soundEnabled;
	}
	
	@SuppressWarnings("deprecation")
	public void initSounds(Context theContext) 
	{
		if (!initialized) {
		mContext = theContext;
		 // Allows at most four streams to play at once on the music stream, with source quality 0.
		 mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		 mSoundPoolMap = new HashMap<Integer, Integer>();
		 mStreamIDMap = new HashMap<Integer, Integer>();
		 mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		 loadSounds();
		 
		 vibrator=(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		 // Vibration is only reported as on when the device returned a vibrator service.
		 vibrating=vibrator!=null;
		 
		 initialized = true;
		}
	}
	
	public void addSound(int Index,int SoundID)
	{
		// A duplicate index is ignored, so the first resource loaded for an index stays in place.
		if (!mSoundPoolMap.containsKey(Index))
			mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	private void loadSounds()
	{
	}
	
	/*
	 * loop: 0 - played once
	 * within range 1-N - played N+1 times
	 * any negative number - loops forever
	 */
	public void playSound(int index,float speed, int loop, boolean pausable) 	
	{
		if (isSoundEnabled())
		{
			float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Converts the stream volume to a 0–1 fraction for SoundPool; for example, level 7 of
			// a maximum of 15 gives about 0.47.
			streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int streamID = 0;
			if (mStreamIDMap.get(index) != null)
				streamID = mStreamIDMap.get(index);
			// A stored positive stream ID means this index is already playing or paused, so it is
			// resumed rather than started a second time.
			if (streamID <= 0)
			{
				int cnt = 0;
				// retry until the sound has finished loading, at most 100 times
				while (streamID < 1)
				{
					// SoundPool.play returns 0 while a sample is still loading, so each try waits
					// 100 ms first, giving at most 100 tries (about 10 seconds).
					if (cnt++ >= 100)
						break;
					SystemClock.sleep(100);
					streamID = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, loop, speed);
				}
				// Only pausable plays are recorded, so non-pausable plays start a fresh stream on
				// every call and cannot be paused later.
				if (pausable)
					mStreamIDMap.put(index, streamID);
			}
			else
				mSoundPool.resume(streamID);
		}
	}
	public void pauseSound(int index)
	{
		if (mStreamIDMap.get(index) != null)
			if (mStreamIDMap.get(index) > 0)
				mSoundPool.pause(mStreamIDMap.get(index));
	}
	
	public void stopSounds()
	{
		for (int idx : mStreamIDMap.values())
			mSoundPool.stop(idx);
		// Clearing the map makes the next playSound for an index start a new stream.
		mStreamIDMap.clear();

	}
	
	public void cleanup()
	{
		if (initialized) {
			
			mSoundPool.release();
			mSoundPool= null;
			mSoundPoolMap.clear();
			mStreamIDMap.clear();
			
			mAudioManager.unloadSoundEffects();
			System.gc();

			
			// Resetting the flag lets a later initSounds build a new pool.
			initialized = false;
		}
	}
	
	protected void playLoopedSound(int index)
	{	
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
	}
}
