/*
 * Builds a fixed-position sign-up form with ID, password and nickname fields, a gender choice, a
 * terms checkbox, and buttons for the terms page, a recommender popup and submission. The
 * constructor stores the parent LoginLayoutView, then runs imageInit and initView. initView
 * creates each widget, places it with Utils.createRelativeLayoutParams and wires the touch
 * listeners. Pressing the submit button checks the inputs in a fixed order, stopping at the first
 * failure with a toast. Only when every check passes does it hash the password and start a
 * SignUpSendTask with the email, hash, nickname, avatar key and recommender.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerSetting_terms_webview;
import com.lorravo.Royal.R;
import com.brilatra.poker.task.SignUpSendTask;
import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class SignUpView extends BaseView {

	private ImageView login_menu_view, id_input_view, password_input_view,
			nickname_input_view;
	private EditText id_input, password_input, nickname_input;
	private ImageButton next_bt, recommend, go_terms;
	private TextView notice, select_sex;
	private CheckBox men_check, girl_check, okay_check;
	/**
	 * Avatar key sent with the sign-up; it is set only on the submit path, just before the task is
	 * built, from whichever gender box is checked.
	 */
	private String avatar;
	/**
	 * Parent layout kept so the recommend button can open its popup through showRecommendPopup.
	 */
	LoginLayoutView loginlayoutview;

	public SignUpView(Context context, String pkgName, LoginLayoutView loginlayout) {
		super(context, pkgName);
		loginlayoutview = loginlayout;
		// imageInit runs before initView, so any image setup it gains is ready before the widgets
		// are built.
		imageInit();
		initView();
	}

	@Override
	public void initView() {
		login_menu_view = new ImageView(mContext);
		id_input_view = new ImageView(mContext);
		password_input_view = new ImageView(mContext);
		nickname_input_view = new ImageView(mContext);

		id_input = new EditText(mContext);
		password_input = new EditText(mContext);
		nickname_input = new EditText(mContext);
		next_bt = new ImageButton(mContext);
		notice = new TextView(mContext);
		select_sex = new TextView(mContext);
		men_check = new CheckBox(mContext);
		girl_check = new CheckBox(mContext);
		okay_check = new CheckBox(mContext);

		go_terms = new ImageButton(mContext);
		go_terms.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
				178, 63, 404, 636, Utils.DISP_TYPE_PORTRAIT));
		go_terms.setBackgroundResource(R.drawable.poker_adultpass_terms);

		recommend = new ImageButton(mContext);
		recommend.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
				178, 63, 594, 636, Utils.DISP_TYPE_PORTRAIT));
		recommend.setBackgroundResource(R.drawable.poker_signup_recommend);

		login_menu_view.setLayoutParams(Utils.createRelativeLayoutParams(
				mContext, 665, 83, 67, 49, Utils.DISP_TYPE_PORTRAIT));
		login_menu_view.setBackgroundResource(R.drawable.poker_login_menu_sign);

		id_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
				655, 100, 73, 188, Utils.DISP_TYPE_PORTRAIT));
		id_input.setHint("ID(E-mail)");
		id_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		id_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// 0xffffff has a zero alpha byte, so the field background is fully transparent and the
		// poker_input_back image added beneath it shows through.
		id_input.setBackgroundColor(0xffffff);
		id_input.setPrivateImeOptions("defaultInputmode=english;");

		// The backdrop uses the same x and y as id_input, and is added to the view before it, so
		// it is drawn underneath the text field.
		id_input_view.setLayoutParams(Utils.createRelativeLayoutParams(
				mContext, 655, 85, 73, 188, Utils.DISP_TYPE_PORTRAIT));
		id_input_view.setBackgroundResource(R.drawable.poker_input_back);

		password_input.setLayoutParams(Utils.createRelativeLayoutParams(
				mContext, 655, 100, 73, 292, Utils.DISP_TYPE_PORTRAIT));
		password_input.setHint("Password(up to 12 characters)");
		password_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password_input
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		// A PasswordTransformationMethod is set explicitly, so the typed characters are masked
		// rather than relying on the input type alone.
		PasswordTransformationMethod pass = new PasswordTransformationMethod();
		password_input.setTransformationMethod(pass);
		password_input.setBackgroundColor(0xffffff);
		password_input.setPrivateImeOptions("defaultInputmode=english;");

		password_input_view.setLayoutParams(Utils.createRelativeLayoutParams(
				mContext, 655, 85, 73, 292, Utils.DISP_TYPE_PORTRAIT));
		password_input_view.setBackgroundResource(R.drawable.poker_input_back);

		nickname_input.setLayoutParams(Utils.createRelativeLayoutParams(
				mContext, 655, 100, 73, 396, Utils.DISP_TYPE_PORTRAIT));
		nickname_input.setHint("Nickname(up to 6 characters)");
		nickname_input.setBackgroundColor(0xffffff);
		nickname_input
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		nickname_input_view.setLayoutParams(Utils.createRelativeLayoutParams(
				mContext, 655, 85, 73, 396, Utils.DISP_TYPE_PORTRAIT));
		nickname_input_view.setBackgroundResource(R.drawable.poker_input_back);

		next_bt.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 176,
				86, 553, 498, Utils.DISP_TYPE_PORTRAIT));
		next_bt.setBackgroundColor(0xffffff);
		next_bt.setBackgroundResource(R.drawable.poker_findpw_ok);

		notice.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 570,
				50, 45, 735, Utils.DISP_TYPE_PORTRAIT));
		notice.setBackgroundColor(0xffffff);
		// The pixel size is computed from 17 by Utils.getValueByRatio with BASE_HEIGHT and
		// mHeight, so the text scales with the screen height instead of using a fixed sp value.
		notice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Utils.getValueByRatio(BASE_HEIGHT, mHeight, 17));
		notice.setTextColor(Color.BLACK);
		notice.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		notice.setText("You can join up to three times in a device");

		select_sex.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
				400, 50, 45, 490, Utils.DISP_TYPE_PORTRAIT));
		select_sex.setBackgroundColor(0xffffff);
		select_sex.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Utils.getValueByRatio(BASE_HEIGHT, mHeight, 17));
		select_sex.setTextColor(Color.WHITE);
		select_sex.setTypeface(Typeface.create((String) null, Typeface.BOLD));
		select_sex.setText("Basic Character Gender");

		men_check.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
				300, 71, 72, 530, Utils.DISP_TYPE_PORTRAIT));
		men_check.setTextColor(Color.WHITE);
		men_check.setText("Male");
		// Male starts checked and Female unchecked, so one gender is selected even if the user
		// never touches either box.
		men_check.setChecked(true);
		girl_check.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
				300, 71, 272, 530, Utils.DISP_TYPE_PORTRAIT));
		girl_check.setTextColor(Color.WHITE);
		girl_check.setText("Female");
		girl_check.setChecked(false);

		okay_check.setLayoutParams(Utils.createRelativeLayoutParams(mContext,
				300, 100, 33, 636, Utils.DISP_TYPE_PORTRAIT));
		okay_check.setTextColor(Color.WHITE);
		okay_check.setText("Agree to the terms");
		okay_check.setChecked(false);

		// Order of addView sets drawing order: each input backdrop comes before its EditText so
		// the field text is drawn on top of it.
		addView(login_menu_view);
		addView(id_input_view);
		addView(id_input);
		addView(password_input_view);
		addView(password_input);
		addView(nickname_input_view);
		addView(nickname_input);
		addView(next_bt);
		addView(select_sex);
		addView(men_check);
		addView(girl_check);
		addView(notice);
		addView(okay_check);
		addView(go_terms);
		addView(recommend);

		// The two gender check boxes behave like a radio group
		men_check.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch event, so the CheckBox's own toggle never
				// runs. Touching an already checked box therefore keeps it checked instead of
				// clearing it. The two listeners together keep exactly one gender checked.
				girl_check.setChecked(false);
				men_check.setChecked(true);
				return true;
			}
		});

		girl_check.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				men_check.setChecked(false);
				girl_check.setChecked(true);
				return true;
			}
		});
		
		go_terms.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the finger is down, the button shows the drawable from Utils.PressButton.
				// On release, the normal image is restored and the terms webview activity is
				// started from mContext.
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					go_terms.setBackgroundDrawable(Utils.PressButton(go_terms));
					break;
				case MotionEvent.ACTION_UP:
					go_terms.setBackgroundResource(R.drawable.poker_adultpass_terms);
					Intent i = new Intent(mContext, PokerSetting_terms_webview.class);
					mContext.startActivity(i);
					break;
				}
				// Returning false lets the button's built-in touch handling run after this
				// listener, rather than swallowing the gesture.
				return false;
			}
			
		});	

		recommend.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				switch(e.getAction()){
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					recommend.setBackgroundDrawable(Utils.PressButton(recommend));
					break;
				case MotionEvent.ACTION_UP:
					recommend.setBackgroundResource(R.drawable.poker_signup_recommend);
					// On release the parent layout shows the recommender popup. That popup's
					// result is later read back through Network.getInstance().user.getRecommend()
					// on submit.
					loginlayoutview.showRecommendPopup();
					break;
				}
				return false;
			}
		});
		
		next_bt.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent m) {
				switch (m.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					next_bt.setBackgroundDrawable(Utils
							.PressButton(next_bt));
					break;
				case MotionEvent.ACTION_UP:
					next_bt.setBackgroundResource(R.drawable.poker_findpw_ok);

					// Submission happens only on ACTION_UP. Each field is trimmed, so input that
					// is only spaces counts as empty.
					String email = id_input.getText().toString().trim();
					String recommender = id_input.getText().toString().trim();
					String password = null;
					String nickname = null;

					try {
						password = password_input.getText().toString().trim();
						nickname = nickname_input.getText().toString().trim();
						
						if(recommender != null && recommender.length() == 0){
						}
						
						// Each break below leaves the switch, not just the if chain, so the first
						// failed check ends the handler and no task starts. The order is: email
						// present, email format, local part, nickname present, the two nickname
						// filters, nickname characters, then password present.
						if (email == null || email.length() == 0) {
							Utils.showShotToastCenter(mContext,
									"Please enter your ID(Email)");
							id_input.requestFocus();
							break;
						} else if (!Utils.isValidEmail(email)) {
							Utils.showShotToastCenter(mContext,
									"ID is email form");
							id_input.requestFocus();
							break;
						} else if (!Utils.otherfilter(email.split("\\@")[0])) {
							Utils.showShotToastCenter(mContext,
									"You can not use special characters");
							id_input.requestFocus();
							break;
						} else if (nickname == null || nickname.length() == 0) {
							Utils.showShotToastCenter(mContext,
									"Please enter your nickname");
							nickname_input.requestFocus();
							break;
						} else if (Utils.nickNameFilter(nickname)) {
							Utils.showShotToastCenter(mContext,
									"The nickname is not valid");
							nickname_input.requestFocus();
							break;
						} else if (Utils.NotNickname(nickname)) {
							Utils.showShotToastCenter(mContext,
									"The nickname is not valid");
							nickname_input.requestFocus();
							break;
						} else if (!Utils.otherfilter(nickname)) {
							Utils.showShotToastCenter(mContext,
									"You can not use special characters");
							nickname_input.requestFocus();
							break;
						} else if (password == null || password.length() == 0) {
							Utils.showShotToastCenter(mContext,
									"Please enter your password");
							password_input.requestFocus();
							break;
						} else {
							// The password is replaced by its SHA1 result from ByteUtils before
							// the device and terms checks. Only the hash, never the raw text,
							// reaches SignUpSendTask.
							password = ByteUtils.SHA1(password);
							// Sign-up is refused when Poker.Phone_number is null or empty, with no
							// focus change because no field is at fault.
							if (Poker.Phone_number == null
									|| "".equals(Poker.Phone_number)) {
								Utils.showShotToastCenter(mContext,
										"you can not sign up from this device");
								break;
							}
							
							if(!okay_check.isChecked()){
								Utils.showShotToastCenter(mContext,
										"You must accept the terms befor you can join");
								break;
							}
							
							// Because the gender listeners keep one box checked, one of these
							// branches sets avatar: "avatar_basic" for Male, "avatar_basic2" for
							// Female.
							if (men_check.isChecked()) {
								avatar = "avatar_basic";
							} else if (girl_check.isChecked()) {
								avatar = "avatar_basic2";
							}
							// The recommender comes from the recommend popup, not from the input fields
							recommender = Network.getInstance().user.getRecommend();
							// A missing recommendation is normalised to an empty string, so the
							// task always receives a non-null recommender.
							if (null == recommender  || recommender.equals("")){
								recommender = "";
							}
							// mContext is cast to Activity for the task, so this view must be
							// created with an Activity context or the cast throws
							// ClassCastException.
							new SignUpSendTask((Activity) mContext, email,
									password, nickname, avatar, recommender).execute();
						}
					} catch (NoSuchAlgorithmException e1) {
						e1.printStackTrace();
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					break;
				}
				// Every touch on the submit button is consumed, including moves and cancels, which
				// fall through the switch without action.
				return true;
			}
		});

	}

	@Override
	public void imageInit() {
	}

	public void release() {
		// Hands this view and its children to RecycleUtils.recursiveRecycle. The view is not meant
		// to be reused after release.
		RecycleUtils.recursiveRecycle(this);
	}

	public String getEmail() {
		// Returns the current ID text trimmed, matching what the submit handler validates.
		return id_input.getText().toString().trim();
	}

	public String getPassword() {
		// Returns the raw trimmed password, not the SHA1 hash the submit path sends.
		return password_input.getText().toString().trim();
	}

	public String getNickName() {
		// Returns the trimmed nickname, which the input filter limits to 6 characters.
		return nickname_input.getText().toString().trim();
	}

}
