// Part of the cocos2d-android stand-in: moves a CCProgressTimer's percentage between two values.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCProgressTimer;

public class CCProgressFromTo extends CCIntervalAction {
	private final float from, to;

	private CCProgressFromTo(float d, float from, float to) {
		duration = d;
		this.from = from;
		this.to = to;
	}

	public static CCProgressFromTo action(float d, float from, float to) {
		return new CCProgressFromTo(d, from, to);
	}

	@Override
	public CCProgressFromTo copy() {
		return new CCProgressFromTo(duration, from, to);
	}

	@Override
	public void update(float t) {
		if (target instanceof CCProgressTimer)
			((CCProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
