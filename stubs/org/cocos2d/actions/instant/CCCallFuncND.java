// Part of the cocos2d-android stand-in: calls the target's public method name(Object sender, Object data).
package org.cocos2d.actions.instant;

public class CCCallFuncND extends CCCallFunc {
	private final Object data;

	protected CCCallFuncND(Object receiver, String selector, Object data) {
		super(receiver, selector);
		this.data = data;
	}

	public static CCCallFuncND action(Object target, String selector, Object data) {
		return new CCCallFuncND(target, selector, data);
	}

	@Override
	public CCCallFuncND copy() {
		return new CCCallFuncND(receiver, selector, data);
	}

	@Override
	protected void execute() {
		call(new Class<?>[] { Object.class, Object.class }, target, data);
	}
}
