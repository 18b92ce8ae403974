/*
 * When a broadcast arrives, starts the Airpush library with the app id from resources, but only on
 * platform levels above Cupcake.
 */
package com.appspot.yourdepot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.CUPCAKE){
			new Airpush(ctx,
					ctx.getString(R.string.airpush_appid),
					"airpush", false, true, false);
		}
	}
}
