/*
 * Maps a 1280x800 design space onto the real window, scaling nodes by per-axis ratios and flipping
 * y so that design y grows downward. It pre-builds callback actions that sequences can run on a
 * node and schedules its own methods after a delay. It hit-tests children at a touch point. It
 * also uses PokerChannelActivity's static scene and handler to swap scenes and post messages.
 */
package com.lorravo.Royal;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class BaseLayer extends CCLayer {

	public Context mContext;
	public float width, height, rateW, rateH;
	public CGSize gameSize, winSize;
	public CCCallFuncN remove, showSprite, showSprite2, setOpacity255,
			invisible;
	public float touchY, touchX;

	public BaseLayer(Context context) {
		mContext = context;
		winSize = PokerChannelActivity.winSize;
		gameSize = CGSize.make(1280, 800);
		width = winSize.getWidth();
		height = winSize.getHeight();
		// Design-to-window ratios; a 1920x1200 window gives 1.5 on both axes.
		rateW = width / gameSize.getWidth();
		rateH = height / gameSize.getHeight();

		// Each action targets this layer's public method of the same name, which takes the node it
		// runs on as sender.
		remove = CCCallFuncN.action_2(this, "remove");
		showSprite = CCCallFuncN.action_2(this, "showSprite");
		showSprite2 = CCCallFuncN.action_2(this, "showSprite2");
		setOpacity255 = CCCallFuncN.action_2(this, "setOpacity255");
		invisible = CCCallFuncN.action_2(this, "invisible");
	}

	/**
	 * Converts the UI touch point (y down) to GL coordinates and returns the last visible child,
	 * in iteration order, whose bounding box contains it, or null; a matching child that is not a
	 * CCSprite makes the cast throw.
	 */
	public CCSprite getItem(float x, float y, List<CCNode> children) {
		CCNode sprite = null;
		Iterator<CCNode> item = children.iterator();
		CCNode temp = null;
		while (item.hasNext()) {
			temp = item.next();
			CGPoint posit = CCDirector.sharedDirector().convertToGL(
					CGPoint.make(x, y));
			if (temp.getBoundingBox().contains(posit.x, posit.y)
					&& temp.getVisible())
				sprite = temp;
		}
		return (CCSprite) sprite;
	}

	public void runMethod(String method, float time) {
		runAction(CCSequence.actions(CCDelayTime.action_3(time),
				CCCallFunc.action(this, method)));
	}

	/**
	 * Null data falls back to the no-argument callback; otherwise data goes to the method along
	 * with the sender.
	 */
	public void runMethod(String method, float time, Object data) {
		if (data == null)
			runAction(CCSequence.actions(CCDelayTime.action_3(time),
					CCCallFunc.action(this, method)));
		else
			runAction(CCSequence.actions(CCDelayTime.action_3(time),
					CCCallFuncND.action(this, method, data)));
	}

	public void RemoveSpriteArray(ArrayList<CCNode> allChild) {
		for (int i = 0; i < allChild.size(); i++) {
			if (allChild.get(i) != null)
				removeChild(allChild.get(i), true);
		}
	}

	/**
	 * Treats x, y as the node's top-left corner in design space and sets its centre: a 100x50 node
	 * at (0,0), with both ratios 1.5 in a 1200-high window, lands at (75, 1162.5).
	 */
	public void setSprite(CCNode sprite, float x, float y) {
		sprite.setScaleX(rateW);
		sprite.setScaleY(rateH);
		sprite.setPosition((x + sprite.getContentSize().getWidth() / 2.0f)
				* rateW, height
				- ((y + sprite.getContentSize().getHeight() / 2.0f) * rateH));
	}

	/**
	 * Here x, y are the centre in design space, scaled and flipped; the NoRate and CGPoint
	 * variants scale the node but use the position as given.
	 */
	public void setSpriteCCP(CCNode sprite, float x, float y) {
		sprite.setScaleX(rateW);
		sprite.setScaleY(rateH);
		sprite.setPosition(rateW * x, height - (rateH * y));

	}

	public void setSpriteCCPNoRate(CCNode sprite, float x, float y) {
		sprite.setScaleX(rateW);
		sprite.setScaleY(rateH);
		sprite.setPosition(x, y);

	}

	public void setSpriteCCP(CCNode sprite, CGPoint point) {
		sprite.setScaleX(rateW);
		sprite.setScaleY(rateH);
		sprite.setPosition(point);

	}

	public void remove(Object sender) {
		CCSprite sp = (CCSprite) sender;
		removeChild(sp, true);
	}

	public void invisible(Object sender) {
		CCSprite sp = (CCSprite) sender;
		sp.setVisible(false);

	}

	public void showNode() {
		setVisible(true);
	}

	public void showSprite(Object sender) {
		CCNode sp = (CCNode) sender;
		sp.setVisible(true);
	}

	public void showSprite2(Object sender) {
		CCSprite sp = (CCSprite) sender;
		sp.setVisible(true);
		sp.setOpacity(255);
	}

	public void setOpacity255(Object sender) {
		CCSprite sp = (CCSprite) sender;
		sp.setOpacity(255);
	}

	public CCSprite pressedButton(CCSprite sprite) {
		CCSprite base = CCSprite.sprite(sprite.getTexture());
		base.setOpacity(100);
		return base;
	}

	/**
	 * Wraps newLayer in a fresh scene that replaces the running one through a 0.3 second fade.
	 */
	public void changeLayer(CCLayer oldLayer, CCLayer newLayer) {
		CCScene scene = CCScene.node_2();
		scene.addChild(newLayer);
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition_2(0.3f, scene));
	}

	/**
	 * Clears and cleans up the scene stored in PokerChannelActivity, then repoints that static
	 * field at the scene the director is running.
	 */
	public void removeLayer() {
		log("removeLayer");
		PokerChannelActivity.scene.removeAllChildren(true);
		PokerChannelActivity.scene.cleanup();
		PokerChannelActivity.scene = CCDirector.sharedDirector()
				.getRunningScene();
	}

	public void log(String name) {
		Log.d("BaseLayer", "============" + name);
	}

	/**
	 * Hands str to PokerChannelActivity's handler as message code 20, so it is processed on that
	 * handler's looper thread.
	 */
	public void showToast(String str) {
		Message msg = new Message();
		msg.what = 20;
		msg.obj = str;
		PokerChannelActivity.handler.sendMessage(msg);
	}
}
