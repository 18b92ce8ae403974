/*
 * Stand-in for the Apperhand ad SDK, which no registry here serves. It does nothing but log that
 * initSDK was called, so that a run shows the app reached it.
 */
package com.apperhand.device.android;

import android.content.Context;
import android.util.Log;

public class AndroidSDKProvider {
	public static void initSDK(Context context) {
		Log.i("AndroidSDKProvider", "initSDK");
	}
}
