// Part of the cocos2d-android stand-in: runs one scene with a frame loop on the main looper.
package org.cocos2d.nodes;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector director;
	private CCGLSurfaceView view;
	private CCScene runningScene;
	private long interval = 16;
	private long lastFrame;
	private Handler handler;
	private final Runnable frame = new Runnable() {
		public void run() {
			loop();
		}
	};

	public static CCDirector sharedDirector() {
		if (director == null)
			director = new CCDirector();
		return director;
	}

	public void attachInView(CCGLSurfaceView v) {
		view = v;
	}

	/** The stand-in draws nothing, so the orientation is left to the activity. */
	public void setLandscape(boolean on) {
	}

	public void setAnimationInterval(double seconds) {
		interval = Math.max(1, Math.round(seconds * 1000));
	}

	/** Replaces the running scene at once; the old scene's nodes get no more frames or touches. */
	public void runWithScene(CCScene scene) {
		runningScene = scene;
		startLoop();
	}

	/** Runs the scene in place of the running one, whose actions and schedules are cleaned up. */
	public void replaceScene(CCScene scene) {
		CCScene old = runningScene;
		runWithScene(scene);
		if (old != null && old != scene)
			old.cleanup();
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void end() {
		CCScene old = runningScene;
		runningScene = null;
		if (handler != null)
			handler.removeCallbacks(frame);
		if (old != null)
			old.cleanup();
	}

	public boolean getSendCleanupToScene() {
		return false;
	}

	/** The attached view's size, or the display's while the view has none. */
	public CGSize displaySize() {
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
			return CGSize.make(view.getWidth(), view.getHeight());
		Display d = ((WindowManager) context().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return CGSize.make(d.getWidth(), d.getHeight());
	}

	/** From view coordinates (y down) to GL coordinates (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, displaySize().height - p.y);
	}

	Context context() {
		if (view != null)
			return view.getContext();
		return ActivityThread.currentApplication();
	}

	private void startLoop() {
		if (handler == null || handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		if (!handler.hasCallbacks(frame)) {
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, interval);
		}
	}

	private void loop() {
		long now = SystemClock.uptimeMillis();
		float dt = Math.max(0, now - lastFrame) / 1000f;
		lastFrame = now;
		if (runningScene == null)
			return;
		handler.postDelayed(frame, interval);
		try {
			ArrayList<CCNode> nodes = new ArrayList<CCNode>();
			((CCNode) runningScene).collect(nodes);
			for (CCNode n : nodes) {
				if (n.root() == runningScene)
					n.tick(dt, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
