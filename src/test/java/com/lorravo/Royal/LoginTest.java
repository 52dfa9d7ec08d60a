/*
 * Drives the login screen against the test's game server and checks both sides: on the app,
 * toasts, started activities, saved preferences and the Network user; on the server, which account
 * holds a client. Each test seeds an account before it touches the screen, except the form-check
 * test, which needs only the screen. The auto-login and second-login tests each span two app
 * starts or two connections to the same account.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.brilatra.poker.utils.SharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.Client;

/** J2 log in, J3 auto login, J10 second login of a connected account. */
public class LoginTest extends AccountHost {

	@Test
	public void emailAndPasswordOpenTheLobby() throws Exception {
		// The account is seeded on the server before the app sends anything, so login() has a
		// matching email and password to accept.
		account("kim@example.com", "kim", "secret1");
		PokerChannelActivity lobby = login("kim@example.com", "secret1");
		assertNotNull(lobby);
		assertEquals("kim", Network.getInstance().user.getNickname());
		assertNotNull(server.account("kim@example.com").client);
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg.contains("356938035643809"));	// the device id stays out of the log
	}

	/**
	 * These checks run on the device alone, so no connection should ever reach the server.
	 */
	@Test
	public void formChecksStopTheLoginBeforeTheServer() {
		PokerLoginActivity screen = loginScreen();
		submitLogin(screen, "", "secret1");
		assertEquals("please enter your ID(email)", toast());
		submitLogin(screen, "kim@example", "secret1");
		assertEquals("Please fill in the email form ID", toast());
		submitLogin(screen, "kim@example.com", "");
		assertEquals("please enter your password", toast());
		// The pause gives any stray request time to arrive before the check that no client
		// connected.
		idle(500);
		assertTrue(server.clients.isEmpty());
	}

	@Test
	public void wrongEmailOrPasswordIsRefused() throws Exception {
		account("kim@example.com", "kim", "secret1");
		PokerLoginActivity screen = loginScreen();
		submitLogin(screen, "lee@example.com", "secret1");
		assertEquals("Account(E-mail) or password is incorrect.", toast());
		submitLogin(screen, "kim@example.com", "secret2");
		assertEquals("Account(E-mail) or password is incorrect.", toast());
		// A refused login starts no activity and leaves the account without a server client, for
		// an unknown email and for a wrong password alike.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(server.account("kim@example.com").client);
	}

	@Test
	public void autoLoginTakesTheNextStartToTheLobby() throws Exception {
		account("kim@example.com", "kim", "secret1");
		PokerLoginActivity screen = loginScreen();
		// Ticking this box stores the "check" preference that the assertion after the login reads.
		tap(screen.loginView.loginView.getChildAt(8));	// the "Auto login" box
		idle(100);
		submitLogin(screen, "kim@example.com", "secret1");
		follow(PokerChannelActivity.class, 10000).finish();
		assertTrue(SharedPreference.getBooleanSharedPreference(screen, "check"));
		Network.closeOldNetwork();	// the app ends
		// Closing the network drops the account's server client some time later, so the test polls
		// for it.
		assertTrue(until(() -> server.account("kim@example.com").client == null, 3000));

		// The second start shows no form: the saved login leads through the second intro screen to
		// the lobby, and the server gives the account a client again.
		launch();
		follow(PokerIntro2Activity.class, 2000);
		follow(PokerChannelActivity.class, 10000);
		assertNotNull(server.account("kim@example.com").client);
	}

	@Test
	public void secondLoginEndsTheFirstConnection() throws Exception {
		// peer() logs the account in on its own socket first, so the app's login below is the
		// account's second.
		Peer first = peer("kim");
		Client firstClient = server.account("kim@example.com").client;

		submitLogin(loginScreen(), "kim@example.com", "secret1");
		// The app answers the second login with this dialog, and the lobby opens only after its
		// positive button is pressed.
		dialog("Last game session has been ended due to unknown error.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(PokerChannelActivity.class, 10000);
		// readLine returns null at end of stream, which shows that the server closed the peer's
		// socket.
		assertNull(first.in.readLine());	// the server ended the first connection
		assertNotNull(server.account("kim@example.com").client);
		assertNotSame(firstClient, server.account("kim@example.com").client);
	}
}
