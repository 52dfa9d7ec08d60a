// Part of the cocos2d-android stand-in: a node of the scene tree (no drawing).
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private int zOrder;
	private int tag = -1;
	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.zero();
	private CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true;
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private final LinkedHashMap<String, Method> schedules = new LinkedHashMap<String, Method>();

	public void addChild(CCNode child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	/** A child that already has a parent is moved here (its actions keep running). */
	public void addChild(CCNode child, int z, int aTag) {
		if (child.parent != null)
			child.parent.children.remove(child);
		child.parent = this;
		child.tag = aTag;
		insert(child, z);
	}

	private void insert(CCNode child, int z) {
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	/** Ignores null and nodes that are not children of this node. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || child.parent != this)
			return;
		children.remove(child);
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void reorderChild(CCNode child, int z) {
		if (child == null || child.parent != this)
			return;
		children.remove(child);
		insert(child, z);
	}

	/** Stops the actions and schedules of this node and of its whole subtree. */
	public void cleanup() {
		stopAllActions();
		schedules.clear();
		for (CCNode child : new ArrayList<CCNode>(children))
			child.cleanup();
	}

	/** A copy of the children in z order; never null. */
	public List<CCNode> getChildren() {
		return new ArrayList<CCNode>(children);
	}

	public CCNode getParent() {
		return parent;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public void setPosition(CGPoint p) {
		position = CGPoint.make(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.make(x, y);
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	void setContentSize(CGSize s) {
		contentSize = CGSize.make(s.width, s.height);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	/** The box in the parent's space from position, anchor, content size and scale (rotation ignored). */
	public CGRect getBoundingBox() {
		float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
		float x = position.x - anchorPoint.x * w, y = position.y - anchorPoint.y * h;
		return CGRect.make(Math.min(x, x + w), Math.min(y, y + h), Math.abs(w), Math.abs(h));
	}

	/** Starts a run of the action on this node; the action itself stays a reusable description. */
	public CCAction runAction(CCAction action) {
		CCAction run = action.copy();
		actions.add(run);
		run.start(this);
		return run;
	}

	public void stopAllActions() {
		ArrayList<CCAction> old = new ArrayList<CCAction>(actions);
		actions.clear();
		for (CCAction a : old)
			a.stop();
	}

	/** Calls the public method name(float dt) of this node every frame. */
	public void schedule(String name) {
		try {
			schedules.put(name, getClass().getMethod(name, float.class));
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public void unschedule(String name) {
		schedules.remove(name);
	}

	CCNode root() {
		CCNode n = this;
		while (n.parent != null)
			n = n.parent;
		return n;
	}

	void collect(List<CCNode> out) {
		out.add(this);
		for (CCNode child : children)
			child.collect(out);
	}

	/** One frame: the schedules, then the actions, each guarded so a failure does not stop the loop. */
	void tick(float dt, CCDirector director) {
		for (String name : new ArrayList<String>(schedules.keySet())) {
			Method m = schedules.get(name);
			if (m == null || root() != director.getRunningScene())
				continue;
			try {
				m.invoke(this, dt);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(a) || root() != director.getRunningScene())
				continue;
			boolean done;
			try {
				a.step(dt);
				done = a.isDone();
			} catch (Exception e) {
				e.printStackTrace();
				done = true;
			}
			if (done && actions.remove(a))
				a.stop();
		}
	}
}
