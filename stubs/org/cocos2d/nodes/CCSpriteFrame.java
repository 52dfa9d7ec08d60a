// Part of the cocos2d-android stand-in: a named rectangle of a texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	private final String name;
	private final CCTexture2D texture;
	private final CGRect rect;

	CCSpriteFrame(String name, CCTexture2D texture, CGRect rect) {
		this.name = name;
		this.texture = texture;
		this.rect = rect;
	}

	/** The frame's key in its sheet ("102.png"), or the image file for a whole-file frame. */
	public String getName() {
		return name;
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public CGRect getRect() {
		return CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
	}

	@Override
	public String toString() {
		return name;
	}
}
