/*
 * Follows a push from registration to notification. At launch the app asks for its push service,
 * which this test starts by hand. The registration id the service gets must reach the server's
 * account after login. A broadcast carrying "poker_gcm" then goes through the same service and
 * becomes a notification whose tap opens the intro screen.
 */
package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J40: push registration at start, the id sent at login, a pushed message as a notification. */
public class PushTest extends AppHost {

	/** The phone's part: runs each service the app was asked to start. */
	private void runStartedServices() {
		// Robolectric records started services without running them, so this drains the queue and
		// builds and runs only GCMIntentService; other queued intents are dropped.
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(GCMIntentService.class.getName()))
				Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		}
	}

	@Test
	public void registersAtStartSendsTheIdAtLoginAndShowsPushedMessages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		account("lee@example.com", "lee", "pass12");
		launch();
		idle(200);
		runStartedServices();
		// Registration ends asynchronously inside the service, so the id is polled for before it
		// is read.
		until(() -> !GCMRegistrar.getRegistrationId(app).isEmpty(), 3000);
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());

		login("lee@example.com", "pass12");
		// The id reaches the server with or after the login, so the account's copy is polled
		// before the equality check.
		until(() -> regId.equals(server.account("lee@example.com").gcmId), 3000);
		assertEquals(regId, server.account("lee@example.com").gcmId);

		// The broadcast is addressed to the app's package and category as a delivered message
		// would be; its receiver starts the service again, which is why the queue is drained a
		// second time.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra("poker_gcm", "Double money tonight"));
		idle(200);
		runStartedServices();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		until(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 3000);
		// The pushed text must show as the ticker of the first notification.
		Notification n = shadowOf(nm).getNotification(0);
		assertNotNull(n);
		assertEquals("Double money tonight", n.tickerText.toString());
		// The notification's pending intent is unpacked to check that a tap would start
		// PokerIntroActivity.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PokerIntroActivity.class.getName(), open.getComponent().getClassName());
	}
}
