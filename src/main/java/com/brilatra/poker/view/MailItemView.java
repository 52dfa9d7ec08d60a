/*
 * Renders one mailbox row: a full-width background image with a horizontal strip on top that holds
 * a reward icon, a 15-wide spacer and a bold message line. imageInit computes the message text
 * size before initView builds the children, so the constructor's call order matters. MailListView
 * sets the icon and the text on each row after construction.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravo.Royal.R;
import com.brilatra.poker.user.Mail;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class MailItemView extends BaseView implements OnTouchListener {

	private Resources res;
	private int msgTextSize;

	private ImageView backgoundImgView;
	private ImageView itemImgView;
	private LinearLayout layout;
	private TextView msgText;
	
	
	//meta data
	private Mail mail;

	public MailItemView(Context context, String pkgName,Mail mail) {

		super(context, pkgName);

		mContext = context;
		this.pkgName = pkgName;
		res = getResources();

		this.mail = mail;

		imageInit();
		initView();
	}

	//itemState 1:luna    2:money  3:jackpot
	public void setItemImg(int itemState) {
		
		// Any other value, including the 0 that MailListView passes for a mail with no reward,
		// leaves the icon empty.
		switch (itemState) {
		case 1:
			itemImgView.setImageResource(R.drawable.mailbox_icon_luna);
			break;
		case 2:
			itemImgView.setImageResource(R.drawable.mailbox_icon_money);
			break;
		case 3:
			itemImgView.setImageResource(R.drawable.mailbox_icon_jackpot);
			break;
			
		default:
			break;
		}
	}
	
	public void setmsgText(String msg){
		msgText.setText(msg);
	}

	@Override
	public void initView() {
		
		// Each child is created only while its field is still null, but the spacer below is
		// created anew on every call.
		if(layout==null){
			layout = new LinearLayout(mContext);
			layout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 671, 84, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			layout.setGravity(Gravity.CENTER_VERTICAL);
		}
		
		if(backgoundImgView==null){
			backgoundImgView = new ImageView(mContext);
			backgoundImgView.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 671, 84, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			backgoundImgView.setBackgroundResource(R.drawable.mailbox_lowbg);
		}
		
		if(itemImgView==null){
			itemImgView = new ImageView(mContext);
			// The icon is 84 wide, the spacer 15 and the text 571, totalling 670, which fits
			// inside the 671-wide row.
			itemImgView.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 84, 84, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
		}
		
		TextView space = new TextView(mContext);
		space.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 15, 84, 0, 0, Utils.DISP_TYPE_LANDSCAPE));

		if(msgText==null){

			msgText = new TextView(mContext);
			msgText.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 571, 84, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			msgText.setTypeface(Typeface.DEFAULT_BOLD);
			msgText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Uses the pixel size from imageInit; if initView ran first, msgTextSize would still
			// be 0.
			msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
		}

		layout.addView(itemImgView);
		layout.addView(space);
		layout.addView(msgText);
		
		// The background is added first so the icon strip draws over it.
		addView(backgoundImgView);
		addView(layout);
		
		setOnTouchListener(this);
	}

	@Override
	public void imageInit() {
		// Derives the message size in pixels from the value 34 using BASE_HEIGHT and the current
		// mHeight.
		msgTextSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 34);
	}

	public void release() {
		RecycleUtils.recursiveRecycle(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the row never consumes a touch.
		return false;
	}
}
