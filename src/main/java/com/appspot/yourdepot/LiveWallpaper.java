/*
 * Runs the animated live wallpaper. The service decodes a background bitmap and takes the shared
 * stage animation from the application, and each engine draws that bitmap with the stage on its
 * surface. An engine keeps the sound preference in step through a shared-preferences listener. In
 * landscape it swaps width and height so that drawing and touches use portrait coordinates. While
 * visible it redraws itself through a handler about every 10 ms, and visibility changes switch the
 * stage between active and inactive.
 */
package com.appspot.yourdepot;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.airpush.android.Airpush;
import com.apperhand.device.android.AndroidSDKProvider;

public class LiveWallpaper extends WallpaperService {
	private Bitmap srcBitmap;
	private Bitmap useBitmap;
	
	private BaseStageAnimation stage;
	public static final String SHARED_PREFS_NAME="livewallpaper_settings";
	
	public void onCreate() {
		super.onCreate();
			
		//init sdk
		AndroidSDKProvider.initSDK(this);
				
		new Airpush(getBaseContext(),
				getString(R.string.airpush_appid),
				"airpush", false, true, false);
		srcBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.background);

		stage =((BaseApplication) getApplication()).getStageAnimation();
		stage.init(getBaseContext());		
	}
	
	@Override
	public void onDestroy() {
		stage.destroy();		
		super.onDestroy();
	}
	
	@Override
	public Engine onCreateEngine() {
		return new SnowyEngine();
	}
	
	private static boolean userEnabledSound = false;
	
	private SharedPreferences mPreferences;
	class SnowyEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener{
		SnowyEngine(){
			super();			
			mPreferences = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPreferences.registerOnSharedPreferenceChangeListener(this);
			userEnabledSound = mPreferences.getBoolean("sound_enabled",true);
			stage.setUserEnabledSound(userEnabledSound);
			stage.setImageIdx(mPreferences.getInt(MainActivity.IMAGE_INDEX, 0));
			// Passing a null key just reads the sound flag again, the same work done for any real
			// preference change.
			onSharedPreferenceChanged(mPreferences, null);
		}
		
		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences prefs,
				String key) {		
			userEnabledSound = prefs.getBoolean("sound_enabled",true);
			stage.setUserEnabledSound(userEnabledSound);
		}		
		
		private boolean mHorizontal;
		SensorManager sm = null;	
		private final Handler mHandler = new Handler();
		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
	
		private boolean mVisible;
		private int width=320,height=480;
	
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			setTouchEventsEnabled(true);
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			stage.onOffsetChanged(xOffset);
		}
	
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (mHorizontal) {
				// In landscape the touch point is turned into portrait coordinates. With width
				// 480, the short side, a touch at x 100, y 200 becomes x 280, y 100.
				event.setLocation(width-event.getY(), event.getX());
			}
			stage.onEvent(event, true);
			super.onTouchEvent(event);
		}
	
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Storing the short side as width means an 800 by 480 surface is treated as 480 wide
			// and 800 tall, with mHorizontal set.
			if (width > height) {
				this.width = height;
				this.height = width;
				mHorizontal = true;
			} else {
				this.width = width;
				this.height = height;
				mHorizontal = false;
			}
			// The background is rescaled only when its size differs. The previous scaled copy is
			// recycled first, but the source bitmap never is, because later sizes still scale from
			// it.
			if (srcBitmap.getWidth() == this.width
					&& srcBitmap.getHeight() == this.height) {
				useBitmap = srcBitmap;
			} else {
				if (useBitmap != null && useBitmap != srcBitmap) {
					useBitmap.recycle();
				}
				useBitmap = Bitmap.createScaledBitmap(srcBitmap,
						this.width, this.height, true);
				System.gc();
			}
			// setScreenSize lets the stage prepare for the new size before the first frame at that
			// size is drawn.
			stage.setScreenSize(this.width, this.height);
			drawFrame();
		}
	
		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			stage.onActiveInactive(visible);
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawFrame);
			}
		}
	
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onDestroy() {
			mPreferences.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}
	
		void drawFrame() {
	
			final SurfaceHolder holder = getSurfaceHolder();
	
			Canvas c = null;
	
			try {
				// lockCanvas can return null, and in that case nothing is drawn and nothing is
				// posted back.
				c = holder.lockCanvas();
				if (c != null) {
					if (mHorizontal) {
						c.rotate(-90,
								useBitmap.getWidth() / 2, width / 2);
					}
					c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					c.drawBitmap(useBitmap, 0, 0, null);
					stage.draw(c, true);
				}
	
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			// Removing any pending callback first keeps at most one frame queued, since drawFrame
			// is also called directly from size and visibility changes.
			mHandler.removeCallbacks(mDrawFrame);
			if (mVisible) {
				mHandler.postDelayed(mDrawFrame, 10);
			}
		}
	}
}
