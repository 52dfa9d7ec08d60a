// Part of the cocos2d-android stand-in: turns a node by an angle in degrees.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCIntervalAction {
	private final float angle;
	private float from;

	private CCRotateBy(float d, float angle) {
		duration = d;
		this.angle = angle;
	}

	public static CCRotateBy action(float d, float angle) {
		return new CCRotateBy(d, angle);
	}

	@Override
	public CCRotateBy copy() {
		return new CCRotateBy(duration, angle);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		from = aTarget.getRotation();
	}

	@Override
	public void update(float t) {
		target.setRotation(from + angle * t);
	}
}
