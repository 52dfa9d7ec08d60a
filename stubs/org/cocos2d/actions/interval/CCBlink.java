// Part of the cocos2d-android stand-in: toggles a node's visibility a number of times.
package org.cocos2d.actions.interval;

public class CCBlink extends CCIntervalAction {
	private final int times;

	private CCBlink(float d, int times) {
		duration = d;
		this.times = times;
	}

	public static CCBlink action(float d, int times) {
		return new CCBlink(d, times);
	}

	@Override
	public CCBlink copy() {
		return new CCBlink(duration, times);
	}

	/** The last state before the end stays. */
	@Override
	public void update(float t) {
		if (t < 1 && times > 0) {
			float slice = 1f / times;
			target.setVisible(t % slice > slice / 2);
		}
	}
}
