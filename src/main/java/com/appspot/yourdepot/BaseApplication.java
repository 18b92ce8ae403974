package com.appspot.yourdepot;

import android.app.Application;

/**
 * The application of each app built on this code: it hands out the app's stage and names its package.
 */
public abstract class BaseApplication extends Application
{
	public abstract BaseStageAnimation getStageAnimation();

	public abstract String getPackage();
}
