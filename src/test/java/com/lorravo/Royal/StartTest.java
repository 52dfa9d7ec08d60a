package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J1: the launcher shows the intro, then PokerIntro2Activity, then the login screen. */
public class StartTest extends AppHost {

	@Test
	public void launcherReachesTheLoginForm() {
		ActivityController<PokerIntroActivity> intro = launch();
		idle(500);
		intro.pause().resume();	// a screen lock within the intro's 1.5 s
		follow(PokerIntro2Activity.class, 2000);
		idle(1000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());	// opened once
		PokerLoginActivity login = follow(PokerLoginActivity.class, 4000);
		assertEquals(View.VISIBLE, login.loginView.loginView.getVisibility());
		assertTrue(login.loginView.loginView.id_input.isShown());
		assertTrue(login.loginView.loginView.password_input.isShown());
	}
}
