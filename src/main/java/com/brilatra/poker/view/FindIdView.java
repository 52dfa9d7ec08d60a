/*
 * A popup panel with one nickname field and OK and Cancel buttons for an ID lookup request. The
 * constructor builds every child view, and the owner must then pass in the hosting window with
 * setPopup, since both buttons dismiss it on release. On OK, a non-empty nickname starts a
 * FindIdSendTask and closes the window; an empty one only shows a toast.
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

import com.lorravo.Royal.R;
import com.brilatra.poker.task.FindIdSendTask;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class FindIdView extends BaseView{
	private ImageView back ;
	private ImageButton ok_btn;
	private ImageButton cancel_btn;
	private EditText  nickname_input;
	private PopupWindow popup;
	

	public FindIdView(Context context, String pkgName) {
		super(context, pkgName);
		
		imageInit();
		initView();
	}
	
	@Override
	public void imageInit() {
	
		
	}
		
	@Override
	public void initView() {

		back= new ImageView(mContext);
		back.setBackgroundResource(R.drawable.poker_findid_back);
		// All children use the portrait display type, with the four numbers giving each child's
		// size and position on the panel.
		back.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 751, 465, 25, 138, Utils.DISP_TYPE_PORTRAIT));
		
		ok_btn= new ImageButton(mContext);
		ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
		ok_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 410,  500, Utils.DISP_TYPE_PORTRAIT));
		
		cancel_btn= new ImageButton(mContext);
		cancel_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
		cancel_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 50, 500, Utils.DISP_TYPE_PORTRAIT));
		
		nickname_input= new EditText(mContext);
		// The color 0xffffff has a zero alpha byte, so the field's background is fully transparent
		// and the panel image behind it shows through.
		nickname_input.setBackgroundColor(0xffffff);
		// The filter stops typing or pasting past six characters, so the check on OK only needs to
		// test for an empty value.
		nickname_input.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(6) }); 
		nickname_input.setHint("Nickname(under 6words)");
		nickname_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 620, 100, 80, 340, Utils.DISP_TYPE_PORTRAIT));
		
		addView(back);
		addView(ok_btn);
		addView(cancel_btn);
		addView(nickname_input);
		
		ok_btn.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				// ACTION_DOWN plays the sound and swaps in the pressed image; ACTION_UP restores
				// the normal image and then validates the input.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
				
						String nickname = nickname_input.getText().toString().trim();
						
						// Only whitespace counts as empty here, because trim runs first; the
						// handler then returns true and leaves the popup open for another try.
						if ( nickname != null && nickname.length() != 0 ){
							
						}else{
							Utils.showShotToastCenter(mContext, "please enter your nickname");
							nickname_input.requestFocus();
							return true;
						}
						
						
						// mContext must be an Activity, or this cast throws before the task
						// starts.
						FindIdSendTask sendTask = new FindIdSendTask((Activity) mContext, nickname);
						sendTask.execute();
						
						// popup must have been set through setPopup before the first release, or
						// this call fails.
						popup.dismiss();
						
						break;
					case MotionEvent.ACTION_DOWN:
						Utils.playSound(8);
						ok_btn.setBackgroundDrawable(Utils.PressButton(ok_btn));
				
						break;
						
				}
				// Returning false leaves the event unconsumed, so other handling on the button
				// still runs.
				return false;
			}
		});
		
		cancel_btn.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						cancel_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
						popup.dismiss();
						break;
				    case MotionEvent.ACTION_DOWN:
						Utils.playSound(8);
						cancel_btn.setBackgroundDrawable(Utils.PressButton(cancel_btn));
				        break;
						
					}
				return false;
			}
		});
		

	}
	
	public PopupWindow getPopup() {
		return popup;
	}
	
	public void setPopup(PopupWindow popup) {
		this.popup = popup;
	}
	
	public void release() {
			
			RecycleUtils.recursiveRecycle(this);
	}
	
}
