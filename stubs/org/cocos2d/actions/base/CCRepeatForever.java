// Part of the cocos2d-android stand-in: repeats an interval action until stopped.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction other;
	private float elapsed;

	private CCRepeatForever(CCIntervalAction other) {
		this.other = other;
	}

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public CCRepeatForever copy() {
		return new CCRepeatForever(other.copy());
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
		other.start(aTarget);
	}

	@Override
	public void stop() {
		other.stop();
		super.stop();
	}

	@Override
	public void step(float dt) {
		float d = other.getDuration();
		elapsed += dt;
		do {
			if (target == null)
				return;
			if (d > 0 && elapsed < d) {
				other.update(elapsed / d);
				return;
			}
			other.update(1);
			other.stop();
			elapsed = d > 0 ? elapsed - d : 0;
			if (target != null)
				other.start(target);
		} while (d > 0);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
