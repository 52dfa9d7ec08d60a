// Part of the cocos2d-android stand-in: shows an animation's frames on a sprite over the duration.
package org.cocos2d.actions.interval;

import java.util.ArrayList;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
	private final CCAnimation animation;
	private final boolean restoreOriginalFrame;
	private CCSpriteFrame original;

	private CCAnimate(float d, CCAnimation animation, boolean restore) {
		duration = d;
		this.animation = animation;
		restoreOriginalFrame = restore;
	}

	public static CCAnimate action(float d, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(d, animation, restoreOriginalFrame);
	}

	@Override
	public CCAnimate copy() {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		original = aTarget instanceof CCSprite ? ((CCSprite) aTarget).displayedFrame() : null;
	}

	@Override
	public void stop() {
		if (restoreOriginalFrame && original != null && target instanceof CCSprite)
			((CCSprite) target).setDisplayFrame(original);
		super.stop();
	}

	@Override
	public void update(float t) {
		// Nulls are dropped and a non-sprite target or empty list changes nothing; cocos2d-android
		// casts to CCSprite and indexes every frame.
		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>(animation.frames());
		while (frames.remove(null))
			;
		if (frames.isEmpty() || !(target instanceof CCSprite))
			return;
		int i = Math.min(frames.size() - 1, (int) (t * frames.size()));
		((CCSprite) target).setDisplayFrame(frames.get(i));
	}
}
