/*
 * Builds the login screen from child views placed with Utils.createRelativeLayoutParams, and
 * validates and submits credentials when the Next button is released. The Next listener reads the
 * ID and password fields. It rejects an empty or non-email ID, or an empty password, with a
 * centered toast and moves focus to that field. Otherwise it stores the email and the SHA1 result
 * of the password on Network's user and starts a LoginSendTask with the Activity context. The
 * find-ID and find-password buttons share this class's onTouch, which opens the matching view in a
 * full-screen popup.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.R;
import com.brilatra.poker.task.LoginSendTask;
import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class LoginView extends BaseView implements OnTouchListener{
	private ImageView login_menu_view, id_input_view, password_input_view;
	public EditText id_input;
	public EditText password_input;
	private ImageButton next_bt;
	private ImageButton find_id_bt;
	private ImageButton find_pw_bt;
	/**
	 * Set on each Next release to the trimmed typed text, then replaced by the SHA1 result only if
	 * the ID and password checks pass; null until the first release.
	 */
	private String password;
	/**
	 * Refreshed by every getIsAutologin call and read nowhere else in this class.
	 */
	private boolean is_autologin;
	private CheckBox autologin_check;

	public LoginView(Context context, String pkgName) {
		super(context,pkgName);
		imageInit();
		initView();
	}

	public void imageInit() {
		
	}

	public void initView() {
		login_menu_view = new ImageView(mContext);
		id_input_view = new ImageView(mContext);
		password_input_view = new ImageView(mContext);
		id_input = new EditText(mContext);
		password_input = new EditText(mContext);
		next_bt = new ImageButton(mContext);
		find_id_bt = new ImageButton(mContext);
		find_pw_bt = new ImageButton(mContext);
		autologin_check = new CheckBox(mContext);
		
		login_menu_view.setBackgroundResource(R.drawable.poker_login_menu_login);
		next_bt.setBackgroundResource(R.drawable.poker_login_next_bt);
		
		
		login_menu_view.setLayoutParams(Utils.createRelativeLayoutParams(mContext,665,83,67,49,Utils.DISP_TYPE_PORTRAIT));
		
		id_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext,655,100,73,177,Utils.DISP_TYPE_PORTRAIT));
		// 0xffffff has a zero alpha byte, so the field is fully transparent and the
		// poker_input_back image placed behind it shows through.
		id_input.setBackgroundColor(0xffffff);
		id_input.setHint("ID(E-mail)");
		id_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Caps the ID at 40 characters, whether typed or pasted.
		LengthFilter lengthfilter = new LengthFilter(40);    // 입력제한    
		id_input.setFilters(new InputFilter[]{lengthfilter});
		id_input.setPrivateImeOptions("defaultInputmode=english;");
		// Uses the same placement values as id_input except for an 85 height instead of 100, so
		// the background image sits under the text field.
		id_input_view.setLayoutParams(Utils.createRelativeLayoutParams(mContext,655,85,73,177,Utils.DISP_TYPE_PORTRAIT));
		id_input_view.setBackgroundResource(R.drawable.poker_input_back);
		
		password_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext,655,100,73,285,Utils.DISP_TYPE_PORTRAIT));
		password_input.setBackgroundColor(0xffffff);
		password_input.setHint("password(up to 12 characters)");
		password_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The password is capped at 12 characters, matching the hint text.
		lengthfilter = new LengthFilter(12);    // 입력제한
		password_input.setFilters(new InputFilter[]{lengthfilter});
		PasswordTransformationMethod pass = new PasswordTransformationMethod();
		// Masks the displayed characters on top of the password input type.
		password_input.setTransformationMethod(pass);
		password_input.setPrivateImeOptions("defaultInputmode=english;");
		
		password_input_view.setLayoutParams(Utils.createRelativeLayoutParams(mContext,655,85,73,285,Utils.DISP_TYPE_PORTRAIT));
		password_input_view.setBackgroundResource(R.drawable.poker_input_back);
		
		
		next_bt.setLayoutParams(Utils.createRelativeLayoutParams(mContext,666,77,69,498,Utils.DISP_TYPE_PORTRAIT));
		
		autologin_check.setLayoutParams(Utils.createRelativeLayoutParams(mContext,300,71,72,407,Utils.DISP_TYPE_PORTRAIT));
		autologin_check.setTextColor(Color.WHITE);
		autologin_check.setText("Auto login");
		
		find_id_bt.setLayoutParams(Utils.createRelativeLayoutParams(mContext,166,66,375,399,Utils.DISP_TYPE_PORTRAIT));
		find_id_bt.setBackgroundResource(R.drawable.poker_login_find_id);
		find_id_bt.setOnTouchListener(this);
		
		find_pw_bt.setLayoutParams(Utils.createRelativeLayoutParams(mContext,166,66,563,399,Utils.DISP_TYPE_PORTRAIT));
		find_pw_bt.setBackgroundResource(R.drawable.poker_login_find_pw);
		find_pw_bt.setOnTouchListener(this);
		
		
		// Later children draw above earlier ones, so each input background is added before its
		// EditText.
		addView(login_menu_view);
		addView(id_input_view);
		addView(id_input);
		addView(password_input_view);
		addView(password_input);
		addView(find_id_bt);
		addView(find_pw_bt);
		addView(next_bt);
		addView(autologin_check);
		
		
		
		next_bt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN only gives pressed feedback; all checks and submission happen on
				// ACTION_UP, so a touch that never lifts never submits.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					next_bt.setBackgroundDrawable(Utils.PressButton(next_bt));
					break;
				case MotionEvent.ACTION_UP:
					next_bt.setBackgroundResource(R.drawable.poker_login_next_bt);
					String email = id_input.getText().toString().trim();
					password = password_input.getText().toString().trim();
					// Each failed check returns true, which consumes the event and stops before
					// anything is stored or sent; e.g. an ID of "  " trims to "" and shows the
					// enter-your-ID toast.
					try {

						if(email==null || email.length()==0){
							Utils.showShotToastCenter(mContext, "please enter your ID(email)");
							id_input.requestFocus();
							return true;
						}else{
							if(!Utils.isValidEmail(email)){
								Utils.showShotToastCenter(mContext, "Please fill in the email form ID");
								id_input.requestFocus();
								return true;
							}
						}
						if(password==null || password.length()==0){
							Utils.showShotToastCenter(mContext, "please enter your password");
							password_input.requestFocus();
							return true;
						}
						// The email is stored on the shared user before hashing, so it is set even
						// if SHA1 throws.
						Network.getInstance().user.setEmail(email);

						// Hashes a fresh read of the field with the same trim, so the stored value
						// replaces the plain text kept in password above.
						password = ByteUtils.SHA1(password_input.getText().toString().trim());
						Network.getInstance().user.setPassword(password);

						// The cast requires that this view was built with an Activity context; the
						// task receives the hashed password, not the typed one.
						new LoginSendTask((Activity) mContext, email, password).execute();

					} catch (NoSuchAlgorithmException e) {
						// Hashing failures are only logged: no toast is shown and no login task
						// starts.
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					break;

				}
				// Returning false leaves ACTION_DOWN and a successful submit unconsumed, so the
				// button's own handling still runs.
				return false;
			}

		});
		
	}

	public String getEmail(){
		return id_input.getText().toString().trim();
	}
	
	/**
	 * Returns what the Next handler last stored (see the field), not the current text of
	 * password_input.
	 */
	public String getPassword(){
		return password;
	}
	
	/**
	 * Reads the checkbox at call time and mirrors the result into is_autologin.
	 */
	public boolean getIsAutologin(){
		if(autologin_check.isChecked()){
			is_autologin = true;
		}else{
			is_autologin = false;
		}
		
		return is_autologin;
	}
	
	public void release(){
		RecycleUtils.recursiveRecycle(this);
	}

	// 아이디 찾기, 비밀번호 찾기
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Shared by find_id_bt and find_pw_bt, which are told apart by identity; the sound on
		// ACTION_DOWN plays for either.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Utils.playSound(8);
			if (v == find_id_bt) {
				find_id_bt.setBackgroundDrawable(Utils.PressButton(find_id_bt));
			} else if (v == find_pw_bt) {
				find_pw_bt.setBackgroundDrawable(Utils.PressButton(find_pw_bt));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (v == find_id_bt) {
				find_id_bt.setBackgroundResource(R.drawable.poker_login_find_id);
				FindIdView findidView = new FindIdView(mContext,pkgName);
				// The popup covers the whole display and is focusable because the third argument
				// is true, so it takes key input; setPopup runs before showing, so the view
				// already has its window.
				PopupWindow popupWindow = new PopupWindow(findidView, Utils.getDisplayWidth(mContext),
						Utils.getDisplayHeight(mContext), true);
				findidView.setPopup(popupWindow);
				popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);

			} else if (v == find_pw_bt) {
				find_pw_bt.setBackgroundResource(R.drawable.poker_login_find_pw);
				FindPwView findpwView = new FindPwView(mContext,pkgName);
				PopupWindow popupWindow = new PopupWindow(findpwView, Utils.getDisplayWidth(mContext),
						Utils.getDisplayHeight(mContext), true);
				findpwView.setPopup(popupWindow);
				popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
			}

		}

		// Always false, so the buttons keep their own touch handling.
		return false;
	}
}
