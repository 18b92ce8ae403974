/*
 * Shows the exit layout, whose button calls exit, and that finishes the activity and closes the
 * screen.
 */
package com.appspot.yourdepot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ExitActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
	}

	public void exit(View view) {
		finish();
	}
}
