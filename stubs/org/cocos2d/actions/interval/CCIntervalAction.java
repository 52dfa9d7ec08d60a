// Part of the cocos2d-android stand-in: the base of the actions that take time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public abstract class CCIntervalAction extends CCFiniteTimeAction {

	@Override
	public abstract CCIntervalAction copy();
}
