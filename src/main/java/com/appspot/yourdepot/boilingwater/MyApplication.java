/*
 * Supplies the boiling-water animation and this package's name to the shared BaseApplication.
 */
package com.appspot.yourdepot.boilingwater;

import com.appspot.yourdepot.BaseApplication;
import com.appspot.yourdepot.BaseStageAnimation;

public class MyApplication extends BaseApplication
{
	@Override
	public BaseStageAnimation getStageAnimation()
	{
		return new StageAnimation();
	}

	@Override
	public String getPackage()
	{
		return MyApplication.class.getPackage().getName();
	}
}
