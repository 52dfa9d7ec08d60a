/*
 * Tests the lobby for a logged-in user: the per-channel counts and their periodic refresh,
 * entering a high-low channel, leaving a channel, quitting with the back key, and notices shown at
 * login or pushed later. Other players join through peers that send code 3010 and wait for 3011.
 * Results are read from ChannelLayer labels, static Poker state and the server's Player record.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.brilatra.poker.view.ChannelLayer;
import com.brilatra.poker.view.RoomListLayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Player;

/** The lobby's jobs: channel counts, entering and leaving a channel, quitting, notices. */
public class ChannelTest extends LobbyHost {

	@Test
	public void channelCountsShowAndRefreshEveryTenSeconds() throws Exception {
		enterLobby("kim");
		ChannelLayer channels = layer(ChannelLayer.class);
		// Element 1 of pokerCount is the second poker channel; with kim alone it shows 0, and the
		// total shows 1 user.
		assertEquals("0", label(channels, "pokerCount", 1));
		assertEquals("Participation : 1 users", label(channels, "totalCount", 0));
		// lee joins poker_channel_2, so pokerCount[1] should become 1 on the next refresh.
		peer("lee").ask("{\"code\":3010,\"channel\":\"poker_channel_2\"}", 3011);
		// Up to 11 s of app time allows one full ten-second refresh.
		assertTrue(until(() -> label(channels, "pokerCount", 1).equals("1"), 11000));
		assertEquals("Participation : 2 users", label(channels, "totalCount", 0));
		assertEquals("0", label(channels, "pokerCount", 0));

		touch(RANKING);	// the counts wait while the ranking is up, a tick passes, and go on once it closes
		assertTrue(until(() -> lobby.rank_view.isShown(), 3000));
		// Eleven seconds with the ranking up let a refresh tick pass while the counts wait.
		idle(11000);
		tap(field(lobby.rank_view, "exit_btn"));
		peer("park").ask("{\"code\":3010,\"channel\":\"poker_channel_3\"}", 3011);
		// 21 s leaves room for the counts to resume after the ranking closes and show park's join
		// in pokerCount[2].
		assertTrue(until(() -> label(channels, "pokerCount", 2).equals("1"), 21000));
		assertEquals("Participation : 3 users", label(channels, "totalCount", 0));
	}

	@Test
	public void highLowTabEntersAHighLowChannel() throws Exception {
		Player p = enterLobby("kim");
		touch(HIGH_LOW_TAB);
		idle(1000);
		// On the high-low tab, button index 2 is the third channel, high_channel_3.
		touchChannel(2);
		assertTrue(until(() -> layer(RoomListLayer.class) != null, 5000));
		assertEquals("high_channel_3", p.channel);
		assertEquals("high_channel_3", Poker.currentChannel);
		assertFalse(Poker.isPoker);
		assertTrue(until(() -> lobby.roomListView != null && lobby.roomListView.isShown(), 2000));
	}

	@Test
	public void exitLeavesTheChannelForTheLobby() throws Exception {
		Player p = enterLobby("kim");
		enterChannel(4);
		assertEquals("poker_channel_4", p.channel);
		touch(EXIT);
		assertTrue(until(() -> layer(ChannelLayer.class) != null, 5000));
		assertEquals("channel", Poker.layerName);
		// Leaving the channel clears the channel on the server's player record.
		assertNull(p.channel);
		idle(500);
		assertFalse(lobby.roomListView.isShown());
	}

	/** "Yes" sends 2020 and asks the activity to finish and System.exit 100 ms later (its handler's message 1):
	 *  the test takes that message off the queue before the looper reaches it, and stops there. */
	@Test
	public void backAsksToQuitAndTellsTheServer() throws Exception {
		Player p = enterLobby("kim");
		lobby.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to quit?", shadowOf(quit).getMessage().toString());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PokerChannelActivity.handler.hasMessages(1));
		PokerChannelActivity.handler.removeMessages(1);
		assertFalse(quit.isShowing());
		// After the quit message, the server drops the connection, so the player's client goes
		// null and no client remains.
		assertTrue(until(() -> p.client == null, 3000));
		assertTrue(server.clients.isEmpty());
	}

	@Test
	public void loginAndRealTimeNoticesAreShown() throws Exception {
		server.notice = "Maintenance at dawn";
		server.subNotice = "A gift waits in your mail box";
		enterLobby("kim");
		List<String> shown = new ArrayList<String>();
		// Collects each AlertDialog still showing as "title: message", so both login notices match
		// in any order.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing())
				shown.add(shadowOf((AlertDialog) d).getTitle() + ": " + shadowOf((AlertDialog) d).getMessage());
		assertTrue(shown.toString(), shown.contains("Notice: Maintenance at dawn"));
		assertTrue(shown.toString(), shown.contains("individual notice: A gift waits in your mail box"));
		server.realTimeNotice("Server restarts in 5 minutes");
		// The real-time notice comes as a toast whose view is a TextView, so its text is read from
		// that view.
		assertTrue(until(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
				&& ((TextView) ShadowToast.getLatestToast().getView()).getText().toString().equals("Server restarts in 5 minutes"), 3000));
	}
}
