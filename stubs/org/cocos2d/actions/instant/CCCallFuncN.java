// Part of the cocos2d-android stand-in: calls the target's public method name(Object sender) with the running node.
package org.cocos2d.actions.instant;

public class CCCallFuncN extends CCCallFunc {

	protected CCCallFuncN(Object receiver, String selector) {
		super(receiver, selector);
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	public static CCCallFuncN action_2(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	public CCCallFuncN copy() {
		return new CCCallFuncN(receiver, selector);
	}

	@Override
	protected void execute() {
		call(new Class<?>[] { Object.class }, target);
	}
}
