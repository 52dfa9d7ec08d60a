/*
 * Shows a "Now Loading..." text, waits 500 ms, then starts the activity class passed in the act
 * extra and finishes itself.
 */
package com.lorravo.Royal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.widget.TextView;

import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.BaseView;

import java.io.Serializable;

public class LoadingActivity extends BaseActivity {
	private PokerLodingView pokerLodingView;
	private Handler handler;
	private Serializable startClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the fade transition set by the base onCreate, so this screen appears without
		// animation.
		overridePendingTransition(0, 0);
		pokerLodingView = new PokerLodingView(this, getPackageName());
		this.setContentView(pokerLodingView);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// With no act extra the activity simply finishes after the delay.
				if (startClass != null)
					startActivity(new Intent(LoadingActivity.this,
							(Class<?>) startClass));
				finish();
				super.handleMessage(msg);
			}
		};
		startClass = getIntent().getSerializableExtra("act");
		handler.sendEmptyMessageDelayed(0, 500);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending message so that leaving within 500 ms does not launch the next
		// activity from a destroyed one.
		handler.removeMessages(0);
		super.onDestroy();
	}

	public class PokerLodingView extends BaseView {

		public PokerLodingView(Context context, String pacName) {
			super(context, pacName);
			initView();
		}

		@Override
		public void initView() {
			TextView text = new TextView(mContext);
			// Bounds are given to Utils in landscape design units, and the pixel text size is
			// derived from mHeight.
			text.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
					300, 100, 900, 700, Utils.DISP_TYPE_LANDSCAPE));
			text.setText("Now Loading...");
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils
					.getValueByRatio(800, mHeight, 40));
			text.setTextColor(Color.parseColor("#ffffff"));
			text.setTypeface(Typeface.create((String) null, Typeface.BOLD));
			addView(text);
		}

		@Override
		public void imageInit() {
		}
	}
}
