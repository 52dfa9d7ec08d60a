/*
 * A full-screen landscape view that shows the game-name image as its background and has no
 * children.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lorravo.Royal.R;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class IntroView2 extends BaseView{

	
	public IntroView2(Context context, String pkgName) {
		super(context, pkgName);
		
		imageInit();
		initView();
	}
	
	@Override
	public void imageInit() {
		


	}
	

	@Override
	public void initView() {
		
		// The image is set as the view's own background, so it stretches to whatever size the
		// layout params below give the view.
		setBackgroundResource(R.drawable.poker_intro_gamename);
		
		// The view is sized to the full base width and height at offset 0, 0, so the image covers
		// the whole landscape screen.
		RelativeLayout.LayoutParams params_back = Utils.createRelativeLayoutParams(mContext, BASE_WIDTH, BASE_HEIGHT, 0, 0, Utils.DISP_TYPE_LANDSCAPE);
		setLayoutParams(params_back);
		
	}

	
	/**
	 * Recycles this view recursively, including the background image; the view must not be shown
	 * again after this call.
	 */
	public void relese() {
			
			RecycleUtils.recursiveRecycle(this);
	}


}
