package com.lorravo.Royal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.brilatra.poker.view.ChannelLayer;
import com.brilatra.poker.view.RoomListLayer;

import org.cocos2d.nodes.CCLabel;

import server.Player;

/**
 * The lobby's part of the host: a user logged in to the lobby, the places where the lobby and the
 * room list draw their buttons (screen pixels, y from the top: the sprite's setSprite corner plus half
 * its image), and other players who talk to the server over their own connection.
 */
public abstract class LobbyHost extends AppHost {
	// ChannelLayer
	static final float[] FREE_CHARGE = { 100, 55 }, HIGH_LOW_TAB = { 1164, 271 };
	static final float[] MAIL = { 521, 725 }, RANKING = { 745, 725 }, TAKE_ALL = { 494, 595 }, MAIL_CLOSE = { 785, 595 };
	// RoomListLayer and its room-make dialog
	static final float[] FAST = { 1186, 656 }, MAKE_ROOM = { 993, 656 }, EXIT = { 1088, 525 }, CHOICE = { 348, 747 }, NORMAL = { 562, 747 };
	static final float[] MAKE = { 927, 225 }, MAKE_CANCEL = { 927, 334 }, MONEY_2 = { 428, 598 }, MAKE_NORMAL = { 688, 626 }, MAKE_59F_PLUS = { 913, 626 };

	/** A new account logged in from the launcher, in the lobby with its buttons shown. */
	protected Player enterLobby(String nickname) throws Exception {
		Player p = account(nickname + "@example.com", nickname, "secret1");
		lobby(p);
		return p;
	}

	/** Touches channel button i (0..3) of the tab shown. */
	protected void touchChannel(int i) {
		touch(lobby, 530 + 197 * i, 458);
	}

	/** From the lobby into poker channel n (1..4): the room list with its rows. */
	protected void enterChannel(int n) {
		touchChannel(n - 1);
		if (!until(() -> layer(RoomListLayer.class) != null && lobby.roomListView != null && lobby.roomListView.isShown(), 5000))
			throw new AssertionError("no room list");
	}

	/** The texts of the TextViews under v, in order, each followed by "|". */
	protected static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	protected static String label(Object layer, String field, int i) {
		Object v = field(layer, field);
		return ((CCLabel) (v instanceof Object[] ? ((Object[]) v)[i] : v)).getString();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
