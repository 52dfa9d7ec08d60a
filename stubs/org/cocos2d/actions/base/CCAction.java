// Part of the cocos2d-android stand-in: an action description; runAction starts a copy of it on a node.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	/** The node of the current run; null before start and after stop. */
	protected CCNode target;

	/** A fresh copy with the same parameters, so one description can run on many nodes at once. */
	public abstract CCAction copy();

	public void start(CCNode aTarget) {
		target = aTarget;
	}

	public void stop() {
		target = null;
	}

	public abstract void step(float dt);

	public abstract boolean isDone();
}
