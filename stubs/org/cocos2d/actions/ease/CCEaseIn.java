// Part of the cocos2d-android stand-in: starts an action slowly (t to the power rate).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCEaseIn extends CCEaseRateAction {

	private CCEaseIn(CCIntervalAction other, float rate) {
		super(other, rate);
	}

	public static CCEaseIn action_3(CCIntervalAction action, float rate) {
		return new CCEaseIn(action, rate);
	}

	@Override
	public CCEaseIn copy() {
		return new CCEaseIn(other.copy(), rate);
	}

	@Override
	public void update(float t) {
		other.update((float) Math.pow(t, rate));
	}
}
