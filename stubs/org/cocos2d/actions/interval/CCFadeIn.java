// Part of the cocos2d-android stand-in: raises a sprite's opacity from 0 to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeIn extends CCIntervalAction {

	private CCFadeIn(float d) {
		duration = d;
	}

	public static CCFadeIn action(float d) {
		return new CCFadeIn(d);
	}

	public static CCFadeIn action_3(float d) {
		return new CCFadeIn(d);
	}

	@Override
	public CCFadeIn copy() {
		return new CCFadeIn(duration);
	}

	@Override
	public void update(float t) {
		if (target instanceof CCSprite)
			((CCSprite) target).setOpacity((int) (255 * t));
	}
}
