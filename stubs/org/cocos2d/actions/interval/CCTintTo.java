// Part of the cocos2d-android stand-in: changes a sprite's colour to a given colour.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class CCTintTo extends CCIntervalAction {
	private final ccColor3B end;
	private ccColor3B from;

	private CCTintTo(float d, ccColor3B end) {
		duration = d;
		this.end = ccColor3B.ccc3(end.r, end.g, end.b);
	}

	public static CCTintTo action(float d, ccColor3B color) {
		return new CCTintTo(d, color);
	}

	@Override
	public CCTintTo copy() {
		return new CCTintTo(duration, end);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		// Non-sprite targets are skipped here, while cocos2d-android casts any target to its
		// colour protocol.
		if (aTarget instanceof CCSprite)
			from = ((CCSprite) aTarget).getColor();
	}

	@Override
	public void update(float t) {
		if (from != null)
			((CCSprite) target).setColor(ccColor3B.ccc3((int) (from.r + (end.r - from.r) * t),
					(int) (from.g + (end.g - from.g) * t), (int) (from.b + (end.b - from.b) * t)));
	}
}
