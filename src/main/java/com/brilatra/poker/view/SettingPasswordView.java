/*
 * Builds the password-change panel from Android views: a background image, OK and cancel buttons,
 * and a masked text field limited to 12 characters. On OK the trimmed input is checked for
 * emptiness, hashed with ByteUtils.SHA1 and sent through SettingPassTask, which needs mContext to
 * be an Activity. Cancel clears the field, posts message 24 to the channel handler and resets
 * Poker.ispop so the settings layer accepts touches again. popup holds a PopupWindow handed in by
 * the caller.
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

import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.R;
import com.brilatra.poker.task.SettingPassTask;
import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class SettingPasswordView extends BaseView {
	
	public EditText password_input;
	
	private ImageView back;
	private ImageButton ok_btn;
	private ImageButton cancel_btn;
	public PopupWindow popup;
	public SettingPasswordView(Context context) {
		super(context);

		// imageInit is empty, so only initView builds the panel.
		imageInit();
		initView();
	}
	
	public void initView() {
		back = new ImageView(mContext);
		back.setBackgroundResource(R.drawable.poker_changepw_back);
		back.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 751, 465, 263, 198, Utils.DISP_TYPE_LANDSCAPE));
		
		ok_btn = new ImageButton(mContext);
		ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
		ok_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65,  650, 531, Utils.DISP_TYPE_LANDSCAPE));
		
		cancel_btn = new ImageButton(mContext);
		cancel_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
		cancel_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65,  288, 531, Utils.DISP_TYPE_LANDSCAPE));
		
		password_input = new EditText(mContext);
		password_input.setBackgroundColor(0xffffff);
		password_input.setHint("Password(Under 12 characters)");
		password_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The length filter enforces the 12-character limit named in the hint; longer input is cut
		// while typing.
		password_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12)});
		PasswordTransformationMethod pass = new PasswordTransformationMethod();
		password_input.setTransformationMethod(pass);
		password_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 620, 100, 313, 400, Utils.DISP_TYPE_LANDSCAPE));
		// Asks the keyboard, through a private option string, to start in English input.
		password_input.setPrivateImeOptions("defaultInputmode=english;");
		
		addView(back);
		addView(ok_btn);
		addView(cancel_btn);
		addView(password_input);
		
		ok_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					ok_btn.setBackgroundDrawable(Utils.PressButton(ok_btn));
					break;

				// Handled wherever the finger lifts, so the request is sent even if the finger
				// slid off the button.
				case MotionEvent.ACTION_UP:
					ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
					
					// Trimming first means input made only of spaces counts as empty and is
					// rejected.
					String password = password_input.getText().toString().trim();
					if (password == null || password.length() == 0) {
						
						// plz set password
						Utils.showShotToast(mContext, "Please modify your password");
						password_input.requestFocus();
						
						// Consumes the release, so no request is made until a non-empty password
						// is entered.
						return true;
					}
					
					try
					{
						// If hashing throws, the exception is only logged and password keeps its
						// trimmed value for the task.
						password = ByteUtils.SHA1(password);
					}
					catch (NoSuchAlgorithmException e)
					{
						e.printStackTrace();
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					
					new SettingPassTask((Activity)mContext, password).execute();
					
					break;

				default:
					break;
				}
				// Returning false lets the ImageButton handle the event itself; since it is
				// clickable, the later ACTION_UP still reaches this listener.
				return false;
			}
		});
		
		cancel_btn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					cancel_btn.setBackgroundDrawable(Utils.PressButton(cancel_btn));
					break;

				case MotionEvent.ACTION_UP:
					cancel_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
					// Clearing the text keeps a cancelled entry from showing when the panel opens
					// again.
					password_input.setText("");
					PokerChannelActivity.handler.sendEmptyMessage(24);
					Poker.ispop = false;
					break;

				default:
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

	@Override
	public void imageInit() {
		
	}
	
	/**
	 * Recycles this panel and all its child views.
	 */
	public void release() {
		RecycleUtils.recursiveRecycle(this);
	}

}
