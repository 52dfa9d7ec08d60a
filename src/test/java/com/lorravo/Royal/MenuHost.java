package com.lorravo.Royal;

import android.app.Activity;
import android.app.AlertDialog;

import com.brilatra.poker.view.ChannelLayer;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Player;

/**
 * The lobby's menus (bank, shop, settings, jackpot): the way there, and what their screens show.
 * Positions are the centres of the sprites the layers place (top-left corner + half the image).
 */
public abstract class MenuHost extends AppHost {
	/** The lobby's menu row (ChannelLayer, 100x100 buttons at y 675). */
	static final float MENU_Y = 725, CASINO = 633, SHOP = 859, BANK = 971, SETTING = 1082;
	/** The exit button most menus place at (1057, 38), 180x80. */
	static final float EXIT_X = 1147, EXIT_Y = 78;

	protected Player kim() throws Exception {
		return account("kim@example.com", "kim", "secret1");
	}

	/** Touches (x, y) and waits for a layer of that class to run. */
	protected <T extends CCNode> T open(Activity a, float x, float y, Class<T> type) {
		touch(a, x, y);
		if (!until(() -> layer(type) != null, 4000))
			throw new AssertionError(type.getSimpleName() + " not shown");
		idle(400);
		return layer(type);
	}

	/** The sprites of the running scene that show that image. */
	protected static List<CCSprite> sprites(String image) {
		List<CCSprite> out = new ArrayList<CCSprite>();
		for (CCNode n : nodes())
			if (n instanceof CCSprite && ((CCSprite) n).displayedFrame() != null && image.equals(((CCSprite) n).displayedFrame().getName()))
				out.add((CCSprite) n);
		return out;
	}

	protected static CCSprite sprite(String image) {
		return sprites(image).get(0);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with that text. */
	protected void toast(String text) {
		if (!until(() -> text.equals(toast()), 4000))
			throw new AssertionError("no toast \"" + text + "\", last: " + toast());
	}

	/** Waits for a dialog with that message, and presses its positive button. */
	protected void yes(String message) {
		until(() -> showing(message), 3000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (!showing(message))
			throw new AssertionError("no dialog \"" + message + "\"");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	protected static boolean showing(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && message.equals(Shadows.shadowOf(d).getMessage().toString());
	}
}
