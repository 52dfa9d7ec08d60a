// Part of the cocos2d-android stand-in: a scene that runs the given scene, then hands over to it.
package org.cocos2d.transitions;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
	private CCScene inScene;

	/** The given scene runs inside this one at once; after the duration it becomes the running scene. */
	public static CCFadeTransition transition_2(float duration, CCScene scene) {
		CCFadeTransition t = new CCFadeTransition();
		t.inScene = scene;
		t.addChild(scene);
		t.runAction(CCSequence.actions(CCDelayTime.action(duration), CCCallFunc.action(t, "finish")));
		return t;
	}

	public void finish() {
		if (CCDirector.sharedDirector().getRunningScene() != this)
			return;
		removeChild(inScene, false);
		CCDirector.sharedDirector().runWithScene(inScene);
	}
}
