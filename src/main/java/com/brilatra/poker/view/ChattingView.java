/*
 * Hosts a chat EditText capped at 20 characters, driven by a static handler. Code 0 sends the
 * text, or closes input when blank. Code 1 reapplies the layout, 2 focuses the field and opens the
 * soft keyboard, and 3 hides it. Sending filters the trimmed text, queues a JSON packet with code
 * 13010 on Network, clears the field and notifies PokerGameLayer and PokerChannelActivity.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.R;
import com.brilatra.poker.utils.Utils;

import org.json.simple.JSONObject;

public class ChattingView extends BaseView implements View.OnClickListener{

	private EditText edit;
	public static Handler handler;
	
	public ChattingView(Context context) {
		super(context);
		mContext = context;
		edit = new EditText(mContext);
		edit.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 587, 70, 25, 728, Utils.DISP_TYPE_LANDSCAPE));
		edit.setTextSize(15.0f);
		edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		edit.setPadding(8, 1, 8, 1);
		edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edit.requestFocus();
		edit.setBackgroundResource(R.drawable.gameroom_chatting_text);
		edit.setOnClickListener(this);
		this.addView(edit);
		
		// Created without a Looper, so it binds to the thread that builds this view, which must
		// have one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case 0:
					// Blank or whitespace-only input closes the keyboard and sends the same
					// notifications as a real send, but queues no packet.
					if(edit.getText().toString().trim().equals("")){
						PokerChannelActivity.imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
						PokerGameLayer.mHandler.sendEmptyMessage(13);
						PokerChannelActivity.handler.sendEmptyMessage(12);
					} else {
						sendChat();
					}
					break;
				case 1:
					edit.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 587, 70, 25, 728, Utils.DISP_TYPE_LANDSCAPE));
					break;
					
				case 2:
					edit.requestFocus();
					PokerChannelActivity.imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
					// After the keyboard is requested, the layout is reapplied five times at 200
					// ms steps over one second.
					handler.sendEmptyMessageDelayed(1, 200);
					handler.sendEmptyMessageDelayed(1, 400);
					handler.sendEmptyMessageDelayed(1, 600);
					handler.sendEmptyMessageDelayed(1, 800);
					handler.sendEmptyMessageDelayed(1, 1000);
					break;
					
				case 3:
					PokerChannelActivity.imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * The field is cleared only after the packet is queued, and the keyboard closes afterwards.
	 */
	void sendChat() {

		String str = edit.getText().toString().trim();
		str = Utils.chatfilter(str);
		JSONObject obj = new JSONObject();
		obj.put("code", 13010);
		obj.put("msg", str);
		Network.getInstance().addResponesPacket(obj.toString());
		edit.setText("");
		PokerChannelActivity.imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		PokerGameLayer.mHandler.sendEmptyMessage(13);
		PokerChannelActivity.handler.sendEmptyMessage(12);
		
	}
	@Override
	public void onClick(View v) {

		handler.sendEmptyMessageDelayed(1, 200);
		handler.sendEmptyMessageDelayed(1, 400);
		handler.sendEmptyMessageDelayed(1, 600);
		handler.sendEmptyMessageDelayed(1, 800);
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public void initView() {
	}

	@Override
	public void imageInit() {
	}

}
