// Part of the cocos2d-android stand-in: the base of the actions that take no time.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public abstract class CCInstantAction extends CCFiniteTimeAction {

	@Override
	public void update(float t) {
	}
}
