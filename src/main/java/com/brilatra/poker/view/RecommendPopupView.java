/*
 * Builds a portrait popup in which the user enters a nickname and submits it through a
 * RecommendTask. The three-argument constructor builds the view straight away. The caller must
 * then pass the PopupWindow that hosts it to setPopup, because the OK and cancel buttons both
 * close that window on touch-up. The field is prefilled with the user's saved value when that
 * value is not empty.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.R;
import com.brilatra.poker.task.RecommendTask;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class RecommendPopupView extends BaseView {
	private ImageView back;
	private ImageButton okbtn, cancelbtn;
	public EditText nickname_input;
	/**
	 * Stored by the three-argument constructor.
	 */
	LoginLayoutView loginlayoutview;
	/**
	 * Set from outside; it stays null until setPopup is called, and both button handlers dismiss
	 * it.
	 */
	public PopupWindow recommend_popup;
	
	public RecommendPopupView(Context context, String pkgName) {
		super(context, pkgName);
	}
	
	/**
	 * Chains to the two-argument constructor first, so mContext is set before the views are built.
	 */
	public RecommendPopupView(Context context, String pkgName, LoginLayoutView loginlayoutview) {
		this(context, pkgName);
		this.loginlayoutview = loginlayoutview;
		
		imageInit();
		initView();
	}

	@Override
	public void initView() {
		back = new ImageView(mContext);
		back.setBackgroundResource(R.drawable.poker_adultpass_recommend_bg);
		back.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 751, 465, 35, 138, Utils.DISP_TYPE_PORTRAIT));
	
		okbtn = new ImageButton(mContext);
		okbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
		okbtn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 408, 450, Utils.DISP_TYPE_PORTRAIT));
		
		cancelbtn = new ImageButton(mContext);
		cancelbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
		cancelbtn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 51, 450, Utils.DISP_TYPE_PORTRAIT));
		
		nickname_input = new EditText(mContext);
		// 0xffffff has a zero alpha byte, so the field background is transparent.
		nickname_input.setBackgroundColor(0xffffff);
		nickname_input.setHint("Nickname(6words)");
		// The field allows seven characters, but the OK handler rejects more than six after
		// trimming. For example, "abcdefg" is refused with a message, while " abcdef" trims to six
		// characters and is accepted.
		nickname_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
		nickname_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 585, 100, 77, 338, Utils.DISP_TYPE_PORTRAIT));

		if(!Network.getInstance().user.getRecommend().equals(""))
			nickname_input.setText(Network.getInstance().user.getRecommend());
		
		this.addView(back);
		this.addView(okbtn);
		this.addView(cancelbtn);
		this.addView(nickname_input);
		
		okbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					okbtn.setBackgroundDrawable(Utils.PressButton(okbtn));
					break;
					
				// Blank or too-long input returns true before the popup closes, so the user can
				// correct the text in place. Valid input starts the task and closes the popup.
				case MotionEvent.ACTION_UP:
					okbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
					String nickname = nickname_input.getText().toString().trim();
					if(nickname == null || nickname.length() == 0) {
						Utils.showShotToastCenter(mContext, "please enter your nickname");
						nickname_input.requestFocus();
						return true;
					} else if(nickname.length() > 6) {
						Utils.showShotToastCenter(mContext, "Please enter a nickname within 6 characters");
						nickname_input.requestFocus();
						return true;
					} else {
						// The context must be an Activity for this cast.
						new RecommendTask((Activity) mContext, nickname).execute();
						recommend_popup.dismiss();
					}
					break;
				}
				return false;
			}
		});
		
		cancelbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					cancelbtn.setBackgroundDrawable(Utils.PressButton(cancelbtn));
					break;
					
				// Closes without sending anything; the typed text stays in the field.
				case MotionEvent.ACTION_UP:
					cancelbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
					recommend_popup.dismiss();
					break;
				}
				return false;
			}
			
		});
		
	}
	
	public PopupWindow getPopup() {
		return this.recommend_popup;
	}

	public void setPopup(PopupWindow popup) {
		this.recommend_popup = popup;
	}



	@Override
	public void imageInit() {
		
	}
	
	/**
	 * Recycles bitmaps held by this view's children; it does not dismiss the popup.
	 */
	public void release() {
		RecycleUtils.recursiveRecycle(this);
	}

}
