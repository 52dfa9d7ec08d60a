// Part of the cocos2d-android stand-in: waits.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {

	private CCDelayTime(float d) {
		duration = d;
	}

	public static CCDelayTime action(float d) {
		return new CCDelayTime(d);
	}

	public static CCDelayTime action_3(float d) {
		return new CCDelayTime(d);
	}

	@Override
	public CCDelayTime copy() {
		return new CCDelayTime(duration);
	}

	@Override
	public void update(float t) {
	}
}
