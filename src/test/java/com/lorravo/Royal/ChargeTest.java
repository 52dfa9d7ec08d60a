/*
 * Tests the lobby's free charge and the review bonus against both the server's Player record and
 * the app's user object. The first test charges from 100 to 200 and accepts the review dialog,
 * which starts a VIEW intent. A pause and resume of the lobby then stands for the return, and 100
 * more is paid. The second test forces the daily-count and asset-limit refusals.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;
import server.Player;

/** J19: the lobby's free charge, and the review bonus paid on the return from the store page. */
public class ChargeTest extends LobbyHost {

	@Test
	public void freeChargeThenTheReviewBonus() throws Exception {
		Player p = enterLobby("kim");
		touch(FREE_CHARGE);
		// Both the server record and the client's copy must reach 200, so the wait covers the
		// reply coming back.
		assertTrue(until(() -> p.asset == 200 && Network.getInstance().user.getAsset() == 200, 3000));
		assertEquals("money granted! you have 2 times left free game money charge today", ShadowToast.getTextOfLatestToast());
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(review.isShowing());
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// back from the store page
		Instrumentation back = new Instrumentation();
		// A pause followed by a resume on the lobby is what leads to the bonus being paid here.
		back.callActivityOnPause(lobby);
		back.callActivityOnResume(lobby);
		assertTrue(until(() -> p.asset == 300 && Network.getInstance().user.getAsset() == 300, 3000));
		assertTrue(p.reviewed);
		assertTrue(Poker.isReview);
		assertEquals("Game money has been paid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void freeChargeRefusedPastTheDailyCountOrAtTheLimit() throws Exception {
		Player p = enterLobby("kim");
		p.day = LocalDate.now().toString();
		// With day set to today, a count equal to CHARGES_A_DAY means no charge is left.
		p.charges = GameServer.CHARGES_A_DAY;
		p.reviewed = true;
		Poker.isReview = true;
		touch(FREE_CHARGE);
		assertTrue(until(() -> "number of Free charge been exceeded".equals(ShadowToast.getTextOfLatestToast()), 3000));
		p.charges = 0;
		// An asset exactly at CHARGE_LIMIT is refused, so the limit itself counts as too much.
		p.asset = GameServer.CHARGE_LIMIT;
		touch(FREE_CHARGE);
		assertTrue(until(() -> "free charge is available only if the amount is less than $2K".equals(ShadowToast.getTextOfLatestToast()), 3000));
		// The refused charge leaves the asset at CHARGE_LIMIT.
		assertEquals(GameServer.CHARGE_LIMIT, p.asset);
	}
}
