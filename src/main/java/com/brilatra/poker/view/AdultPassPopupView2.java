/*
 * Builds a popup panel for entering a numeric verification code, with OK and back buttons and a
 * three-minute countdown shown as mm:ss. Only the three-argument constructor builds the child
 * views and starts the timer. OK sends the typed code through AdultSmsSendTask together with the
 * login layout. Back restores the login view and dismisses the PopupWindow given to setPopup, and
 * any dismissal or release cancels the timer.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorravo.Royal.R;
import com.brilatra.poker.task.AdultSmsSendTask;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class AdultPassPopupView2 extends BaseView{
	
	private ImageView back;
	private ImageButton okbtn;
	private ImageButton cancelbtn;
	public EditText ok_num_input;
	private int fontSize22;
	private TextView time;
	LoginLayoutView loginlayoutview;

	
	public PopupWindow popup2;
	


	public AdultPassPopupView2(Context context, String packageName) {
		super(context, packageName);
	}

	public AdultPassPopupView2(Context context, String packageName, LoginLayoutView loginlayoutview) {
		this(context, packageName);
		this.loginlayoutview = loginlayoutview;
		imageInit();
		initView();
		// Counts down 180000 ms with a tick each second. For 125000 ms left, minutes = 125000 /
		// 60000 = 2, 125000 % 60000 = 5000, seconds = 5, so the text reads 02:05. The fixed
		// leading 0 works because minutes never exceeds 2.
		timer = new CountDownTimer(180000, 1000) {

	        @Override
	        public void onTick(long millisUntilFinished) {
	            long hours = millisUntilFinished / hours_in_millies;
	            long ms = millisUntilFinished % hours_in_millies;
	            long minutes = ms / minutes_in_millies;
	            ms = millisUntilFinished % minutes_in_millies;
	            long seconds = ms / seconds_in_milllies;
	            time.setText("0" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
	        }
	 
	        @Override
	        public void onFinish() {
	            // Set explicitly because the last tick can come with most of a second still left.
	            time.setText("00:00");
	        }
	    };
		timer.start();
	}
	
	private CountDownTimer timer;
    final static long hours_in_millies = 60l*60l*1000l;
    final static long minutes_in_millies = 60l*1000l;
    final static long seconds_in_milllies = 1000l;

	
	@Override
	public void initView() {

		back = new ImageView(mContext);
		back.setBackgroundResource(R.drawable.poker_adultpass_back2);
		back.setLayoutParams(
				Utils.createRelativeLayoutParams(mContext, 751, 469, 25, 138, Utils.DISP_TYPE_PORTRAIT)
		);
		
		okbtn = new ImageButton(mContext);
		okbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
		okbtn.setLayoutParams(
				Utils.createRelativeLayoutParams(mContext, 342, 65, 411, 505, Utils.DISP_TYPE_PORTRAIT)
		);
		
		// 22 is passed with BASE_HEIGHT and mHeight to Utils.getValueByRatio, and the result is
		// used below as a pixel text size.
		fontSize22 = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 22);

		time = new TextView(mContext);
		time.setLayoutParams(
				Utils.createRelativeLayoutParams(mContext, 400, 40, 750, 150, Utils.DISP_TYPE_LANDSCAPE));
		// fully transparent white
		time.setBackgroundColor(0x00FFFFFF);
		time.setTextColor(Color.BLACK);
		time.setGravity(Gravity.TOP | Gravity.RIGHT);
		time.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		time.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize22);
		
		
		cancelbtn = new ImageButton(mContext);
		cancelbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
		cancelbtn.setLayoutParams(
				Utils.createRelativeLayoutParams(mContext, 342, 65, 51, 505, Utils.DISP_TYPE_PORTRAIT)
		);
		
		ok_num_input = new EditText(mContext);
		ok_num_input.setBackgroundColor(0x00FFFFFF);
		// Accepts at most 11 characters, and the number input type brings up a numeric keyboard.
		ok_num_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		ok_num_input.setInputType(InputType.TYPE_CLASS_NUMBER);
		ok_num_input.setLayoutParams(
				Utils.createRelativeLayoutParams(mContext, 585, 100, 220, 295, Utils.DISP_TYPE_PORTRAIT)
		);			
				
		addView(back);
		addView(okbtn);
		addView(cancelbtn);
		addView(ok_num_input);
		// The timer text is added last, so it draws over the background image.
		addView(time);
	

		okbtn.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					okbtn.setBackgroundDrawable(Utils.PressButton(okbtn));
					break;
				case MotionEvent.ACTION_UP:
					okbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
					
					// Only an empty field is rejected with a toast; any other text, however short,
					// is sent.
					if ((ok_num_input.getText().toString() == null)
							|| (ok_num_input.getText().toString().equals(""))) {
						Utils.showShotToastCenter(mContext,
								"인증번호를 입력하세요");
					} else {
						new AdultSmsSendTask((Activity)mContext, ok_num_input.getText().toString(),
								loginlayoutview).execute();		
					}
					break;
				}
				// Returning false leaves the event to the button itself, which is clickable and
				// keeps the gesture, so ACTION_UP still reaches this listener wherever the finger
				// lifts.
				return false;
			}
		});
		
		cancelbtn.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					cancelbtn.setBackgroundDrawable(Utils.PressButton(cancelbtn));
					break;
				case MotionEvent.ACTION_UP:
					cancelbtn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
					// Needs setPopup called beforehand, since popup2 is dismissed right after the
					// views are switched back.
					loginlayoutview.loginView.setVisibility(View.VISIBLE);
					loginlayoutview.signUpView.setVisibility(View.INVISIBLE);
					popup2.dismiss();
					break;
				}
				return false;
			}
		});

	}
	
	@Override
	public void imageInit() {

	}
	
	public PopupWindow getPopup() {
		return popup2;
	}

	public void setPopup(PopupWindow popup) {
		this.popup2 = popup;
		// Any dismissal, by back or otherwise, stops the countdown.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				timer.cancel();
			}
		});
	}
	
	/**
	 * The timer is cancelled first so no tick runs against views after recursiveRecycle.
	 */
	public void release() {
		timer.cancel();
		RecycleUtils.recursiveRecycle(this);
	}

}
