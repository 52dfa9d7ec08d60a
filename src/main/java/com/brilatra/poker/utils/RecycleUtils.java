/*
 * Walks a view tree depth first. It drops each view's background and each ImageView's image, and
 * detaches the children of non-adapter groups once their own subtrees are cleared.
 */
package com.brilatra.poker.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 화면을 닫을 때 뷰 트리의 그림과 리스너를 풀어 메모리를 돌려준다.
 */
public class RecycleUtils {

	public static void recursiveRecycle(View root) {
		if (root == null)
			return;
		root.setBackgroundDrawable(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			// Children are visited before removeAllViews; removing them first would set
			// getChildCount to zero and skip them.
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			// AdapterView throws on removeAllViews, so its children are cleared but left attached.
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}
}
