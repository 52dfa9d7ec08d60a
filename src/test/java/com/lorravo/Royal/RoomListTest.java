/*
 * Checks the room list against rooms that Peers make by speaking the server protocol directly,
 * while kim drives the app's lobby. Checks cover what the list shows (rows, toasts, the table
 * layer) and the server's Room and seat state. roomOf builds each peer's room, and assertSeatedIn
 * is the shared end check for every path that should seat kim at a table.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilatra.poker.view.ListItemView;
import com.brilatra.poker.view.PokerGameLayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Player;
import server.Room;

/** The room list's jobs: its rows by mode, making a room, fast join, joining a listed room. */
public class RoomListTest extends LobbyHost {

	/** The names of the rows the list shows, comma-separated. */
	private String rows() {
		ListView list = field(lobby.roomListView, "roomListView");
		StringBuilder names = new StringBuilder();
		// Each name comes from the private "roomNameText" field of a child view, so only rows the
		// ListView has laid out are counted.
		for (int i = 0; i < list.getChildCount(); i++)
			names.append(i > 0 ? "," : "").append(((TextView) field(list.getChildAt(i), "roomNameText")).getText());
		return names.toString();
	}

	private ListItemView row(int i) {
		ListView list = field(lobby.roomListView, "roomListView");
		return (ListItemView) list.getChildAt(i);
	}

	/** A peer in poker channel 1 who has made a room and sits in it. */
	private Peer roomOf(String nickname, String password, String mode) throws Exception {
		Peer peer = peer(nickname);
		// ask blocks until the reply with the awaited code, so once roomOf returns the server has
		// made the room and seated the peer, and tests may read peer.player.room.
		peer.ask("{\"code\":3010,\"channel\":\"poker_channel_1\"}", 3011);
		peer.ask("{\"code\":4020,\"roomName\":\"" + nickname + " room\",\"password\":\"" + password + "\",\"initAsset\":\"1\",\"mode\":\""
				+ mode + "\",\"bettingStyle\":\"59f\"}", 4031);
		return peer;
	}

	/** The table is open, the room list gone from over it, and the server has p in a seat of room. */
	private void assertSeatedIn(Player p, Room room) {
		// The room list closes after the table opens, so the second wait gives it time before the
		// final visibility check.
		assertTrue(until(() -> layer(PokerGameLayer.class) != null, 5000));
		assertEquals("gameRoom", Poker.layerName);
		assertEquals(room, p.room);
		assertEquals(p, room.seats[p.seat]);
		idle(1000);
		assertFalse(lobby.roomListView.isShown());
	}

	/** Types the password into the row's password box and touches "ok". */
	private void answerPassword(String password) {
		idle(100);
		// The password prompt is the latest AlertDialog; its input is found by id and the positive
		// button submits it.
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		type((EditText) box.findViewById(R.id.room_password_input), password);
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	@Test
	public void listShowsTheRoomsOfTheToggledMode() throws Exception {
		Peer lee = roomOf("lee", "", "choice");
		roomOf("park", "", "normal");
		enterLobby("kim");
		enterChannel(1);
		assertTrue(until(() -> rows().equals("lee room"), 2000));
		// "1 / 5" shows the creator as the only player counted.
		assertEquals("1 / 5", ((TextView) field(row(0), "inwonCountText")).getText().toString());
		touch(NORMAL);
		assertTrue(until(() -> rows().equals("park room"), 2000));
		touch(CHOICE);
		assertTrue(until(() -> rows().equals("lee room"), 2000));
		tap(row(0));	// 100 is below the stake's 50만
		assertEquals("보유금액이 50만 이상이어야 입장 가능합니다.", ShadowToast.getTextOfLatestToast());
		idle(500);
		// The refused tap leaves lee's room with its creator alone.
		assertEquals(1, lee.player.room.count());
	}

	@Test
	public void listKeepsTheToggledModeWhenTheRoomDialogCloses() throws Exception {
		roomOf("park", "", "normal");
		enterLobby("kim");
		enterChannel(1);
		touch(NORMAL);
		assertTrue(until(() -> rows().equals("park room"), 2000));
		touch(MAKE_ROOM);
		// Opening the make-room dialog hides the list; cancelling must bring it back still
		// filtered to normal.
		assertTrue(until(() -> !lobby.roomListView.isShown(), 1000));
		touch(MAKE_CANCEL);
		assertTrue(until(() -> lobby.roomListView.isShown(), 2000));
		assertEquals("park room", rows());
	}

	@Test
	public void roomMadeFromTheDialogOpensItsTable() throws Exception {
		Player p = enterLobby("kim");
		enterChannel(1);
		touch(MAKE_ROOM);
		assertTrue(until(() -> lobby.roomListView2 != null && lobby.roomListView2.isShown(), 2000));
		type(lobby.roomListView2.roomname_input, "kim room");
		type(lobby.roomListView2.pw_input, "1234");
		// The three choices set the values asserted below: initAsset 2, mode "normal" and
		// bettingStyle "59f+".
		touch(MONEY_2);
		touch(MAKE_NORMAL);
		touch(MAKE_59F_PLUS);
		touch(MAKE);
		assertTrue(until(() -> p.room != null, 5000));
		Room r = p.room;
		assertEquals("kim room", r.name);
		assertEquals("1234", r.password);
		assertEquals(2, r.initAsset);
		assertEquals("normal", r.mode);
		assertEquals("59f+", r.bettingStyle);
		assertSeatedIn(p, r);
		assertFalse(lobby.roomListView2.isShown());
	}

	@Test
	public void fastJoinSeatsInAFreeRoomOrSaysThereIsNone() throws Exception {
		Player p = enterLobby("kim");
		enterChannel(1);
		touch(FAST);
		// With no room in the channel, fast join only toasts; once lee's choice room exists the
		// same button seats kim there.
		assertTrue(until(() -> "No rooms available".equals(ShadowToast.getTextOfLatestToast()), 2000));
		Peer lee = roomOf("lee", "", "choice");
		touch(FAST);
		assertSeatedIn(p, lee.player.room);
	}

	@Test
	public void lockedRoomOpensWithItsPasswordOnly() throws Exception {
		Peer lee = roomOf("lee", "1234", "choice");
		Player p = enterLobby("kim");
		enterChannel(1);
		assertTrue(until(() -> rows().equals("lee room"), 2000));
		tap(row(0));
		// A wrong password only toasts, and the room still counts one player; the right one seats
		// kim.
		answerPassword("9999");
		assertEquals("Password is incorrect", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lee.player.room.count());
		tap(row(0));
		answerPassword("1234");
		assertSeatedIn(p, lee.player.room);
	}

	@Test
	public void fullRoomRefusesAndAnOpenOneSeats() throws Exception {
		Room full = roomOf("lee", "", "choice").player.room;
		// Seats 1 to 4 get house players beside the creator, filling the room.
		for (int i = 1; i < 5; i++) {
			Player h = new Player();
			h.house = true;
			full.seat(h, i);
		}
		Peer park = roomOf("park", "", "choice");
		Player p = account("kim@example.com", "kim", "secret1");
		// 500000 meets the 50만 stake the choice room demanded in the first test, so the refusal
		// below can only come from the full room.
		p.asset = 500000;
		lobby(p);
		enterChannel(1);
		// Both rooms are choice mode, so both list, lee's first.
		assertTrue(until(() -> rows().equals("lee room,park room"), 2000));
		tap(row(0));
		assertTrue(until(() -> "Room is full".equals(ShadowToast.getTextOfLatestToast()), 2000));
		tap(row(1));
		assertSeatedIn(p, park.player.room);
	}
}
