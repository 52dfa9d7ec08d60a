// Part of the cocos2d-android stand-in: the points of a cubic bezier move.
package org.cocos2d.types;

public class CCBezierConfig {
	public CGPoint controlPoint_1, controlPoint_2, endPosition;
}
