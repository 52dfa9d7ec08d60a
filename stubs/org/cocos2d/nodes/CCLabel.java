// Part of the cocos2d-android stand-in: a text label sized from its text and font size (nothing is drawn).
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	private String string;
	private float fontSize;

	public static CCLabel makeLabel(String text, String font, float size) {
		CCLabel l = new CCLabel();
		l.fontSize = size;
		l.setString(text);
		return l;
	}

	/** Width is estimated as length x size x 0.6, height as the font size. */
	public void setString(String text) {
		string = text;
		int n = text == null ? 0 : text.length();
		setContentSize(CGSize.make(n * fontSize * 0.6f, fontSize));
	}

	public String getString() {
		return string;
	}
}
