/*
 * Runs the shop layer from the lobby. Avatars are bought with rubies, which are the server
 * player's cash, and a shortage offers ruby packs instead. An owned avatar is refused, and rubies
 * come from in-app billing purchases and offerwall points. Each test sets kim's cash and avatars
 * on the server before shop() opens the layer, then touches centres worked out from the layer's
 * rectangles. Results are checked through toasts, the shown ruby count and the server's Player.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.brilatra.poker.view.ChannelLayer;
import com.brilatra.poker.view.ShopLayer;
import com.tnkfactory.ad.TnkSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.Player;

/** J31 to J33: the shop sells avatars for rubies, and rubies for store purchases and ad points. */
public class ShopTest extends MenuHost {
	// ShopLayer: the rubies tab (380x100 at 663, 38), the first avatar (400x300 at 18, 164), the first ruby pack (290x270 at 177, 193)
	static final float RUBIES_X = 853, RUBIES_Y = 88, AVATAR_X = 218, AVATAR_Y = 314, PACK_X = 322, PACK_Y = 328;

	private PokerChannelActivity shop(Player kim) {
		PokerChannelActivity lobby = lobby(kim);
		open(lobby, SHOP, MENU_Y, ShopLayer.class);
		// The extra pause lets the layer's contents settle before any touch.
		idle(500);
		return lobby;
	}

	/**
	 * Polls the running scene's labels for the number as text, so it proves some label reads, for
	 * example, "3", not which one.
	 */
	private boolean rubiesShown(int n) {
		return until(() -> labels().contains("" + n), 3000);
	}

	@Test
	public void buyAnAvatarWithRubiesThenLeave() throws Exception {
		Player kim = kim();
		kim.cash = 10;
		PokerChannelActivity lobby = shop(kim);

		touch(lobby, AVATAR_X, AVATAR_Y);
		yes("Do you want to buy an avatar?");
		toast("Item purchased");
		// Starting from 10 rubies, the purchase leaves 3, so the first avatar costs 7; the next
		// test's 6 falls short of that.
		assertTrue(rubiesShown(3));
		assertEquals(3, kim.cash);
		// The bought avatar is appended after avatar_basic and becomes the avatar of the app's
		// user.
		assertEquals(Arrays.asList("avatar_basic", "avatar_01"), kim.avatars);
		assertEquals("avatar_01", Network.getInstance().user.getAvatar());
		// The latest dialog, shown while the purchase request is pending, must be closed once it
		// completes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The exit button's centre is 1057 + 90 = 1147, 38 + 40 = 78, and it returns to the
		// channel layer.
		open(lobby, EXIT_X, EXIT_Y, ChannelLayer.class);
	}

	@Test
	public void tooFewRubiesOffersTheRubyPacks() throws Exception {
		Player kim = kim();
		kim.cash = 6;
		PokerChannelActivity lobby = shop(kim);

		touch(lobby, AVATAR_X, AVATAR_Y);
		yes("Ruby is not enough. Shall we charge?");
		// Confirming the shortage switches to the rubies tab: the first pack's sprite shows and
		// the first avatar's hides, with cash and avatars unchanged.
		assertTrue(until(() -> sprite("poker_itemshop_10dragon.png").getVisible(), 1000));
		assertFalse(sprite("poker_itemshop_avatar1.png").getVisible());
		assertEquals(6, kim.cash);
		assertEquals(Arrays.asList("avatar_basic"), kim.avatars);
	}

	@Test
	public void anAvatarAlreadyOwnedIsRefusedAndTheWaitEnds() throws Exception {
		Player kim = kim();
		kim.cash = 10;
		kim.avatars.add("avatar_01");
		PokerChannelActivity lobby = shop(kim);

		touch(lobby, AVATAR_X, AVATAR_Y);
		yes("Do you want to buy an avatar?");
		toast("Failed to purchase the item");
		idle(300);
		// A refused purchase also closes the pending dialog and charges nothing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(10, kim.cash);
	}

	@Test
	public void theUnpaidStoreSellsNothing() throws Exception {
		Player kim = kim();
		PokerChannelActivity lobby = shop(kim);

		touch(lobby, RUBIES_X, RUBIES_Y);
		touch(lobby, PACK_X, PACK_Y);
		idle(1000);
		// With no billing service bound, touching a pack starts no intent sender, and cash stays
		// 0.
		assertNull(shadowOf(lobby).getLastIntentSenderRequest());
		assertEquals(0, kim.cash);
		assertTrue(rubiesShown(0));
	}

	@Test
	public void aPaidStorePurchaseCreditsItsRubies() throws Exception {
		List<String> consumed = new ArrayList<String>();
		// The stub returns response code 0 from each call. getPurchases returns an empty list, so
		// no earlier purchase is replayed, and consumePurchase records each token it is given.
		IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
			public Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
				Bundle b = new Bundle();
				b.putInt("RESPONSE_CODE", 0);
				b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
						new Intent("store.BUY").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
				return b;
			}

			public Bundle getPurchases(int api, String pkg, String type, String token) {
				Bundle b = new Bundle();
				b.putInt("RESPONSE_CODE", 0);
				b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
				return b;
			}

			public int consumePurchase(int api, String pkg, String token) {
				consumed.add(token);
				return 0;
			}
		};
		// Binding to the vending billing intent resolves to this stub, which is installed before
		// shop() starts the lobby.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "Billing"), store);
		Player kim = kim();
		PokerChannelActivity lobby = shop(kim);

		touch(lobby, RUBIES_X, RUBIES_Y);
		touch(lobby, PACK_X, PACK_Y);
		// Robolectric records the startIntentSenderForResult call made for the pack instead of
		// running it, and its request code is needed to return the result.
		ShadowActivity.IntentSenderRequest buy = shadowOf(lobby).getLastIntentSenderRequest();
		assertNotNull(buy);
		// The returned purchase names product "10_runa" and token "tok1". The app must credit 10
		// rubies and consume that token once.
		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"10_runa\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok1\",\"purchaseState\":0}")
				.putExtra("INAPP_DATA_SIGNATURE", "sig");
		shadowOf(lobby).callOnActivityResult(buy.requestCode, Activity.RESULT_OK, paid);

		toast("You has completed Luna purchase");
		assertTrue(rubiesShown(10));
		assertEquals(10, kim.cash);
		assertEquals(Arrays.asList("tok1"), consumed);
	}

	@Test
	public void adPointsBecomeRubiesOnReturnToTheShop() throws Exception {
		Player kim = kim();
		PokerChannelActivity lobby = shop(kim);
		// The instrumentation pauses and resumes the lobby as a phone does when the player comes
		// back from the offerwall.
		Instrumentation phone = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		TnkSession.points = 5;	// earned in the offerwall
		try {
			// On resume the shop reads TnkSession.points: 5 points become 5 rubies with a toast.
			phone.callActivityOnPause(lobby);
			phone.callActivityOnResume(lobby);
			toast("Get5Luna");
			assertTrue(rubiesShown(5));
			assertEquals(5, kim.cash);

			// A second resume while points still read 5 must not credit them again, so cash stays
			// 5.
			phone.callActivityOnPause(lobby);
			phone.callActivityOnResume(lobby);
			idle(1000);
			assertEquals(5, kim.cash);
		} finally {
			// The points are static and are reset even on failure so that later tests start from
			// 0.
			TnkSession.points = 0;
		}
	}
}
