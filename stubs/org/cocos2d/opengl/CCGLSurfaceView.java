// Part of the cocos2d-android stand-in: the view that the director is attached to; it passes touches to the layers.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Unlike cocos2d-android's GLSurfaceView-based view, this plain View draws nothing and calls the
 * layers' touch handlers directly rather than through a touch dispatcher.
 */
public class CCGLSurfaceView extends View {

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return onTouchEvent(event);
	}

	/** Hands the event to every touch-enabled layer of the running scene, depth first. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null)
			return true;
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		collect(scene, layers);
		int action = event.getActionMasked();
		for (CCLayer layer : layers) {
			if (!layer.isTouchEnabled() || root(layer) != CCDirector.sharedDirector().getRunningScene())
				continue;
			try {
				if (action == MotionEvent.ACTION_DOWN)
					layer.ccTouchesBegan(event);
				else if (action == MotionEvent.ACTION_MOVE)
					layer.ccTouchesMoved(event);
				else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					layer.ccTouchesEnded(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	private static void collect(CCNode node, ArrayList<CCLayer> out) {
		if (node instanceof CCLayer)
			out.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			collect(child, out);
	}

	private static CCNode root(CCNode node) {
		while (node.getParent() != null)
			node = node.getParent();
		return node;
	}
}
