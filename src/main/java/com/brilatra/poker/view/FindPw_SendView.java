/*
 * A popup with one masked password field that submits a new password. On OK release, an empty
 * trimmed password shows a toast and keeps the window open. Otherwise the text is hashed with
 * ByteUtils.SHA1 and passed to a ChangePwSendTask, and the window set through setPopup is
 * dismissed.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorravo.Royal.R;
import com.brilatra.poker.task.ChangePwSendTask;
import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class FindPw_SendView extends BaseView{
	private ImageView back;
	private ImageButton ok_btn;
	private ImageButton cancel_btn;
	private EditText password_input;
	private PopupWindow popup;

	public FindPw_SendView(Context context, String pkgName) {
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
		back.setBackgroundResource(R.drawable.poker_changepw_back);
		back.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 730, 460, 35, 138, Utils.DISP_TYPE_PORTRAIT));
		
		ok_btn= new ImageButton(mContext);
		ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
		ok_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 410, 495, Utils.DISP_TYPE_PORTRAIT));
		
		cancel_btn= new ImageButton(mContext);
		cancel_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
		cancel_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 50, 495, Utils.DISP_TYPE_PORTRAIT));
		
		password_input= new EditText(mContext);
		// With zero alpha, this background is transparent, so the panel image shows behind the
		// field.
		password_input.setBackgroundColor(0xffffff);
		password_input.setHint("Password(under 12words)");
		// The password class and variation set the keyboard and input behavior, and the
		// transformation method below masks the characters that are shown.
		password_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// At most twelve characters are accepted, matching the hint text.
		password_input.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(12) }); 
		PasswordTransformationMethod pass = new PasswordTransformationMethod();
		password_input.setTransformationMethod(pass);
		password_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 620, 100, 80, 335, Utils.DISP_TYPE_PORTRAIT));
		
		addView(back);
		addView(ok_btn);
		addView(cancel_btn);
		addView(password_input);
		
		ok_btn.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
				
						String password = password_input.getText().toString().trim();
						
						// A password made only of spaces trims to empty and is rejected here.
						if ( password != null && password.length() != 0 ){
							
						}else{
							Utils.showShotToastCenter(mContext, "please enter your password");
							password_input.requestFocus();
							return true;
						}
						// Only the hash is given to the task. If either exception is thrown, the
						// stack trace is printed and password keeps its trimmed plain value, which
						// is what the task then receives.
						try {
							password = ByteUtils.SHA1(password);
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						// The cast needs mContext to be an Activity.
						ChangePwSendTask changeTask = new ChangePwSendTask((Activity) mContext, password);
						changeTask.execute();
						
						popup.dismiss();
						
						break;
					case MotionEvent.ACTION_DOWN:
						Utils.playSound(8);
						ok_btn.setBackgroundDrawable(Utils.PressButton(ok_btn));
				
						break;
						
				}
				// The event is not consumed, so the button's own press handling still runs after
				// this listener.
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
