/*
 * Abstract RelativeLayout base that stores the context and the display width and height from
 * Utils, beside a 1280x800 design reference. Subclasses build themselves through initView and
 * imageInit.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.brilatra.poker.utils.Utils;

public abstract class BaseView extends RelativeLayout {

	public static final int BASE_WIDTH = 1280;
	public static final int BASE_HEIGHT = 800;

	public String pkgName;
	public Context mContext;
	public int mWidth;
	public int mHeight;
	public Resources res;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mWidth = Utils.getDisplayWidth(mContext);
		mHeight = Utils.getDisplayHeight(mContext);
	}

	public BaseView(Context context, String lobbyPackageName) {
		// Chains to the one-argument constructor, then also keeps the resources and
		// lobbyPackageName.
		this(context);
		res = this.getResources();
		mContext = context;
		mWidth = Utils.getDisplayWidth(mContext);
		mHeight = Utils.getDisplayHeight(mContext);
		pkgName = lobbyPackageName;
	}

	public abstract void initView();

	public abstract void imageInit();

}
