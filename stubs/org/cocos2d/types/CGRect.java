// Part of the cocos2d-android stand-in: a rectangle (origin at its lower left).
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin = CGPoint.zero();
	public CGSize size = CGSize.make(0, 0);

	public static CGRect make(float x, float y, float w, float h) {
		CGRect r = new CGRect();
		r.origin = CGPoint.make(x, y);
		r.size = CGSize.make(w, h);
		return r;
	}

	/** Left and bottom edges inside, right and top outside: a box of no width or height holds no point. */
	public boolean contains(float x, float y) {
		return x >= origin.x && x < origin.x + size.width && y >= origin.y
				&& y < origin.y + size.height;
	}

	@Override
	public String toString() {
		return "{" + origin + ", " + size + "}";
	}
}
