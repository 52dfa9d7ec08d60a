/*
 * A popup form that takes an e-mail ID and a nickname and sends a password-recovery request. Both
 * fields are checked in order on OK release, and the first failing check shows a toast, focuses
 * that field and keeps the window open. When both pass, the ID is stored as the user's temporary
 * e-mail, a FindPassworkSendTask is started, and the window passed in through setPopup is
 * dismissed.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.R;
import com.brilatra.poker.task.FindPassworkSendTask;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class FindPwView extends BaseView{
	private ImageView back;
	private ImageButton ok_btn;
	private ImageButton cancel_btn;
	private EditText  id_input;
	private EditText  nickname_input;
	private PopupWindow popup;

	public FindPwView(Context context, String pkgName) {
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
		back.setBackgroundResource(R.drawable.poker_findpw_back);
		// Size and position numbers for the portrait layout; this panel is taller than the ID
		// lookup one because it holds two input rows.
		back.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 751, 575, 25, 138, Utils.DISP_TYPE_PORTRAIT));
		
		ok_btn= new ImageButton(mContext);
		ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
		ok_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 410, 605, Utils.DISP_TYPE_PORTRAIT));
		
		cancel_btn= new ImageButton(mContext);
		cancel_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
		cancel_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 342, 65, 50, 605, Utils.DISP_TYPE_PORTRAIT));
		
		id_input= new EditText(mContext);
		id_input.setBackgroundColor(0xffffff);
		// The 30-character cap limits how long an e-mail ID can be entered.
		id_input.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(30) }); 
		id_input.setHint("ID(E-mail)");
		// The e-mail variation asks the keyboard for an address layout.
		id_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		id_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 620, 100, 80, 375, Utils.DISP_TYPE_PORTRAIT));
		// This is a private hint that only input methods which recognise it act on; others ignore
		// it.
		id_input.setPrivateImeOptions("defaultInputmode=english;");
		
		
		nickname_input= new EditText(mContext);
		nickname_input.setBackgroundColor(0xffffff);
		// The nickname is capped at six characters, the same limit used by the ID lookup form.
		nickname_input.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(6) }); 
		nickname_input.setHint("Nickname(6words)");
		nickname_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 620, 100, 80, 460, Utils.DISP_TYPE_PORTRAIT));
		
		addView(back);
		addView(ok_btn);
		addView(cancel_btn);
		addView(id_input);
		addView(nickname_input);
		
		ok_btn.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						ok_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_ok);
				
						String id = id_input.getText().toString().trim();
						String nickname = nickname_input.getText().toString().trim();
						
						// An empty ID is caught before the format check, so a blank field gets the
						// "please enter" message instead of the format message.
						if ( id != null && id.length() != 0 ){
							if (!Utils.isValidEmail(id)){
								Utils.showShotToast(mContext, "ID is email form");
								id_input.requestFocus();
								return true;
							}
							
							
						}else{
							
							Utils.showShotToast(mContext, "please enter your ID(your email)");
							id_input.requestFocus();
							return true;
						}
						
						// This check is reached only after the ID has passed both of its checks,
						// so the user sees one message at a time.
						if ( nickname != null && nickname.length() != 0 ){
							
						}else{
							Utils.showShotToast(mContext, "please enter your nickname");
							nickname_input.requestFocus();
							return true;
						}
						// The ID is saved on the shared Network user before the task runs, which
						// makes it available to code that runs after the request is sent.
						Network.getInstance().user.setTempEmail(id);
						FindPassworkSendTask sendTask = new FindPassworkSendTask((Activity) mContext, id, nickname);
						sendTask.execute();
						
						// The popup closes right after the task starts, without waiting for the
						// request's result.
						popup.dismiss();
						
						break;
					case MotionEvent.ACTION_DOWN:
						Utils.playSound(8);
						ok_btn.setBackgroundDrawable(Utils.PressButton(ok_btn));
				
						break;
						
				}
				// false lets the touch event continue to other handlers, the same as in the cancel
				// handler.
				return false;
			}
		});
		
		cancel_btn.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						cancel_btn.setBackgroundResource(R.drawable.poker_adultpass_back2_back);
						// Cancel sends nothing and needs setPopup to have been called, just like
						// OK.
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
