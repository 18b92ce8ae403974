/*
 * Tracks which animation frame is current and whether sound and vibration are allowed. init must
 * run first so that sounds are set up. setScreenSize then runs prepareAnimations and clears the
 * preparing flag. draw changes the frame index only when the stage is active, prepared and has at
 * least two frames. onActiveInactive turns sound and vibration on or off, and destroy stops and
 * releases the sounds.
 */
package com.appspot.yourdepot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Random;

public class BaseStageAnimation {
	private Context mContext;	
	private int NUM_FRAMES;
	private boolean preparing = true;
	private boolean active;
	
	public static final String SHARED_PREFS_NAME="livewallpaper_settings";
	private boolean userEnabledSound = true;
	public boolean init(Context context) {
		mContext = context;
		preparing = true;
		
		soundMgr.initSounds(mContext);
		return true;
	}
	
	private int imageIdx = 0;
	
	public int getImageIdx(){
		return imageIdx;
	}
	public void setImageIdx(int idx){
		imageIdx = idx;
	}
	
	Random random = new Random();
	long lastDraw = 0;
	
	public void draw(Canvas canvas, boolean livewallpaper) {
		if (!active) return;		
		if (preparing) return;
		if (NUM_FRAMES < 2) return; // no other frame to change to
		// advance at most once every 100 ms
		if (SystemClock.elapsedRealtime() - lastDraw <= 100) return;
		
		// Random mode keeps drawing until the index differs from the old one, so with two frames
		// it alternates 0, 1, 0. Incremental mode wraps from NUM_FRAMES - 1 back to 0.
		if (randomOrIncremental) {
			int oldImageIdx = imageIdx;
			while (oldImageIdx == imageIdx) {
				imageIdx = random.nextInt(NUM_FRAMES);
			}
		} else {
			++imageIdx;
			if (imageIdx == NUM_FRAMES){
				imageIdx = 0;
			}
		}

		lastDraw = SystemClock.elapsedRealtime();		
	}
		
	boolean randomOrIncremental = true;

	public void prepareAnimations() {
	}
	public void onActiveInactive(boolean active) {
		this.active = active;
		
		if (this.active){
			soundMgr.setVibrating(true);
			
			if (userEnabledSound){
				soundMgr.setSoundEnabled(true);
			}
		} else {
			soundMgr.setSoundEnabled(false);
			if (soundMgr.getVibrator() != null) {
				soundMgr.getVibrator().cancel();
			}
			soundMgr.setVibrating(false);
		}
	}
	
	public void onOffsetChanged(float xOffset) {
	}
	
	Random rnd = new Random();
	
	public void onEvent(MotionEvent event, boolean livewallpaper) {
	}
	
	private SoundManager soundMgr = new SoundManager();

	public void setScreenSize(int width, int height) {
		// preparing stays raised while prepareAnimations runs, so draw does not change the frame
		// during that time.
		preparing = true;
		prepareAnimations();
		preparing = false;
	}
	
	public Bitmap getCurrentBitmap() {
		return null;
	}
	
	public void setUserEnabledSound(boolean userEnabledSound) {
		this.userEnabledSound = userEnabledSound;
	}
			
	public void destroy() {
		soundMgr.stopSounds();
		soundMgr.cleanup();
	}
}
