// Part of the cocos2d-android stand-in: a batch node for a sheet image (nothing is batched here).
package org.cocos2d.nodes;

public class CCSpriteSheet extends CCNode {

	public static CCSpriteSheet spriteSheet(String file) {
		return new CCSpriteSheet();
	}
}
