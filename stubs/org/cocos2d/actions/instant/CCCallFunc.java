// Part of the cocos2d-android stand-in: calls the target's public method name() when it starts.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCInstantAction {
	protected final Object receiver;
	protected final String selector;

	protected CCCallFunc(Object receiver, String selector) {
		this.receiver = receiver;
		this.selector = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public CCCallFunc copy() {
		return new CCCallFunc(receiver, selector);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		execute();
	}

	protected void execute() {
		call(new Class<?>[0]);
	}

	/** What the called method throws is printed; the caller goes on. */
	protected void call(Class<?>[] types, Object... args) {
		try {
			receiver.getClass().getMethod(selector, types).invoke(receiver, args);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
