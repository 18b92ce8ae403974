/*
 * Shows a stage animation inside an ordinary view, passing size changes, touches, draws and
 * detachment on to the stage it was built with.
 */
package com.appspot.yourdepot;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class AnimationView extends View implements View.OnTouchListener {

	private BaseStageAnimation mStage = null;
	
	public AnimationView(Context context, BaseStageAnimation stage) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		mStage = stage;
		//init sounds and stuff
		mStage.init(context);
	}
	
	public BaseStageAnimation getStage(){
		return mStage;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);	
		mStage.setScreenSize(w, h);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		mStage.onEvent(event, false);
		// Returning true consumes every touch.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mStage.draw(canvas, false);		
		// Asking for another draw from inside onDraw keeps a redraw loop running for as long as
		// the view is drawn.
		invalidate();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		mStage.destroy();		
		super.onDetachedFromWindow();
	}
}
