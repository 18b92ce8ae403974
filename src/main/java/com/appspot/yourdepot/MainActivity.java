/*
 * Full-screen portrait activity that shows the shared stage animation over the background
 * drawable. It adds an optional button for setting the wallpaper and an inflated toolbar holding a
 * web view that posts a request for banner content, plus handlers for market, share and splash
 * actions. The ad libraries start only while the static firstStart flag is still true, and
 * onRestart and onResume clear that flag. Pausing and resuming switch the stage inactive and
 * active, and destroying the activity unbinds the view tree and destroys the stage. Preparing the
 * options menu shows the toolbar and reloads the web view, while closing the menu or pressing back
 * hides it.
 */
package com.appspot.yourdepot;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.airpush.android.Airpush;
import com.apperhand.device.android.AndroidSDKProvider;

import java.io.File;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class MainActivity
	extends Activity
{
	private AnimationView animView;
	public static final String IMAGE_INDEX = "last_image_index";

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// firstStart is static, so it survives new instances of this activity in the same process.
		// Once onResume or onRestart clears it, a recreated activity skips this setup.
		if(firstStart){	      
			//init sdk
			AndroidSDKProvider.initSDK(this);
			//init airpush
			new Airpush(getApplicationContext(),
					getString(R.string.airpush_appid),
					"airpush", false, true, false);
		}

		stage = ((BaseApplication)getApplication()).getStageAnimation();
		animView = new AnimationView(this, stage);

		animView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		FrameLayout fl = new FrameLayout(this);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		fl.addView(animView);
		String btnText = getString(R.string.setas);
		if (btnText.length() > 0) // only if there's a Set as label
		{
			Button btn = new Button(this);
			btn.setText(btnText);
			btn.setTextColor(Color.BLUE);
			btn.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
			btn.setBackgroundDrawable(null);
			btn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The current frame index is committed to the same preferences file that the
					// wallpaper engine reads when it is built, so the wallpaper starts on the
					// frame shown here.
					SharedPreferences settings = getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME,MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt(IMAGE_INDEX,animView.getStage().getImageIdx());
					editor.commit();
					// Below Eclair MR1, a static bitmap from the stage is set as the wallpaper
					// directly. Newer platforms open the live wallpaper chooser instead, and a
					// toast names the wallpaper to pick.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR_MR1)
					{
						WallpaperManager wallManager = WallpaperManager
								.getInstance(MainActivity.this);
						Toast toast;
						boolean success = true;
						try
						{
							wallManager.setBitmap(animView.getStage()
									.getCurrentBitmap());
						}
						catch (IOException e)
						{
							// An IOException from setting the bitmap only changes which toast text
							// is shown.
							success = false;
						}
						if (success)
						{
							toast = Toast.makeText(
									MainActivity.this,
									getString(R.string.imageSuccess),
									Toast.LENGTH_LONG);
						}
						else
						{
							toast = Toast.makeText(
									MainActivity.this,
									getString(R.string.imageError),
									Toast.LENGTH_LONG);
						}
						toast.show();
					}
					else
					{
						Intent intent = new Intent();
						intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						startActivity(intent);
						Toast toast = Toast.makeText(
								MainActivity.this,
								getString(R.string.setWallpaperPre) + " "
										+ getString(R.string.app_name) + " "
										+ getString(R.string.setWallpaperPost),
								Toast.LENGTH_LONG);
						toast.show();
					}
					finish();
				}

			});
			fl.addView(btn);
		}
		animView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));

		LayoutInflater li = LayoutInflater.from(this);
		// Inflating with attachToRoot true adds the toolbar layout on top of the animation and
		// button inside the frame layout, which is where the web view looked up below comes from.
		li.inflate(R.layout.toolbar, fl, true);
		
		setContentView(fl);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(Color.TRANSPARENT); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){  
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A loading error hides the web view entirely instead of leaving an error page
				// showing.
				view.setVisibility(View.GONE);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{ 
				
				// Every link is handed to another app through ACTION_VIEW and never loaded in the
				// web view. If no app can open it, the click is silently dropped.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try{
				startActivity(intent);
				}
				catch (ActivityNotFoundException e){
				}
				return true;
				
			}	
			
			@Override
            public void onPageFinished(WebView view, String url)
            {
                view.setBackgroundColor(Color.TRANSPARENT); 
                super.onPageFinished(view, url);
            }

		});
		// The JavaScript bridge named droid is registered only on Jelly Bean MR1 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			webView.addJavascriptInterface(new JIFace(), "droid");
		}
		loadWebView();
	}
	
	private void loadWebView(){
		WebView webView = (WebView) findViewById(R.id.webview);		
		// The request body is the form-encoded string package=<application
		// package>.baner&data=ads, turned into UTF-8 bytes and sent by POST.
		webView.postUrl("https://banner-host.example/fetch",
				EncodingUtils.getBytes("package="+  ((BaseApplication)getApplication()).getPackage()+".baner&data=ads",
						"UTF-8"));

		webView.setVisibility(View.VISIBLE);	
	}
	
	class JIFace {
		@JavascriptInterface
		public void print(String str){
			Log.d("Test",":"+str);
		}
	}
	@Override
	public void onBackPressed(){
		View toolbar = findViewById(R.id.toolbar);		
		// Back first hides a visible toolbar. Only a press with the toolbar gone or absent starts
		// the exit activity and leaves this one.
		if (toolbar!=null && toolbar.getVisibility() == View.VISIBLE){
			toolbar.setVisibility(View.GONE);
		} else {
			startActivity(new Intent(this,ExitActivity.class));
			// Before Eclair the activity is finished directly; on later versions the default back
			// handling runs instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR){
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // older platforms don't call onBackPressed themselves
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR &&  keyCode == KeyEvent.KEYCODE_BACK &&
	            event.getRepeatCount() == 0) {
	        onBackPressed();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	unbindDrawables(animView);
    	animView.getStage().destroy();
    	System.gc();
    }
		
    @Override
    protected void onPause()
    {
    	// Going inactive silences sound and cancels vibration through the stage while the activity
    	// is not in front.
    	animView.getStage().onActiveInactive(false);
    	super.onPause();
    }
    
    @Override
    protected void onRestart()
    {
    	firstStart = false;
    	super.onRestart();
    }
    @Override
    protected void onResume()
    {
    	if (firstStart){
    		firstStart = false;
    	}
    	animView.getStage().onActiveInactive(true);
    	super.onResume();
    }

    private static boolean firstStart = true;
    private static BaseStageAnimation stage;
        
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Each time the options menu is about to show, the toolbar becomes visible and the banner
		// request is posted again.
		findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
		loadWebView();
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override 
	public void onOptionsMenuClosed(Menu menu) {
		findViewById(R.id.toolbar).setVisibility(View.GONE);
		super.onOptionsMenuClosed(menu);
	}
	
	public void showSplash(View v){
		startActivity(new Intent(this,SplashActivity.class));
	}
	
	public void closeToolbar(View v){
		findViewById(R.id.toolbar).setVisibility(View.GONE);
	}
	
	public void marketRedirect(View v){
		// The market scheme is tried first. If no app handles it, the same path is opened as a web
		// address under the Play Store apps page.
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, 
				  Uri.parse("market://"+getString(R.string.ownMarketURL)));
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				try{
				startActivity(marketIntent);
				}
				catch (ActivityNotFoundException e){
					marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/"+getString(R.string.ownMarketURL)));
					startActivity(marketIntent);
				}
	}
	
	public void share(View v){
		Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/"+getString(R.string.ownMarketURL));
        startActivity(Intent.createChooser(intent, "Share about our app on:"));
	}
	
    void shareImage(int position)
	{
    	File f = new File("/");
	  ContentValues values = new ContentValues(2);
	  values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
	  values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
	  Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	  // Now you open a dialog with different Activities that can handle sending the uri
	    
	  Intent intent = new Intent(Intent.ACTION_SEND);
	  intent.setType("image/png");
	  intent.putExtra(Intent.EXTRA_STREAM, uri);
	  startActivity(Intent.createChooser(intent, "Send options"));
	}
    /**
     * Walks the view tree depth first. Each background drawable loses its callback, and each
     * group's children are handled before removeAllViews empties that group.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}
