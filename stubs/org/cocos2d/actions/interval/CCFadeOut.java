// Part of the cocos2d-android stand-in: lowers a sprite's opacity from 255 to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction {

	private CCFadeOut(float d) {
		duration = d;
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}

	public static CCFadeOut action_3(float d) {
		return new CCFadeOut(d);
	}

	@Override
	public CCFadeOut copy() {
		return new CCFadeOut(duration);
	}

	@Override
	public void update(float t) {
		if (target instanceof CCSprite)
			((CCSprite) target).setOpacity((int) (255 * (1 - t)));
	}
}
