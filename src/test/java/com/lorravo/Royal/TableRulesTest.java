package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

import server.GameServer;
import server.HandValue;
import server.Player;

/** The stand-in server's rules that the table's jobs rest on: which hand wins, who bets next, when a round ends. */
public class TableRulesTest {

	static int compare(int[] a, int[] b) {
		return Integer.signum(HandValue.high(a).compareTo(HandValue.high(b)));
	}

	@Test
	public void ranksHands() {
		int[] mountain = { 110, 211, 312, 413, 114, 202, 303 }, back = { 114, 202, 303, 404, 105, 209, 311 };
		int[] kingStraight = { 109, 210, 311, 412, 113, 202, 303 }, flush = { 102, 105, 107, 109, 111, 213, 314 };
		int[] fullHouse = { 102, 202, 302, 109, 209, 313, 414 }, twoPairAce = { 108, 208, 105, 205, 114, 302, 403 };
		int[] twoPairKing = { 108, 208, 105, 205, 113, 302, 403 };
		assertEquals(5, HandValue.high(back).point);
		assertEquals(1, compare(mountain, back));
		assertEquals(1, compare(back, kingStraight));
		assertEquals(1, compare(flush, mountain));
		assertEquals(1, compare(fullHouse, flush));
		assertEquals(1, compare(twoPairAce, twoPairKing));
		assertEquals(9, HandValue.high(new int[] { 109, 110, 111, 112, 113, 202, 303 }).point);
		assertEquals(10, HandValue.high(new int[] { 110, 111, 112, 113, 114, 202, 303 }).point);
		// lows: five ranks of 8 or lower, ace low; the lower the better; none is 20
		HandValue wheel = HandValue.low(back), eight = HandValue.low(new int[] { 108, 207, 305, 403, 102, 213, 313 });
		assertEquals(1, wheel.point);
		assertTrue(wheel.compareTo(eight) > 0);
		assertEquals(20, HandValue.low(kingStraight).point);
	}

	/** Three players: the first bettor halves, the next dies, the last raises by half; the first calls and the
	 *  round ends there, the dead seat passed over; the next card goes to the two live seats. */
	@Test
	public void passesOverTheDeadAndEndsTheRoundAtTheLastCall() throws Exception {
		GameServer server = new GameServer(0);
		server.start();
		try {
			Peer[] p = new Peer[3];
			for (int i = 0; i < 3; i++) {
				Player a = new Player();
				a.email = a.nickname = a.password = "p" + i;
				a.asset = 1000;
				server.accounts.put(a.email, a);
				p[i] = new Peer(server, a, a.password);
				p[i].ask("{\"code\":3010,\"channel\":\"poker_channel_1\"}", 3011);
				p[i].ask(i == 0 ? "{\"code\":4020,\"roomName\":\"r\",\"password\":\"\",\"initAsset\":\"1\",\"mode\":\"normal\",\"bettingStyle\":\"59f\"}"
						: "{\"code\":4040,\"mode\":\"normal\"}", 4031);
			}
			for (Peer q : p)
				q.send("{\"code\":5010}");
			for (Peer q : p)
				q.read(5021);
			for (Peer q : p)
				q.send("{\"code\":5022,\"selectCard\":0}");
			int first = bettor(p[0].read(5024));
			int dead = (first + 1) % 3, last = (first + 2) % 3;
			p[first].send("{\"code\":5034}");
			assertEquals(dead, next(p[0].read(5061)));
			p[dead].send("{\"code\":5036,\"boom\":false}");
			assertEquals(last, next(p[0].read(5061)));
			p[last].send("{\"code\":5034}");
			assertEquals(first, next(p[0].read(5061)));
			p[first].send("{\"code\":5035}");
			assertEquals(-1, next(p[0].read(5061)));
			assertEquals(2, ((JSONArray) p[0].read(5024).get("clients")).size());
		} finally {
			server.stop();
		}
	}

	static int bettor(JSONObject deal) {
		for (Object c : (JSONArray) deal.get("clients"))
			if ((Boolean) ((JSONObject) c).get("betting"))
				return ((Long) ((JSONObject) c).get("seat")).intValue();
		return -1;
	}

	static int next(JSONObject bet) {
		return ((Long) bet.get("nextBetting")).intValue();
	}
}
