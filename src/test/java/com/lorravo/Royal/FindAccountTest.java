/*
 * Tests finding an ID by nickname and resetting a password through the login screen's popups. It
 * touches children of the form and popups by fixed index. Results are read from dialogs, toasts,
 * the form's ID field and the server's stored SHA-1 password. The refusal test covers an unknown
 * nickname, an account made on another device id, and an email paired with the wrong nickname.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.view.FindPw_SendView;
import com.brilatra.poker.view.LoginView;

import org.junit.Test;

/** J6 find the ID, J7 find the password then set a new one. */
public class FindAccountTest extends AccountHost {
	/**
	 * Expected text for both refusals that involve a nickname not registered to this phone's
	 * device id.
	 */
	static final String NOT_THIS_DEVICE = "Your nickname and this device dose not match\n please contact  support@company.example";

	/** Touches "find ID" on the login form and asks for the nickname's ID. */
	private void findId(LoginView form, String nickname) {
		// Child 5 of the form opens find-ID, child 6 opens find-password, and child 7 is the login
		// button.
		tap(form.getChildAt(5));
		ViewGroup ask = popup();
		// In the popup, child 3 is the first input and child 1 sends it.
		type((EditText) ask.getChildAt(3), nickname);
		tap(ask.getChildAt(1));
	}

	/** Touches "find password" on the login form and sends email and nickname. */
	private void findPassword(LoginView form, String email, String nickname) {
		tap(form.getChildAt(6));
		ViewGroup ask = popup();
		type((EditText) ask.getChildAt(3), email);
		type((EditText) ask.getChildAt(4), nickname);
		tap(ask.getChildAt(1));
	}

	@Test
	public void foundIdFillsTheIdField() throws Exception {
		account("kim@example.com", "kim", "secret1");
		LoginView form = loginScreen().loginView.loginView;
		findId(form, "kim");
		// The negative button is the one that copies the found ID into the form's id field, as the
		// assertion below checks.
		dialog("Requested ID is kim@example.com").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertEquals("kim@example.com", form.id_input.getText().toString());
	}

	@Test
	public void foundPasswordIsReplacedByANewOne() throws Exception {
		account("kim@example.com", "kim", "secret1");
		findPassword(loginScreen().loginView.loginView, "kim@example.com", "kim");
		// The new-password popup takes the place of the ask popup once the server accepts the
		// email and nickname.
		until(() -> popup() instanceof FindPw_SendView, 5000);
		ViewGroup change = popup();
		type((EditText) change.getChildAt(3), "secret9");
		tap(change.getChildAt(1));
		assertEquals("Your password has been changed", toast());
		// The server keeps the SHA-1 hex of the new password, the same form account() stores.
		assertEquals(ByteUtils.SHA1("secret9"), server.account("kim@example.com").password);
	}

	@Test
	public void unknownNicknameOtherDeviceOrWrongPairIsRefused() throws Exception {
		account("kim@example.com", "kim", "secret1");
		// lee's device differs from the phone's id, so lookups for lee are refused.
		account("lee@example.com", "lee", "secret1").device = "490154203237518";
		LoginView form = loginScreen().loginView.loginView;
		findId(form, "nobody");
		assertEquals("This ID is not available", toast());
		findId(form, "lee");
		assertEquals(NOT_THIS_DEVICE, toast());
		// kim's email paired with lee's nickname is refused the same way, and kim's stored hash
		// stays unchanged.
		findPassword(form, "kim@example.com", "lee");
		assertEquals(NOT_THIS_DEVICE, toast());
		assertEquals(ByteUtils.SHA1("secret1"), server.account("kim@example.com").password);
	}
}
