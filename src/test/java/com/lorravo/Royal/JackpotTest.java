/*
 * Tests the jackpot mini-game from the lobby menu. Each start costs a coin, then the player
 * guesses high or low on cards and may stop to take the prize. Right after start, reflection moves
 * chosen cards to the front of the game's private deck, so each outcome is fixed. Results are
 * checked in toasts, coin labels, the server's Player and a peer's broadcast.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;

import com.brilatra.poker.view.PokerJackpotLayer;

import java.lang.reflect.Field;
import java.util.List;

import org.json.simple.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Player;

/** J39: the jackpot mini-game: a coin a game, high or low on five cards, stop, 777. */
public class JackpotTest extends MenuHost {
	// PokerJackpotLayer: start (200x100 at 48, 48), high, low, stop (280x100 at 198/499/804, 667)
	static final float START_X = 148, START_Y = 98, HIGH = 338, LOW = 639, STOP = 944, BUTTON_Y = 717;

	private PokerJackpotLayer game;

	private void casino(Player kim) {
		lobby = lobby(kim);
		game = open(lobby, CASINO, MENU_Y, PokerJackpotLayer.class);
	}

	/** Starts a game and puts these cards first in its shuffled deck (suit*100 + rank, 7 is neither high nor low). */
	@SuppressWarnings("unchecked")
	private void start(Integer... cards) throws Exception {
		touch(lobby, START_X, START_Y);
		// cardNumber is the layer's private deck, reached by reflection after the start touch has
		// filled it.
		Field f = PokerJackpotLayer.class.getDeclaredField("cardNumber");
		f.setAccessible(true);
		List<Integer> deck = (List<Integer>) f.get(game);
		for (int i = 0; i < cards.length; i++)
			deck.add(i, deck.remove(deck.indexOf(cards[i])));
		idle(1600);	// the cards are dealt, the buttons light
	}

	private void press(float x) {
		touch(lobby, x, BUTTON_Y);
		idle(1600);
	}

	@Test
	public void aRightGuessThenStopPaysThePrize() throws Exception {
		Player kim = kim();	// 3 coins, 100 in the pocket
		casino(kim);
		assertTrue(labels().contains("3"));
		// 110 is rank 10, above 7, so HIGH is the right guess; the coin label drops from 3 to 2.
		start(110);
		assertTrue(labels().contains("2"));
		press(HIGH);
		press(STOP);
		toast("Received $ 10,000 in prize money");
		// A pocket of 100 plus the 10,000 prize gives 10100.
		assertEquals(10100, kim.asset);
		assertEquals(2, kim.coin);
	}

	@Test
	public void aWrongGuessPaysTheConsolationAndNoCoinNoGame() throws Exception {
		Player kim = kim();
		kim.coin = 1;
		casino(kim);
		// 102 is rank 2, below 7, so HIGH is wrong and pays the 1,000 consolation, leaving 1100
		// and no coin.
		start(102);
		press(HIGH);
		toast("Received $ 1,000 in prize money");
		assertEquals(1100, kim.asset);
		assertEquals(0, kim.coin);

		idle(1500);
		touch(lobby, START_X, START_Y);
		toast("Not enough coin");
		assertTrue(labels().contains("0"));
	}

	@Test
	public void threeSevensHitTheJackpotAnnouncedToEveryone() throws Exception {
		Player kim = kim();
		Peer lee = peer("lee");
		casino(kim);

		// Three sevens are dealt first, and a press on each leads to the 777 toast.
		start(107, 207, 307);
		press(HIGH);
		press(LOW);
		touch(lobby, HIGH, BUTTON_Y);
		toast("Congratulations! 777 jackpot is here");
		// The 77,700,000 jackpot plus the pocket's 100.
		assertTrue(until(() -> kim.asset == 77700100, 3000));
		assertEquals(2, kim.coin);
		// lee's own connection receives message 5101 naming kim and the amount.
		JSONObject heard = lee.read(5101);
		assertEquals("kim", heard.get("nickname"));
		assertEquals(77700000L, heard.get("jackpot"));
		assertTrue(until(() -> announced("kim has hit 7770만0000 jackpot"), 2000));
	}

	/**
	 * Scans every toast shown, not only the latest, since other toasts can follow the
	 * announcement.
	 */
	private static boolean announced(String text) {
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			if (t.getView() instanceof TextView && ((TextView) t.getView()).getText().toString().startsWith(text))
				return true;
		return false;
	}
}
