// Part of the cocos2d-android stand-in: a named list of sprite frames for CCAnimate.
package org.cocos2d.nodes;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCAnimation {
	private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

	public static CCAnimation animation(String name) {
		return new CCAnimation();
	}

	/** A whole image file from the assets; throws when it is missing. */
	public void addFrame(String file) {
		CCTexture2D t = CCTextureCache.sharedTextureCache().addImage(file);
		frames.add(new CCSpriteFrame(file, t, CGRect.make(0, 0, t.getWidth(), t.getHeight())));
	}

	public void addFrame(CCSpriteFrame frame) {
		frames.add(frame);
	}

	public ArrayList<CCSpriteFrame> frames() {
		return frames;
	}
}
