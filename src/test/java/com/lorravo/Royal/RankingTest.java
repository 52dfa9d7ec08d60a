/*
 * Opens the ranking from the lobby, checks the order of its names and the player's own row, and
 * closes it back to the channel layer with no popup flag left set.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import org.junit.Test;

/** J21: the ranking over the lobby, and its close button. */
public class RankingTest extends LobbyHost {

	@Test
	public void rankingShowsTheTopAndMyRankThenCloses() throws Exception {
		enterLobby("kim");
		touch(RANKING);
		// Waiting for "Jack", the last of the four top names, lets the whole list fill in before
		// the text is read.
		assertTrue(until(() -> lobby.rank_view.isShown() && texts(lobby.rank_view).contains("Jack"), 3000));
		String shown = texts(lobby.rank_view);
		// Names are located with their trailing "|" in the joined text, so "Ace" must come before
		// "King" and "Queen" before "Jack". The text must also hold kim and "5th".
		assertTrue(shown, shown.indexOf("Ace|") < shown.indexOf("King|") && shown.indexOf("Queen|") < shown.indexOf("Jack|"));
		assertTrue(shown, shown.contains("kim|") && shown.contains("5th|"));
		ImageButton close = field(lobby.rank_view, "exit_btn");
		tap(close);
		idle(200);
		assertFalse(lobby.rank_view.isShown());
		assertEquals("channel", Poker.layerName);
		assertFalse(Poker.ispop);
	}
}
