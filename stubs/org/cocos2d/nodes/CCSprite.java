// Part of the cocos2d-android stand-in: a node showing an image or a frame of a sheet (nothing is drawn).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
	private boolean flipX, flipY;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	/** The image file from the assets; throws when it is missing. */
	public static CCSprite sprite(String file) {
		return sprite(CCTextureCache.sharedTextureCache().addImage(file));
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return sprite(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()));
	}

	public static CCSprite sprite(CCTexture2D texture, CGRect rect) {
		return sprite(new CCSpriteFrame(texture.getFile(), texture, rect));
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		if (frame == null)
			throw new NullPointerException("cocos2d: sprite from a null sprite frame");
		CCSprite s = new CCSprite();
		s.setDisplayFrame(frame);
		return s;
	}

	/** Shows the frame and takes its size as the content size. */
	public void setDisplayFrame(CCSpriteFrame f) {
		frame = f;
		setContentSize(f.getRect().size);
	}

	/** The frame shown now (null for a sprite without an image, such as a label). */
	public CCSpriteFrame displayedFrame() {
		return frame;
	}

	public CCTexture2D getTexture() {
		return frame == null ? null : frame.getTexture();
	}

	public CGRect getTextureRect() {
		if (frame == null) {
			CGSize s = getContentSize();
			return CGRect.make(0, 0, s.width, s.height);
		}
		return frame.getRect();
	}

	/** Keeps the texture rect (the whole image for a sprite that had none). */
	public void setTexture(CCTexture2D texture) {
		CGRect rect = frame != null ? frame.getRect()
				: CGRect.make(0, 0, texture.getWidth(), texture.getHeight());
		setDisplayFrame(new CCSpriteFrame(texture.getFile(), texture, rect));
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = ccColor3B.ccc3(c.r, c.g, c.b);
	}

	public ccColor3B getColor() {
		return ccColor3B.ccc3(color.r, color.g, color.b);
	}

	public void setFlipX(boolean f) {
		flipX = f;
	}

	public boolean getFlipX() {
		return flipX;
	}

	public void setFlipY(boolean f) {
		flipY = f;
	}
}
