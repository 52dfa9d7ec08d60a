/*
 * Turns cocos2d sprites into press-and-release buttons. addTouch fills three lists that share one
 * index: sprite, hit box and pressed flag. getTouch then matches a "down" or "up" point against
 * them. addTouch must run before getTouch, because the lists are only created there.
 */
package com.brilatra.poker.user;

import android.util.Log;

import com.brilatra.poker.utils.PlaySound;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CCTouch extends CCLayer {

	public ArrayList<CCSprite> buttonArray;
	public ArrayList<CGRect> rectArray;
	public ArrayList<Boolean> touchedArray;
	private PlaySound playsound;

	public CCTouch(PlaySound playSound) {
		playsound = playSound;
	}

	public void addTouch(CCSprite... param) {

		if (buttonArray == null) {
			buttonArray = new ArrayList<CCSprite>();
			rectArray = new ArrayList<CGRect>();
			touchedArray = new ArrayList<Boolean>();
		}

		for (CCSprite sprite : param) {
			buttonArray.add(sprite);
			// The box is read once, here, and never refreshed, so a sprite moved later is still
			// hit-tested at this spot.
			rectArray.add(sprite.getBoundingBox());
			touchedArray.add(false);
		}

	}

	public CCSprite getTouch(float x, float y, String downUp) {
		CCSprite returns = null;
		if (downUp.equals("down")) {
			// Boxes are tried in list order and the first hit wins, so a later overlapping button
			// is never reached.
			for (int i = 0; i < rectArray.size(); i++) {
				if (rectArray.get(i).contains(x, y)) {
					touchedArray.set(i, true);
					returns = buttonArray.get(i);
					
					returns.setOpacity(100);
					playsound.playSound2(0, "/button_click.ogg",1f);
					return returns;
				}
			}
			return returns;
		} else if (downUp.equals("up")) {
			for (int i = 0; i < rectArray.size(); i++) {
				// Only the first flagged index is handled: it is cleared and restored even when
				// the release lands outside its box, in which case null is returned.
				if (touchedArray.get(i)) {
					touchedArray.set(i, false);
					buttonArray.get(i).setOpacity(255);
					if (rectArray.get(i).contains(x, y)) {
						returns = buttonArray.get(i);
					}
					return returns;
				}
			}
			return returns;
		} else {
			Log.d("CCTouch", "=======================down up Error");
			throw new NullPointerException();
		}
	}
}
