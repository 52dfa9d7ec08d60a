package com.lorravo.Royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brilatra.poker.utils.SharedPreference;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** J9 the hidden server switch, J11 Back closes the app. */
@Config(shadows = LoginScreenTest.ProcessEnd.class)
public class LoginScreenTest extends AccountHost {

	/** The phone's part in a process kill: the process ends, and with it the thread that asked. */
	@Implements(ActivityManager.class)
	public static class ProcessEnd extends ShadowActivityManager {
		@Implementation
		@Override
		protected void killBackgroundProcesses(String packageName) {
			super.killBackgroundProcesses(packageName);
			throw new ThreadDeath();
		}
	}

	@After
	public void addressBack() {
		Network.IP = "127.0.0.1";
	}

	/** A finger's tap on the screen where no view takes it. */
	private static void touchBackground(PokerLoginActivity screen) {
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1200, 760, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1200, 760, 0));
	}

	private static void back(PokerLoginActivity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void fiveTouchesThenBackSwitchTheServerAddress() {
		PokerLoginActivity screen = loginScreen();
		for (int i = 0; i < 5; i++)
			touchBackground(screen);
		back(screen);
		assertEquals("192.168.0.37", SharedPreference.getSharedPreference(screen, "IP"));
		assertEquals("ip가 192.168.0.37로 변경됨.", toast());
		assertFalse(screen.isFinishing());
		assertTrue(server.clients.isEmpty());
	}

	@Test
	public void backClosesTheApp() {
		PokerLoginActivity screen = loginScreen();
		back(screen);
		assertTrue(screen.isFinishing());
		// with its last screen gone the phone ranks the app cached, and the app's killer thread ends it
		ActivityManager am = (ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE);
		RunningAppProcessInfo app = new RunningAppProcessInfo(screen.getApplicationInfo().processName, Process.myPid(), null);
		app.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(Collections.singletonList(app));
		assertTrue(until(() -> screen.getPackageName().equals(shadowOf(am).getBackgroundPackage()), 3000));
	}
}
