/*
 * Drives the lobby's settings layer by touching centres worked out from the layer's button
 * rectangles. Results are checked in the app (toasts, dialogs, sprites, preferences, started
 * activities) and on the server's Player. settings() opens the layer for a player, and
 * autoLoginSaved writes the preferences an auto login leaves, so the password and log-out tests
 * can see them updated or cleared. The @After hook resets the static sound flags, which would
 * otherwise carry over to the next test in the process.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.AvataChangeLayer;
import com.brilatra.poker.view.ChannelLayer;
import com.brilatra.poker.view.SettingLayer;
import com.brilatra.poker.view.SettingPasswordView;

import java.util.Arrays;

import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Player;

/** J34 to J38: avatar, password, sound toggles, help pages and mail, log out. */
public class SettingTest extends MenuHost {
	// SettingLayer: 280x180 buttons in columns x 34, 344, 657, 970 and rows y 267, 465; exit at (1057, 66)
	static final float LEFT = 174, HELP = 484, MIDDLE = 797, RIGHT = 1110, TOP = 357, BOTTOM = 555, OUT_Y = 106;
	// AvataChangeLayer: 210x220 covers at x 195, 423, 651, 877 and y 207
	static final float AVATAR_01 = 756, AVATAR_02 = 982, AVATAR_Y = 317;
	/**
	 * covered() counts the visible sprites showing this cover image.
	 */
	static final String COVER = "poker_setting_avata_cover.png";

	/**
	 * Preferences are read and written through the application context, the same store the app
	 * reads at its next start.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * One test turns both sounds off, and these static flags would carry that into later tests.
	 */
	@After
	public void soundsOn() {
		Utils.playBGM = true;
		Utils.isSound = true;
	}

	/**
	 * open() fails the test if the settings layer does not appear within its wait.
	 */
	private PokerChannelActivity settings(Player kim) {
		PokerChannelActivity lobby = lobby(kim);
		open(lobby, SETTING, MENU_Y, SettingLayer.class);
		return lobby;
	}

	/** The settings as an auto login saves them. */
	private void autoLoginSaved(Player kim) {
		// These are the keys the login screen's auto login uses: "check", the email as "id", and
		// the password as the server stores it.
		SharedPreference.putSharedPreference(app, "check", true);
		SharedPreference.putSharedPreference(app, "id", kim.email);
		SharedPreference.putSharedPreference(app, "password", kim.password);
	}

	private int covered() {
		int n = 0;
		for (CCSprite s : sprites(COVER))
			n += s.getVisible() ? 1 : 0;
		return n;
	}

	@Test
	public void changeToAnOwnedAvatar() throws Exception {
		Player kim = kim();
		kim.avatars.add("avatar_01");
		PokerChannelActivity lobby = settings(kim);
		open(lobby, LEFT, TOP, AvataChangeLayer.class);
		// With avatar_01 owned, six covers show.
		assertTrue(until(() -> covered() == 6, 3000));

		// The covers' centres are 877 + 105 = 982 for avatar_02 and 651 + 105 = 756 for avatar_01.
		// The unowned one only toasts; the owned one asks for confirmation and then changes the
		// avatar on both the server and the app.
		touch(lobby, AVATAR_02, AVATAR_Y);
		toast("This avatar does not have");
		touch(lobby, AVATAR_01, AVATAR_Y);
		yes("Do you want to change your avatar?");
		assertTrue(until(() -> showing("Changed avatar"), 3000));
		assertEquals("avatar_01", kim.avatar);
		assertEquals("avatar_01", Network.getInstance().user.getAvatar());
	}

	@Test
	public void changeThePassword() throws Exception {
		Player kim = kim();
		PokerChannelActivity lobby = settings(kim);
		autoLoginSaved(kim);
		SettingPasswordView box = lobby.setting_pass_view;
		touch(lobby, LEFT, BOTTOM);
		assertTrue(until(() -> box.getVisibility() == View.VISIBLE, 1000));

		// Child 1 of the password box is tapped with the input still empty, which only toasts.
		tap(box.getChildAt(1));
		toast("Please modify your password");
		// The spaces are trimmed before hashing: the value stored on the server and in the saved
		// preference is the SHA1 of "newpass1" alone.
		type(box.password_input, " newpass1 ");
		tap(box.getChildAt(1));
		assertTrue(until(() -> showing("Password has been changed"), 3000));
		String hash = ByteUtils.SHA1("newpass1");
		assertEquals(hash, kim.password);
		assertEquals(hash, SharedPreference.getSharedPreference(app, "password"));
		assertEquals(View.GONE, box.getVisibility());

		// The restart has no form, so it reaches the lobby only by logging in with the updated
		// saved hash.
		lobby.finish();
		Network.closeOldNetwork();	// the app ends; the next start logs in with the saved password
		assertTrue(until(() -> kim.client == null, 3000));
		launch();
		follow(PokerIntro2Activity.class, 2000);
		follow(PokerChannelActivity.class, 10000);
		assertTrue(until(() -> kim.client != null, 3000));
	}

	@Test
	public void soundTogglesAreKeptForTheNextStart() throws Exception {
		Player kim = kim();
		PokerChannelActivity lobby = settings(kim);
		// The right column's top and bottom buttons turn background music and effects off, and
		// both off sprites show.
		touch(lobby, RIGHT, TOP);
		touch(lobby, RIGHT, BOTTOM);
		assertTrue(sprite("poker_setting_backsong_off.png").getVisible());
		assertTrue(sprite("poker_setting_effect_off.png").getVisible());
		open(lobby, EXIT_X, OUT_Y, ChannelLayer.class);

		Network.closeOldNetwork();	// the app ends; the next process starts with both on
		// soundsOn() sets the static flags back to true as a fresh process would have them, so
		// what the reopened layer shows must come from saved storage.
		soundsOn();
		settings(kim);
		// After reopening, no background-music "on" sprite exists, only the off one, and effects
		// show off too.
		assertTrue(sprites("poker_setting_backsong_on.png").isEmpty());
		assertTrue(sprite("poker_setting_backsong_off.png").getVisible());
		assertTrue(sprite("poker_setting_effect_off.png").getVisible());
	}

	@Test
	public void helpPagesAndMailToSupport() throws Exception {
		Player kim = kim();
		PokerChannelActivity lobby = settings(kim);

		// The help column's top and bottom buttons open the same page, the second at its "#terms"
		// anchor.
		touch(lobby, HELP, TOP);
		WebView page = follow(PokerSetting_howtouse_webview.class, 1000).findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/howtoplay_poker/poker_index.jsp"));
		touch(lobby, HELP, BOTTOM);
		page = follow(PokerSetting_terms_webview.class, 1000).findViewById(R.id.webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/howtoplay_poker/poker_index.jsp#terms"));

		// Mail to support goes through a chooser wrapping an ACTION_SEND intent whose subject
		// begins with the nickname.
		touch(lobby, MIDDLE, TOP);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Arrays.asList("support@contact.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("question by kim "));
	}

	@Test
	public void logOutForgetsTheSavedLogin() throws Exception {
		Player kim = kim();
		PokerChannelActivity lobby = settings(kim);
		autoLoginSaved(kim);

		// After the confirmation, the login screen starts, the lobby finishes, all three saved
		// preferences are cleared, and the server drops kim's client.
		touch(lobby, MIDDLE, BOTTOM);
		yes("Are you sure you want to log out?");
		follow(PokerLoginActivity.class, 1000);
		assertTrue(lobby.isFinishing());
		assertFalse(SharedPreference.getBooleanSharedPreference(app, "check"));
		assertNull(SharedPreference.getSharedPreference(app, "id"));
		assertNull(SharedPreference.getSharedPreference(app, "password"));
		assertTrue(until(() -> kim.client == null, 2000));
	}
}
