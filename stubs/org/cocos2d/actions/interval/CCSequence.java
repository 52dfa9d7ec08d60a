// Part of the cocos2d-android stand-in: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int current;
	private boolean started;
	private float currentStart;

	private CCSequence(CCFiniteTimeAction[] actions) {
		this.actions = actions;
		for (CCFiniteTimeAction a : actions)
			duration += a.getDuration();
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return new CCSequence(all);
	}

	@Override
	public CCSequence copy() {
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < all.length; i++)
			all[i] = actions[i].copy();
		return new CCSequence(all);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		current = 0;
		started = false;
		currentStart = 0;
	}

	@Override
	public void stop() {
		if (started && current < actions.length)
			actions[current].stop();
		started = false;
		super.stop();
	}

	/** Finishes every action whose end has passed, in order, then updates the one in progress. */
	@Override
	public void update(float t) {
		float time = t * duration;
		while (current < actions.length && target != null) {
			CCFiniteTimeAction a = actions[current];
			if (!started) {
				started = true;
				a.start(target);
			}
			float d = a.getDuration();
			if (t < 1 && time < currentStart + d) {
				a.update((time - currentStart) / d);
				return;
			}
			a.update(1);
			a.stop();
			started = false;
			currentStart += d;
			current++;
		}
	}
}
