// Part of the cocos2d-android stand-in: runs its actions at the same time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private boolean[] running;

	private CCSpawn(CCFiniteTimeAction[] actions) {
		this.actions = actions;
		for (CCFiniteTimeAction a : actions)
			duration = Math.max(duration, a.getDuration());
	}

	public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return new CCSpawn(all);
	}

	@Override
	public CCSpawn copy() {
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < all.length; i++)
			all[i] = actions[i].copy();
		return new CCSpawn(all);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		running = new boolean[actions.length];
		for (int i = 0; i < actions.length && target != null; i++) {
			running[i] = true;
			actions[i].start(aTarget);
		}
	}

	@Override
	public void stop() {
		for (int i = 0; running != null && i < actions.length; i++) {
			if (running[i]) {
				running[i] = false;
				actions[i].stop();
			}
		}
		super.stop();
	}

	@Override
	public void update(float t) {
		float time = t * duration;
		for (int i = 0; i < actions.length && target != null; i++) {
			if (!running[i])
				continue;
			float d = actions[i].getDuration();
			if (t < 1 && time < d) {
				actions[i].update(time / d);
			} else {
				actions[i].update(1);
				running[i] = false;
				actions[i].stop();
			}
		}
	}
}
