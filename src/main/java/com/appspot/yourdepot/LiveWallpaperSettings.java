package com.appspot.yourdepot;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The live wallpaper's settings screen: the sound switch that LiveWallpaper listens to. */
public class LiveWallpaperSettings extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(LiveWallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.livewallpaper_settings);
	}
}
