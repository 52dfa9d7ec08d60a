// Part of the cocos2d-android stand-in: moves a node to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
	private final CGPoint end;
	private CGPoint from;

	private CCMoveTo(float d, CGPoint end) {
		duration = d;
		this.end = CGPoint.make(end.x, end.y);
	}

	public static CCMoveTo action(float d, CGPoint pos) {
		return new CCMoveTo(d, pos);
	}

	@Override
	public CCMoveTo copy() {
		return new CCMoveTo(duration, end);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		from = aTarget.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(from.x + (end.x - from.x) * t, from.y + (end.y - from.y) * t);
	}
}
