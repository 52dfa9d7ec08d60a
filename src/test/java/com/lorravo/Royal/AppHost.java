package com.lorravo.Royal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.telephony.TelephonyManager;

import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.view.ChannelLayer;
import com.brilatra.poker.view.LoginView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.GameServer;
import server.Player;

/**
 * The host's part for every test: the phone's values, the setting "IP" at this machine, the stand-in
 * server on loopback, and a user who follows the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class AppHost {
	protected GameServer server;
	/** The lobby's activity, once a test has logged in: it holds the cocos2d surface. */
	protected PokerChannelActivity lobby;
	/** Held so that no peer's socket is collected, and closed with it, while the test runs. */
	private final List<Peer> peers = new ArrayList<Peer>();

	@Before
	public void host() throws Exception {
		server = new GameServer(0);
		server.start();
		Network.Port = server.getPort();
		Context app = RuntimeEnvironment.getApplication();
		SharedPreference.putSharedPreference(app, "IP", "127.0.0.1");
		// media an hour long: a looping player's completion posts its next event twice (Robolectric), doubling them every loop
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setLine1Number("+821012345678");
	}

	@After
	public void unhost() throws Exception {
		for (Peer peer : peers)
			peer.close();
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
	protected ActivityController<PokerIntroActivity> launch() {
		ActivityController<PokerIntroActivity> intro = Robolectric.buildActivity(PokerIntroActivity.class).setup();
		System.out.println("screen: " + intro.get().getClass().getSimpleName());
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

	/** An account as sign-up makes it, kept by the server. */
	protected Player account(String email, String nickname, String password) throws Exception {
		Player p = new Player();
		p.email = email;
		p.nickname = nickname;
		p.password = ByteUtils.SHA1(password);
		p.device = "356938035643809";
		p.avatar = "avatar_basic";
		p.avatars.add(p.avatar);
		p.recommender = "";
		p.asset = GameServer.START_MONEY;
		p.coin = GameServer.START_COIN;
		server.accounts.put(email, p);
		return p;
	}

	/** Another player: a new account logged in on its own connection. */
	protected Peer peer(String nickname) throws Exception {
		Player p = account(nickname + "@example.com", nickname, "secret1");
		Peer peer = new Peer(server, p, p.password);
		peers.add(peer);
		return peer;
	}

	/** A finger's tap on a view: down then up at its middle. */
	protected static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected static void type(EditText field, String text) {
		field.requestFocus();
		field.setText(text);
	}

	/** From the launcher to the login screen. */
	protected PokerLoginActivity loginScreen() {
		launch();
		follow(PokerIntro2Activity.class, 2000);
		return follow(PokerLoginActivity.class, 4000);
	}

	/** Types the account into the login form and touches the login button. */
	protected void submitLogin(PokerLoginActivity screen, String email, String password) {
		LoginView form = screen.loginView.loginView;
		type(form.id_input, email);
		type(form.password_input, password);
		tap(form.getChildAt(7));
	}

	/** Logs in from the launcher and returns the lobby. */
	protected PokerChannelActivity login(String email, String password) {
		submitLogin(loginScreen(), email, password);
		return follow(PokerChannelActivity.class, 10000);
	}

	/** Logs p in (password secret1) from the launcher and waits for the lobby's buttons. */
	protected PokerChannelActivity lobby(Player p) {
		lobby = login(p.email, "secret1");
		if (!until(() -> layer(ChannelLayer.class) != null && Poker.layerName.equals("channel"), 3000))
			throw new AssertionError("no lobby");
		idle(1000);
		return lobby;
	}

	/** The cocos2d surface an activity shows. */
	protected static CCGLSurfaceView surface(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof CCGLSurfaceView)
				return (CCGLSurfaceView) content.getChildAt(i);
		throw new AssertionError("no cocos2d surface");
	}

	/** A finger's tap on the cocos2d surface at (x, y) of the 1280x800 screen, y from the top. */
	protected void touch(Activity activity, float x, float y) {
		CCGLSurfaceView view = surface(activity);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(100);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		idle(100);
	}

	protected void touch(float[] at) {
		touch(lobby, at[0], at[1]);
	}

	/** Every node of the running scene. */
	protected static List<CCNode> nodes() {
		List<CCNode> all = new ArrayList<CCNode>();
		collect(CCDirector.sharedDirector().getRunningScene(), all);
		return all;
	}

	private static void collect(CCNode node, List<CCNode> all) {
		if (node == null)
			return;
		all.add(node);
		for (CCNode child : node.getChildren())
			collect(child, all);
	}

	/** The texts of the visible labels of the running scene. */
	protected static List<String> labels() {
		List<String> out = new ArrayList<String>();
		for (CCNode n : nodes())
			if (n instanceof CCLabel && n.getVisible())
				out.add(((CCLabel) n).getString());
		return out;
	}

	/** The layer of that class in the running scene, or null. */
	protected static <T extends CCNode> T layer(Class<T> type) {
		return find(CCDirector.sharedDirector().getRunningScene(), type);
	}

	private static <T extends CCNode> T find(CCNode node, Class<T> type) {
		if (node == null || type.isInstance(node))
			return type.cast(node);
		for (CCNode child : node.getChildren()) {
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}
}
