/*
 * Shows a full-screen animation that flips among ten background frames while a bubbling clip
 * loops. init registers the clip. setScreenSize decodes and scales the frames, starts the endless
 * pausable loop, and clears preparing so that draw can paint. draw moves to a new frame at most
 * every 200 ms. onActiveInactive pauses or resumes the sound and vibration as visibility changes,
 * and destroy stops the sound and releases the sound manager.
 */
package com.appspot.yourdepot.boilingwater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.appspot.yourdepot.BaseStageAnimation;
import com.appspot.yourdepot.SoundManager;

import java.util.Random;

public class StageAnimation extends BaseStageAnimation
{
	private static final int BACKWARD = 8;
	private static final int BUBBLE = 1;
	private Context mContext;
	private boolean preparing = true;
	private boolean active;
	private boolean userEnabledSound = true;
	private SoundManager soundMgr = new SoundManager();

	@Override
	public boolean init(Context context)
	{
		mContext = context;
		preparing = true;
		soundMgr.initSounds(context);
		soundMgr.addSound(BUBBLE, R.raw.boilingwater);
		return true;
	}

	private static final int NUM_FRAMES = 10;
	private Bitmap srcBitmap[];	
	int xt;
	int yt;
	private int imageIdx = 0;
	@Override
	public int getImageIdx()
	{
		return imageIdx;
	}
	
	@Override
	public void setImageIdx(int imageIdx)
	{
		this.imageIdx = imageIdx;
	}
	
	Random random = new Random();

	long lastDraw = 0;
	@Override
	public void draw(Canvas canvas, boolean livewallpaper)
	{
		// Nothing is drawn until setScreenSize has finished filling srcBitmap.
		if (active && !preparing)
		{
			if (SystemClock.elapsedRealtime() - lastDraw > 200)
			{
				if (randomOrIncremental)
				{
					// Redraws the index until it differs from the current one, so every step shows
					// a new frame.
					int oldImageIdx = imageIdx;
					while (oldImageIdx == imageIdx)
						imageIdx = random.nextInt(NUM_FRAMES);
				}
				else
				{
					imageIdx++;
					// In sequential order the frames wrap from 9 back to 0.
					if (imageIdx == NUM_FRAMES)
						imageIdx = 0;
				}
				lastDraw = SystemClock.elapsedRealtime();
			}
			canvas.drawBitmap(srcBitmap[imageIdx], 0, 0, null);
		}
	}

	boolean randomOrIncremental = true;
	@Override
	public void prepareAnimations()
	{
	}

	@Override
	public void onActiveInactive(boolean visible)
	{
		active = visible;
		if (active)
		{
			soundMgr.setVibrating(true);
			// Making the view visible turns sound back on only if the user has not switched it
			// off. Hiding always silences sound and cancels vibration.
			if (userEnabledSound)
				soundMgr.setSoundEnabled(true);
		}
		else
		{
			soundMgr.setSoundEnabled(false);
			if (soundMgr.getVibrator() != null)
				soundMgr.getVibrator().cancel();
			soundMgr.setVibrating(false);
		}
	}

	Random rnd = new Random();

	@Override
	public void setScreenSize(int width, int height)
	{
		preparing = true;
		srcBitmap = new Bitmap[NUM_FRAMES];
		for (int i = 0; i < NUM_FRAMES; i++)
		{
			// Adding i to background0 works because background0 to background9 have consecutive
			// resource IDs.
			Bitmap tmp = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.background0 + i);
			if (tmp.getWidth() == width && tmp.getHeight() == height)
			{
				srcBitmap[i] = tmp;
				continue;
			}
			srcBitmap[i] = Bitmap.createScaledBitmap(tmp, width, height, true);
			// The original is recycled only when scaling produced a separate bitmap.
			if (srcBitmap[i] != tmp)
				tmp.recycle();
			System.gc();

		}
		// A loop of -1 repeats forever. Because the play is pausable, its stream ID is kept for
		// later pause and resume, and a later call resumes that stream instead of starting
		// another.
		soundMgr.playSound(BUBBLE, 1f, -1, true);
		prepareAnimations();
		preparing = false;
	}

	@Override
	public void destroy()
	{
		soundMgr.stopSounds();
		soundMgr.cleanup();
	}

	@Override
	public void onOffsetChanged(float xOffset)
	{
	}

	@Override
	public void onEvent(MotionEvent event, boolean livewallpaper)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			preparing = true;
			preparing = false;

		}
	}

	@Override
	public void setUserEnabledSound(boolean userEnabledSound)
	{
		this.userEnabledSound = userEnabledSound;
	}
	
	@Override
	public Bitmap getCurrentBitmap()
	{
		return srcBitmap[imageIdx];
	}
}
