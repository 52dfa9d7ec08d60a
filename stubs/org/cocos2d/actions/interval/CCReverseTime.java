// Part of the cocos2d-android stand-in: runs an action backwards.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCReverseTime extends CCIntervalAction {
	private final CCFiniteTimeAction other;

	private CCReverseTime(CCFiniteTimeAction other) {
		this.other = other;
		duration = other.getDuration();
	}

	public static CCReverseTime action(CCFiniteTimeAction action) {
		return new CCReverseTime(action);
	}

	@Override
	public CCReverseTime copy() {
		return new CCReverseTime(other.copy());
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public void stop() {
		other.stop();
		super.stop();
	}

	@Override
	public void update(float t) {
		other.update(1 - t);
	}
}
