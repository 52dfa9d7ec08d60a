/*
 * Drives the login screen's sign-up form with taps and typing, then reads the result from the
 * toast or dialog it shows and from the accounts the test server holds. Each test opens the form
 * through signUpForm and then fills and sends it through submit. The terms box must be ticked
 * before a submit reaches the server, and it stays ticked across later submits.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.view.RecommendPopupView;
import com.brilatra.poker.view.SignUpView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Player;

/** J4 sign up, J5 set a recommender, J8 the terms page from sign-up. */
public class SignUpTest extends AccountHost {

	/** From the launcher to the sign-up form: the login screen's sign-up tab. */
	private SignUpView signUpForm(PokerLoginActivity screen) {
		// Child 3 of the login view is the sign-up tab; these child indices follow the layout's
		// order, so they must change with it.
		tap(screen.loginView.getChildAt(3));
		idle(100);
		SignUpView form = screen.loginView.signUpView;
		assertTrue(form.isShown());
		return form;
	}

	/** Types email, password and nickname into the form and touches its OK button. */
	private void submit(SignUpView form, String email, String password, String nickname) {
		// Children 2, 4 and 6 are the email, password and nickname fields, and child 7 is OK; each
		// call overwrites all three fields, so one form serves several submits.
		type((EditText) form.getChildAt(2), email);
		type((EditText) form.getChildAt(4), password);
		type((EditText) form.getChildAt(6), nickname);
		tap(form.getChildAt(7));
	}

	/** Touches "recommender" on the form and sends the nickname from its popup. */
	private void recommend(SignUpView form, String nickname) {
		// Child 14 opens the recommender popup, and the popup's child 1 sends the typed nickname.
		tap(form.getChildAt(14));
		RecommendPopupView popup = (RecommendPopupView) popup();
		type(popup.nickname_input, nickname);
		tap(popup.getChildAt(1));
	}

	@Test
	public void signUpMakesTheAccountAndReturnsToTheLoginScreen() throws Exception {
		SignUpView form = signUpForm(loginScreen());
		tap(form.getChildAt(10));	// "Female"
		submit(form, "lee@example.com", "secret2", "lee");
		// OK without the terms ticked is refused with a toast, and the typed fields stay for the
		// next tap of OK.
		assertEquals("You must accept the terms befor you can join", toast());
		tap(form.getChildAt(12));	// "Agree to the terms"
		idle(100);
		tap(form.getChildAt(7));
		dialog("Account was successfully created").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		follow(PokerLoginActivity.class, 2000);
		Player p = server.account("lee@example.com");
		assertEquals("lee", p.nickname);
		// The server keeps the SHA-1 of the typed password, not the password itself.
		assertEquals(ByteUtils.SHA1("secret2"), p.password);
		// Tapping Female before submitting is expected to give this avatar.
		assertEquals("avatar_basic2", p.avatar);
		assertEquals("356938035643809", p.device);
	}

	@Test
	public void formChecksStopTheSignUpBeforeTheServer() {
		Context app = RuntimeEnvironment.getApplication();
		// With no line-1 number the device is refused, which is the last check reached below.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(null);
		SignUpView form = signUpForm(loginScreen());
		submit(form, "lee@example", "secret2", "lee");
		assertEquals("ID is email form", toast());
		submit(form, "lee@example.com", "secret2", "");
		assertEquals("Please enter your nickname", toast());
		submit(form, "lee@example.com", "secret2", "le e");
		assertEquals("The nickname is not valid", toast());
		submit(form, "lee@example.com", "", "lee");
		assertEquals("Please enter your password", toast());
		submit(form, "lee@example.com", "secret2", "lee");	// a phone with no number
		assertEquals("you can not sign up from this device", toast());
		idle(500);
		// Every refusal comes from the app's own checks, so after the wait no client has connected
		// to the server.
		assertTrue(server.clients.isEmpty());
	}

	@Test
	public void takenEmailNicknameOrDeviceIsRefused() throws Exception {
		account("kim@example.com", "kim", "secret1");
		account("park@example.com", "park", "secret1");
		account("choi@example.com", "choi", "secret1");
		SignUpView form = signUpForm(loginScreen());
		tap(form.getChildAt(12));
		idle(100);
		// Each submit changes only one value from the one before: first the email is taken, then
		// the nickname, and at the third submit only the device is left in use.
		submit(form, "kim@example.com", "secret2", "lee");
		assertEquals("Email already in use", toast());
		submit(form, "lee@example.com", "secret2", "kim");
		assertEquals("Nickname already in use", toast());
		submit(form, "lee@example.com", "secret2", "lee");	// a fourth account on this phone
		assertEquals("You can not create more accounts", toast());
		assertNull(server.account("lee@example.com"));
	}

	@Test
	public void recommenderIsCheckedThenSentWithTheSignUp() throws Exception {
		account("kim@example.com", "kim", "secret1");
		PokerLoginActivity screen = loginScreen();
		SignUpView form = signUpForm(screen);
		// An unknown nickname is refused, and the form stays open for another try.
		recommend(form, "nobody");
		assertEquals("This nickname is incorrect, please change ", toast());
		recommend(form, "kim");
		assertEquals("This recommended ID has been set", toast());
		tap(form.getChildAt(12));
		idle(100);
		submit(form, "lee@example.com", "secret2", "lee");
		dialog("Account was successfully created");
		// The accepted recommender is stored by nickname on the new account.
		assertEquals("kim", server.account("lee@example.com").recommender);
	}

	@Test
	public void termsButtonOpensTheTermsPage() {
		SignUpView form = signUpForm(loginScreen());
		tap(form.getChildAt(13));	// "terms"
		PokerSetting_terms_webview page = follow(PokerSetting_terms_webview.class, 2000);
		WebView web = page.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("#terms"));
	}
}
