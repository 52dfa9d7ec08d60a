// Part of the cocos2d-android stand-in: moves a node along a cubic bezier relative to its start.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

public class CCBezierBy extends CCIntervalAction {
	private final CCBezierConfig config;
	private CGPoint from;

	private CCBezierBy(float d, CCBezierConfig config) {
		duration = d;
		this.config = config;
	}

	public static CCBezierBy action(float d, CCBezierConfig config) {
		return new CCBezierBy(d, config);
	}

	@Override
	public CCBezierBy copy() {
		return new CCBezierBy(duration, config);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		from = aTarget.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(from.x + bezier(config.controlPoint_1.x, config.controlPoint_2.x, config.endPosition.x, t),
				from.y + bezier(config.controlPoint_1.y, config.controlPoint_2.y, config.endPosition.y, t));
	}

	private static float bezier(float b, float c, float d, float t) {
		float u = 1 - t;
		return 3 * u * u * t * b + 3 * u * t * t * c + t * t * t * d;
	}
}
