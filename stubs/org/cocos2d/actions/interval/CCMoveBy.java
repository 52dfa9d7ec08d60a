// Part of the cocos2d-android stand-in: moves a node by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCIntervalAction {
	private final CGPoint delta;
	private CGPoint from;

	private CCMoveBy(float d, CGPoint delta) {
		duration = d;
		this.delta = CGPoint.make(delta.x, delta.y);
	}

	public static CCMoveBy action_3(float d, CGPoint delta) {
		return new CCMoveBy(d, delta);
	}

	@Override
	public CCMoveBy copy() {
		return new CCMoveBy(duration, delta);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		from = aTarget.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(from.x + delta.x * t, from.y + delta.y * t);
	}
}
