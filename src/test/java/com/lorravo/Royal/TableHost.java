package com.lorravo.Royal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.brilatra.poker.view.PokerGameLayer;
import com.brilatra.poker.view.RoomListLayer;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.json.simple.JSONObject;

import server.Player;
import server.Room;

/**
 * The table's part of the host: a user who goes from the lobby to a table, the places of the table's
 * sprites (screen pixels, y from the top: where the code puts a sprite, plus half its image), what the
 * running scene shows, and other players on their own connections.
 */
public abstract class TableHost extends AppHost {
	// ChannelLayer: the high-low tab, channel 1; RoomListLayer: normal toggle, make room; its dialog: second stake, make
	static final float[] HIGH_LOW_TAB = { 1164, 271 }, CHANNEL_1 = { 520, 458 }, NORMAL = { 562, 747 }, MAKE_ROOM = { 993, 656 };
	static final float[] MONEY_2 = { 428, 598 }, MAKE = { 927, 225 }, FAST = { 1186, 656 };
	// PokerGameLayer's buttons
	static final float[] CHECK = { 901, 591 }, HALF = { 1194, 591 }, QUARTER = { 1049, 591 }, DIE = { 1158, 727 }, CALL = { 936, 727 };
	static final float[] EXIT = { 70, 586 }, LOW = { 1046, 593 }, SMILE = { 85, 678 }, CHATTING = { 243, 678 }, SEND = { 708, 757 };
	/** The avatar backs by place: 0 is mine at the bottom, 1 and 2 on the left, 3 and 4 on the right. */
	static final float[][] AVATAR = { { 569, 665 }, { 231, 404 }, { 231, 146 }, { 1049, 146 }, { 1049, 404 } };
	/** The card-choice panel's cards: three in normal rooms, four in choice rooms. */
	static final float CHOICE_Y = 418, CHOICE_3[] = { 352, 640, 928 }, CHOICE_4[] = { 319, 533, 747, 961 };

	protected Player me;

	/** A new account with that money, from the launcher into channel 1 (poker or high-low) and its room list. */
	protected void toRoomList(String nickname, long money, boolean highLow) throws Exception {
		me = account(nickname + "@example.com", nickname, "secret1");
		me.asset = money;
		lobby(me);
		if (highLow) {
			touch(HIGH_LOW_TAB);
			idle(1000);
		}
		touch(CHANNEL_1);
		await("the room list", () -> layer(RoomListLayer.class) != null, 5000);
		idle(500);
	}

	/** Makes a room of the first stake (the second with stake2) from the room list: a normal room or a choice room. */
	protected PokerGameLayer makeRoom(boolean normal, boolean stake2) {
		if (normal)
			touch(NORMAL);
		touch(MAKE_ROOM);
		idle(500);
		if (stake2)
			touch(MONEY_2);
		touch(MAKE);
		await("the table", () -> layer(PokerGameLayer.class) != null, 5000);
		return layer(PokerGameLayer.class);
	}

	protected Room room() {
		return me.room;
	}

	/** Runs the app until the condition holds, or fails naming what did not come. */
	protected void await(String what, BooleanSupplier condition, long ms) {
		if (!until(condition, ms))
			throw new AssertionError("no " + what);
	}

	/** The cards the server holds for p: after the choice [hidden, hidden, open, 4th ...]. */
	protected String[] cards(Player p) {
		JSONObject o = new JSONObject();
		synchronized (server.lock) {
			p.room.table.putClientState(p, o);
		}
		return o.get("cards").toString().split(",");
	}

	/** The sprites shown of that image or sheet frame ("gameroom_exit.png", "412.png"), or labels of that text. */
	protected static List<CCSprite> shown(String image) {
		List<CCSprite> out = new ArrayList<CCSprite>();
		for (CCNode n : nodes()) {
			if (!(n instanceof CCSprite) || !n.getVisible())
				continue;
			CCSprite s = (CCSprite) n;
			if (s instanceof CCLabel ? image.equals(((CCLabel) s).getString())
					: s.displayedFrame() != null && s.displayedFrame().getName().equals(image))
				out.add(s);
		}
		return out;
	}

	/** Whether that image (or label) is shown centred at (x, y) of the screen, y from the top; x < 0 for any x. */
	protected static boolean shownAt(String image, float x, float y) {
		for (CCSprite s : shown(image))
			if ((x < 0 || Math.abs(s.getPosition().x - x) < 2) && Math.abs(800 - s.getPosition().y - y) < 2)
				return true;
		return false;
	}

	/** Whether that button is shown lit (pressable). */
	protected static boolean lit(String image) {
		for (CCSprite s : shown(image))
			if (s.getOpacity() == 255)
				return true;
		return false;
	}

	/** The card shown in the choice panel at x, or null when the panel is not shown. */
	protected static String choiceCard(float x) {
		if (shown("gameroom_cardchoice_back.png").isEmpty())
			return null;
		for (CCNode n : nodes())
			if (n instanceof CCSprite && n.getVisible() && n.getBoundingBox().contains(x, 800 - CHOICE_Y)
					&& ((CCSprite) n).displayedFrame() != null && ((CCSprite) n).displayedFrame().getName().matches("\\d{3}\\.png"))
				return ((CCSprite) n).displayedFrame().getName().substring(0, 3);
		return null;
	}

	@Override
	protected Peer peer(String nickname) throws Exception {
		Peer p = super.peer(nickname);
		p.player.asset = 1000;
		return p;
	}
}
