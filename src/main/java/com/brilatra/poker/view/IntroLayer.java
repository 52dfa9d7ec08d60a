/*
 * A cocos2d intro scene that places a background sprite and a title sprite at the same point. The
 * title then plays a ten-frame image animation in an endless loop.
 */
package com.brilatra.poker.view;

import android.content.Context;

import com.lorravo.Royal.BaseLayer;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class IntroLayer extends BaseLayer{

	public IntroLayer(Context context) {
		super(context);
		
		CCSprite sprite = CCSprite.sprite("poker_intro_back.jpg");
		// Both sprites share the point 640, 400, so the title is drawn on top of the background
		// because it is added later.
		setSpriteCCP(sprite, 640, 400);
		addChild(sprite);
		
		// The first title image is shown until the animation's first frame replaces it.
		CCSprite intro = CCSprite.sprite("poker_intro_title1.jpg");
		setSpriteCCP(intro, 640, 400);
		addChild(intro);

		CCAnimation ani = CCAnimation.animation("intro");
		ani.addFrame("poker_intro_title2.jpg");
		ani.addFrame("poker_intro_title3.jpg");
		ani.addFrame("poker_intro_title4.jpg");
		ani.addFrame("poker_intro_title5.jpg");
		ani.addFrame("poker_intro_title6.jpg");
		ani.addFrame("poker_intro_title7.jpg");
		ani.addFrame("poker_intro_title8.jpg");
		ani.addFrame("poker_intro_title9.jpg");
		ani.addFrame("poker_intro_title10.jpg");
		ani.addFrame("poker_intro_title11.jpg");

		
		// The animation runs with a 0.5f duration, and true asks it to restore the sprite's
		// original frame when it stops.
		CCAnimate animate = CCAnimate.action(0.5f, ani, true);
		
		// CCRepeatForever restarts the animate action each time it ends, so the frames cycle for
		// as long as the sprite keeps running actions.
		intro.runAction(CCRepeatForever.action(animate));  
	}
	

}
