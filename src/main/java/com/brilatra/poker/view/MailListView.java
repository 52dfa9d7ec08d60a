/*
 * Shows the mail list as a ListView whose adapter serves prebuilt MailItemView rows.
 * notifyDataSetChanged takes the new mails, builds one row per mail with its reward icon and text,
 * and then refreshes the adapter. Because both lists are rebuilt together, mails and itemViews
 * stay the same length, and getView can index itemViews by the position that getCount bounds
 * through mails.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brilatra.poker.user.Mail;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;

public class MailListView extends BaseView {

	private ListView mailListView;

	private ArrayList<Mail> mails = new ArrayList<Mail>();

	private ListAdapter adapter = new ListAdapter();
	
	private ArrayList<MailItemView> itemViews = new ArrayList<MailItemView>();

	public MailListView(Context context) {
		super(context);

		initView();
	}

	@Override
	public void initView() {

		mailListView = new ListView(mContext);
		mailListView.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 671, 330, 304, 220, Utils.DISP_TYPE_LANDSCAPE));
		mailListView.setAdapter(adapter);
		mailListView.setCacheColorHint(Color.TRANSPARENT);
		
		addView(mailListView);
	}

	@Override
	public void imageInit() {

	}

	public void notifyDataSetChanged(ArrayList<Mail> mails) {
		
		// Keeps the caller's list itself, not a copy, so later changes to that list must be
		// followed by another call to this method.
		this.mails = mails;
		
		itemViews.clear();
		
		for (int i = 0; i < mails.size(); i++) {
			Mail mail = mails.get(i);

			int state = 0;
			
			// Cash wins over asset, and asset over coin: a mail with cash 0, asset 5 and coin 10
			// gets state 2 (money icon); if all three are zero, state stays 0 and no icon is
			// shown.
			if(mail.getCash() > 0 ){
				state = 1;
			}else if(mail.getAsset() > 0){
				state = 2;
			}else if(mail.getCoin() > 0){
				state = 3;
			}
			
			MailItemView itemView = new MailItemView(mContext, pkgName, mail);
			itemView.setItemImg(state);
			itemView.setmsgText(mail.getContent());
			
			itemViews.add(itemView);
			
		}
		
		adapter.notifyDataSetChanged();
	}

	class ListAdapter extends BaseAdapter {

		MailItemView itemView = null;
		
		@Override
		public int getCount() {
			return mails.size();
		}

		@Override
		public Object getItem(int position) {
			return mails.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// convertView is ignored; each position always returns its own prebuilt row.
			MailItemView mail_view = itemViews.get(position);
			
			return mail_view;
		}
	}
}
