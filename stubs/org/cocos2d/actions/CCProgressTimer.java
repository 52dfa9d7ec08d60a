// Part of the cocos2d-android stand-in: a sprite that shows a percentage of its image.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class CCProgressTimer extends CCSprite {
	/** The bar fills from left to right. */
	public static final int kCCProgressTimerTypeHorizontalBarLR = 2;

	private int type;
	private float percentage;

	/** The image file from the assets; throws when it is missing. */
	public static CCProgressTimer progress(String file) {
		CCProgressTimer p = new CCProgressTimer();
		p.setTexture(CCTextureCache.sharedTextureCache().addImage(file));
		return p;
	}

	public void setType(int t) {
		type = t;
	}

	public void setPercentage(float p) {
		percentage = Math.max(0, Math.min(100, p));
	}

	public float getPercentage() {
		return percentage;
	}
}
