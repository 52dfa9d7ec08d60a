package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import com.brilatra.poker.view.ChattingView;
import com.brilatra.poker.view.RoomListLayer;

import org.junit.Test;

import server.Player;
import server.Table;

/** J24 to J29: the game table, played through its touches against the stand-in server. */
public class TableTest extends TableHost {

	/** Whether a nickname is shown at a place: its label sits left of the avatar back and below it. */
	static boolean seated(String nickname, int place) {
		return shownAt(nickname, -1, AVATAR[place][1] + 105) && shown(nickname).get(0).getPosition().x == AVATAR[place][0] - 163;
	}

	/** The peer goes into poker channel 1 and takes a seat by fast join in a normal room. */
	static Peer joins(Peer p) throws Exception {
		p.ask("{\"code\":3010,\"channel\":\"poker_channel_1\"}", 3011);
		p.ask("{\"code\":4040,\"mode\":\"normal\"}", 4031);
		return p;
	}

	/** J24: kim joins lee's room by fast join and sees both seats; park comes in, lee goes out. */
	@Test
	public void seesTheSeatsAndPlayersComingAndGoing() throws Exception {
		Peer lee = peer("lee");
		lee.ask("{\"code\":3010,\"channel\":\"poker_channel_1\"}", 3011);
		lee.ask("{\"code\":4020,\"roomName\":\"lee\",\"password\":\"\",\"initAsset\":\"1\",\"mode\":\"normal\",\"bettingStyle\":\"59f\"}", 4031);
		toRoomList("kim", 1000, false);
		touch(NORMAL);
		touch(FAST);
		await("the table", () -> seated("kim", 0) && seated("lee", 4), 5000);
		assertTrue(labels().contains("$ 1,000"));
		assertEquals(1, me.seat);

		Peer park = joins(peer("park"));
		await("park at the table", () -> seated("park", 1), 5000);
		lee.send("{\"code\":4050}");
		await("lee gone", () -> shown("lee").isEmpty(), 5000);
		assertTrue(seated("park", 1) && seated("kim", 0));
		assertNull(room().seats[0]);
	}

	/** J25: a hand against the house in a normal room, from the deal to the showdown and the next deal. */
	@Test
	public void playsAHandToTheShowdownAndDealsTheNext() throws Exception {
		Table.random = new Random(4);	// kim opens the ace and makes three sevens against the house's ace-high
		toRoomList("kim", 1000, false);
		makeRoom(true, false);
		await("the card choice", () -> choiceCard(CHOICE_3[1]) != null, 60000);
		String open = choiceCard(CHOICE_3[1]);
		touch(lobby, CHOICE_3[1], CHOICE_Y);
		await("the open card at its slot", () -> shownAt(open + ".png", 457 + 2 * 45, 669), 60000);
		assertEquals(open, cards(me)[2]);
		Player house = room().seats[1];
		assertEquals("Dealer", house.nickname);

		// the 4th and 5th cards are bet by the app itself; the 6th: kim opens the betting with half
		await("the automatic betting", () -> !shown("gameroom_auto_betting_txt.png").isEmpty(), 60000);
		await("the betting buttons", () -> lit("gameroom_button_half.png"), 120000);
		touch(HALF);
		await("kim's half", () -> shownAt("gameroom_betting_half.png", 719, 703), 5000);
		await("the house's call", () -> shownAt("gameroom_betting_call.png", 405, 450), 60000);
		// the 7th: kim touches nothing; the turn timer checks for her
		await("the last round", () -> cards(me).length == 7 && lit("gameroom_button_check.png"), 120000);
		await("the automatic check", () -> shownAt("gameroom_betting_check.png", 719, 703), 20000);

		await("kim's win shown", () -> shownAt("win1.png", -1, 721), 120000);
		assertEquals(1100, me.asset + house.asset);
		assertTrue(me.asset > 1000);
		assertEquals(1, me.winCount);
		assertTrue(labels().contains("$ " + String.format("%,d", me.asset)));
		await("the next deal", () -> choiceCard(CHOICE_3[0]) != null, 60000);
	}

	/** J26: a hand in a high-low choice room: throw one card, open one, declare low; the pot split between the high and the low. */
	@Test
	public void declaresLowAndSplitsThePotWithTheHighWinner() throws Exception {
		Table.random = new Random(1);	// kim keeps 2-3-4-5-8 for a low; the house has ace-high and declares high
		toRoomList("kim", 1000, true);
		makeRoom(false, false);
		await("the card choice", () -> choiceCard(CHOICE_4[3]) != null, 60000);
		String thrown = choiceCard(CHOICE_4[0]), open = choiceCard(CHOICE_4[1]);
		touch(lobby, CHOICE_4[0], CHOICE_Y);
		assertTrue(shownAt("gameroom_throwcard.png", CHOICE_4[0], CHOICE_Y));
		touch(lobby, CHOICE_4[1], CHOICE_Y);
		await("the open card at its slot", () -> shownAt(open + ".png", 457 + 2 * 45, 669), 60000);
		assertEquals(open, cards(me)[2]);
		assertFalse(Arrays.asList(cards(me)).contains(thrown));
		Player house = room().seats[1];

		// the 6th card: a quarter; the 7th: a check or a call, whichever is lit
		await("the betting buttons", () -> lit("gameroom_button_quarter.png"), 120000);
		touch(QUARTER);
		await("kim's quarter", () -> shownAt("gameroom_betting_quarter.png", 719, 703), 5000);
		await("the last round", () -> cards(me).length == 7 && (lit("gameroom_button_check.png") || lit("gameroom_button_call.png")), 120000);
		touch(lit("gameroom_button_check.png") ? CHECK : CALL);
		await("the declaration", () -> !shown("gameroom_button_low.png").isEmpty(), 120000);
		assertFalse(shown("gameroom_button_swing.png").isEmpty());
		touch(LOW);
		await("the low win at kim's place and the high win at the house's", () -> shownAt("win1.png", -1, 721) && shownAt("win1.png", -1, 463), 120000);
		assertEquals(1, me.highWinCount);
		assertEquals(1, house.highWinCount);
		assertEquals(1100, me.asset + house.asset);
	}

	/** J29: the exit button takes kim back to the room list; in the next room she folds with too little left for the stake, and the table sends her out. */
	@Test
	public void exitsToTheRoomListAndIsSentOutWhenMoneyIsShort() throws Exception {
		toRoomList("kim", 9, false);
		makeRoom(true, true);
		touch(EXIT);
		await("the room list", () -> layer(RoomListLayer.class) != null && lobby.roomListView.isShown(), 5000);
		assertNull(me.room);

		makeRoom(true, true);	// a stake of 2: the ante and the automatic 4th and 5th rounds cost 8
		await("the betting buttons", () -> lit("gameroom_button_fold.png"), 180000);
		assertEquals(1, me.asset);
		touch(DIE);
		await("the room list", () -> layer(RoomListLayer.class) != null, 60000);
		assertNull(me.room);
		assertEquals(1, me.asset);
		assertEquals(1, me.loseCount);
	}

	/** J27: kim's chat and emoticon show at her place and reach park; park's chat shows at his place. */
	@Test
	public void chatsAndSendsAnEmoticon() throws Exception {
		toRoomList("kim", 1000, false);
		makeRoom(true, false);
		Peer park = joins(peer("park"));
		await("park at the table", () -> seated("park", 1), 5000);

		touch(CHATTING);
		idle(300);
		EditText box = chatBox(lobby.findViewById(android.R.id.content));
		assertTrue(box.isShown());
		type(box, "good luck");
		touch(SEND);
		await("kim's bubble", () -> shownAt("gameroom_chatting_bubble.png", 565, 733) && shownAt("good luck", -1, 733), 5000);
		assertEquals("good luck", park.read(13011).get("msg"));

		touch(SMILE);
		await("the emoticons", () -> !shown("gameroom_emoticon_bg.png").isEmpty(), 2000);
		touch(lobby, 265, 313);	// the second of the first row
		await("kim's emoticon", () -> shownAt("emoticon02.png", 405 + 73, 657 + 73), 5000);
		assertEquals(1L, park.read(13021).get("emoticon"));

		park.send("{\"code\":13010,\"msg\":\"thanks\"}");
		await("park's bubble", () -> shownAt("gameroom_chatting_bubble.png", 229, 472) && shownAt("thanks", -1, 472), 5000);
	}

	static EditText chatBox(View v) {
		if (v instanceof ChattingView)
			return (EditText) ((ViewGroup) v).getChildAt(0);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = chatBox(((ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return null;
	}

	/** J28: a touch on park's avatar opens his info panel with his record; a touch elsewhere closes it. */
	@Test
	public void showsAPlayersInfoOnHisAvatar() throws Exception {
		toRoomList("kim", 1000, false);
		makeRoom(true, false);
		Peer park = peer("park");
		park.player.winCount = 3;
		park.player.loseCount = 1;
		park.player.maxHaveAsset = 5000;
		joins(park);
		await("park at the table", () -> seated("park", 1), 5000);

		touch(AVATAR[1]);
		await("the info panel", () -> !shown("gameroom_info_back.png").isEmpty(), 2000);
		List<String> shown = labels();
		assertTrue(shown.toString(), shown.contains("3W1L") && shown.contains("$ 5,000") && shown.lastIndexOf("park") > shown.indexOf("park"));
		touch(lobby, 1200, 700);
		await("the panel closed", () -> shown("gameroom_info_back.png").isEmpty() && !labels().contains("3W1L"), 2000);
	}
}
