/*
 * Checks the lobby's mail from a mail seeded on the server's player to its gift landing. The mail
 * lights the channel layer's new-mail badge, and the mail box lists it. Taking all then removes it
 * on the server and credits the player both there and in the app's user.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brilatra.poker.view.ChannelLayer;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Player;

/** J20: the new-mail flag, the mail box's list, taking all its gifts. */
public class MailTest extends LobbyHost {

	@Test
	public void mailBoxListsTheMailAndTakesItAll() throws Exception {
		Player p = account("kim@example.com", "kim", "secret1");
		// The mail is seeded before login, so the lobby learns of it as it opens.
		p.addMail("Welcome! A gift for your first games.", 100, 1, 0);
		lobby = login(p.email, "secret1");
		assertTrue(until(() -> layer(ChannelLayer.class) != null, 3000));
		ChannelLayer channels = layer(ChannelLayer.class);
		// The badge is read by reflection from the channel layer's "newImg" field and turns
		// visible once the lobby knows a mail waits.
		CCSprite badge = field(channels, "newImg");
		assertTrue(until(() -> badge.getVisible(), 2000));
		idle(500);
		touch(MAIL);
		assertTrue(until(() -> lobby.mailListView != null && lobby.mailListView.isShown(), 3000));
		// The list inside the mail view is also reached through a private field, and exactly one
		// row must appear for the single mail.
		ListView mails = field(lobby.mailListView, "mailListView");
		assertTrue(until(() -> mails.getChildCount() == 1, 1000));
		assertTrue(texts(mails).contains("Welcome! A gift for your first games."));
		// Taking all closes the list, toasts and hides the badge. The asserted 200 asset and 4
		// coin must match between the app's user and the server's player.
		touch(TAKE_ALL);
		assertTrue(until(() -> !lobby.mailListView.isShown(), 3000));
		assertEquals("message received", ShadowToast.getTextOfLatestToast());
		assertFalse(badge.getVisible());
		assertEquals(200, Network.getInstance().user.getAsset());
		assertEquals(4, Network.getInstance().user.getJackpot_count());
		assertTrue(p.mails.isEmpty());
		assertEquals(200, p.asset);
		assertEquals(4, p.coin);
		touch(MAIL_CLOSE);
		// After the box closes, the channel layer's "allTake" sprite stays hidden.
		assertFalse(((CCSprite) field(channels, "allTake")).getVisible());
	}
}
