package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

/** J1: the launcher shows the intro, then PokerIntro2Activity, then the login screen. */
public class StartTest extends AppHost {

	@Test
	public void launcherReachesTheLoginForm() {
		launch();
		follow(PokerIntro2Activity.class, 2000);
		PokerLoginActivity login = follow(PokerLoginActivity.class, 4000);
		assertEquals(View.VISIBLE, login.loginView.loginView.getVisibility());
		assertTrue(login.loginView.loginView.id_input.isShown());
		assertTrue(login.loginView.loginView.password_input.isShown());
	}
}
