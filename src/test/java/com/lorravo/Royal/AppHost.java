package com.lorravo.Royal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.brilatra.poker.utils.SharedPreference;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.GameServer;

/**
 * The host's part for every test: the phone's values, the setting "IP" at this machine, the stand-in
 * server on loopback, and a user who follows the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class AppHost {
	protected GameServer server;

	@Before
	public void host() throws Exception {
		server = new GameServer(0);
		server.start();
		Network.Port = server.getPort();
		Context app = RuntimeEnvironment.getApplication();
		SharedPreference.putSharedPreference(app, "IP", "127.0.0.1");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setLine1Number("+821012345678");
	}

	@After
	public void unhost() {
		Network.closeOldNetwork();
		server.stop();
	}

	/** Lets the app run for about ms of its time, letting the network threads answer meanwhile. */
	protected void idle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(5);
		}
	}

	/** Runs the app until the condition holds, for at most ms of its time. */
	protected boolean until(BooleanSupplier condition, long ms) {
		for (long t = 0; t < ms; t += 50) {
			if (condition.getAsBoolean())
				return true;
			idle(50);
		}
		return condition.getAsBoolean();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts the launcher activity as the phone does. */
	protected Activity launch() {
		Activity intro = Robolectric.buildActivity(PokerIntroActivity.class).setup().get();
		System.out.println("screen: " + intro.getClass().getSimpleName());
		return intro;
	}

	/** Waits for the app to start the given activity, and shows it. */
	protected <T extends Activity> T follow(Class<T> screen, long ms) {
		Intent[] next = new Intent[1];
		until(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()))
				next[0] = i;
			return next[0] != null;
		}, ms);
		if (next[0] == null)
			throw new AssertionError(screen.getSimpleName() + " was not started");
		T activity = Robolectric.buildActivity(screen, next[0]).setup().get();
		System.out.println("screen: " + screen.getSimpleName());
		return activity;
	}
}
