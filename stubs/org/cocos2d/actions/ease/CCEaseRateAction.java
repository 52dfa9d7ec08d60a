// Part of the cocos2d-android stand-in: runs an interval action with its time bent by a rate.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCEaseRateAction extends CCIntervalAction {
	protected final CCIntervalAction other;
	protected final float rate;

	protected CCEaseRateAction(CCIntervalAction other, float rate) {
		this.other = other;
		this.rate = rate;
		duration = other.getDuration();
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
}
