/*
 * Drives the lobby's bank screen by touches at fixed screen points and confirms its dialogs. It
 * then checks the pocket and bank labels together with the server's Player fields. The first test
 * covers a deposit, a withdrawal and a withdrawal of everything. The second covers amounts the
 * phone refuses before any dialog, and the third a deposit the server refuses once the daily count
 * is used up.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilatra.poker.view.BankLayer;
import com.brilatra.poker.view.ChannelLayer;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;
import server.Player;

/** J30: the bank moves money between the pocket and the bank. */
public class BankTest extends MenuHost {
	// BankLayer: the tabs (194x64 at y 446), the amount buttons (180x100 at y 520), "total" (250x76 at 968, 430)
	static final float DEPOSIT_TAB = 134, WITHDRAW_TAB = 333, TAB_Y = 478, AMOUNT_Y = 570, TEN_THOUSAND = 136,
			FIFTY_THOUSAND = 339, TOTAL_X = 1093, TOTAL_Y = 468;

	/**
	 * Waits up to 3 s for both texts to be among the visible labels. On failure, the message lists
	 * the labels seen.
	 */
	private void shows(String pocket, String bank) {
		assertTrue(labels() + "", until(() -> labels().containsAll(Arrays.asList(pocket, bank)), 3000));
	}

	@Test
	public void depositWithdrawAndWithdrawAll() throws Exception {
		Player kim = kim();
		kim.asset = 100000;
		PokerChannelActivity lobby = lobby(kim);
		open(lobby, BANK, MENU_Y, BankLayer.class);

		// From 100,000 in the pocket, depositing 50,000 leaves 50,000 on each side.
		touch(lobby, FIFTY_THOUSAND, AMOUNT_Y);
		yes("Do you want to deposit 5?");
		shows("$ 50,000", "$ 50,000");
		assertEquals(50000, kim.balance);
		toast("Bank transaction has been completed \n possible to make deposite 9 times");

		touch(lobby, WITHDRAW_TAB, TAB_Y);
		touch(lobby, TEN_THOUSAND, AMOUNT_Y);
		yes("Do you want to withdraw 1?");
		// Withdrawing 10,000 from a bank of 50,000 leaves 40,000 there and 60,000 in the pocket.
		shows("$ 60,000", "$ 40,000");
		assertEquals(40000, kim.balance);

		// The total button takes back all 40,000, giving a pocket of 100,000 and a bank of 0.
		touch(lobby, TOTAL_X, TOTAL_Y);
		yes("Do you want to withdraw the full amount?");
		shows("$ 100,000", "$ 0");
		assertEquals(100000, kim.asset);
		assertEquals(0, kim.balance);
	}

	@Test
	public void amountsBeyondThePocketOrTheBankAreRefusedOnThePhone() throws Exception {
		Player kim = kim();	// 100 in the pocket, nothing in the bank
		PokerChannelActivity lobby = lobby(kim);
		open(lobby, BANK, MENU_Y, BankLayer.class);

		touch(lobby, TEN_THOUSAND, AMOUNT_Y);
		toast("You can not deposit a larger amount of your pocket money.");
		touch(lobby, WITHDRAW_TAB, TAB_Y);
		touch(lobby, TEN_THOUSAND, AMOUNT_Y);
		toast("lack of bank balance");
		// Clears the recorded toasts, so the next check can only pass on a toast raised by the
		// total button.
		ShadowToast.reset();
		touch(lobby, TOTAL_X, TOTAL_Y);
		toast("lack of bank balance");
		// No confirmation dialog is left open, because the phone refused the amount itself.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(100, kim.asset);
		assertEquals(0, kim.balance);

		open(lobby, EXIT_X, EXIT_Y, ChannelLayer.class);
	}

	@Test
	public void theServerRefusesDepositsPastTheDailyLimit() throws Exception {
		Player kim = kim();
		kim.asset = 100000;
		// With today's date and the count already at DEPOSITS_A_DAY, the next deposit is one over
		// the limit.
		kim.day = LocalDate.now().toString();
		kim.deposits = GameServer.DEPOSITS_A_DAY;
		PokerChannelActivity lobby = lobby(kim);
		open(lobby, BANK, MENU_Y, BankLayer.class);

		touch(lobby, TEN_THOUSAND, AMOUNT_Y);
		yes("Do you want to deposit 1?");
		toast("You can not deposit  more today");
		// After the refusal, both balances are back at their starting values.
		shows("$ 100,000", "$ 0");
		assertEquals(100000, kim.asset);
		assertEquals(0, kim.balance);

		assertNotNull(open(lobby, EXIT_X, EXIT_Y, ChannelLayer.class));
	}
}
