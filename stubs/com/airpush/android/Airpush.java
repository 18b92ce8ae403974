/*
 * Stand-in for the Airpush push-ad SDK, which no registry here serves. It shows no ads: it only logs
 * that it was started and with which app id, so that a run shows the app reached it.
 */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context, String appId, String name, boolean flag1, boolean flag2,
			boolean flag3) {
		Log.i("Airpush", "started with app id " + appId);
	}
}
