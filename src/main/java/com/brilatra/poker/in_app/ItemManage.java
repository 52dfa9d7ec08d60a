/*
 * activateItem takes PID and email, but its body is empty, so calling it has no effect.
 */
package com.brilatra.poker.in_app;

public class ItemManage {
	public void activateItem(final String PID, final String email) {
	}
}
