// Part of the cocos2d-android stand-in: ends an action slowly (t to the power 1/rate).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseOut extends CCEaseRateAction {

	private CCEaseOut(CCIntervalAction other, float rate) {
		super(other, rate);
	}

	public static CCEaseOut action_3(CCIntervalAction action, float rate) {
		return new CCEaseOut(action, rate);
	}

	@Override
	public CCEaseOut copy() {
		return new CCEaseOut(other.copy(), rate);
	}

	@Override
	public void update(float t) {
		other.update((float) Math.pow(t, 1 / rate));
	}
}
