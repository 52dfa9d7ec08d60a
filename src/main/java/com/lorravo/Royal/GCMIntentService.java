/*
 * Receives GCM pushes, takes the text under the poker_gcm extra and shows it as a vibrating
 * notification with a custom layout. Tapping it opens PokerIntroActivity. The registration and
 * error callbacks only log, and recoverable errors leave the retry decision to the base class.
 */
package com.lorravo.Royal;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

@SuppressLint("SimpleDateFormat")
public class GCMIntentService extends GCMBaseIntentService {

	public static final String SEND_ID = "YOUR_GCM_SENDER_ID";
	private static final String tag = "GCMIntentService";

	private String message;

	public GCMIntentService() {
		this(SEND_ID);
	}

	public GCMIntentService(String senderId) {
		super(senderId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// Bundle keys are unique, so the loop yields the poker_gcm value, or leaves message null
		// when that key is absent and null is then passed on as both title and content.
		Set<String> vSet = extras.keySet();
		Iterator<String> it = vSet.iterator();
		message = null;

		while (it.hasNext()) {
			String key = it.next();
			String value = extras.getString(key);
			if(key.equals("poker_gcm"))
				message = value;
		}
		notificationWithColorFont(context, message, message,
				R.drawable.ic_launcher, PokerIntroActivity.class);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d(tag, "onError. errorId : " + errorId);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.d(tag, "onRegistered. regId : " + regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.d(tag, "onUnregistered. regId : " + regId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.d(tag, "onRecoverableError. errorId : " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	@SuppressLint("SimpleDateFormat")
	void notificationWithColorFont(Context context, String sTitle,
			String sContent, int iconID, Class<?> cls) {

		RemoteViews notificationView = new RemoteViews(getPackageName(),
				R.layout.push);

		Intent intent = new Intent(context, cls);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, updating it in place
		// on each push.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setAutoCancel(true).setSmallIcon(iconID)
				.setTicker(sContent).setContentTitle(sTitle)
				.setContentText(sContent).setContentIntent(contentIntent)
				.setContent(notificationView);

		Date date = new Date();
		// The pattern a hh:mm gives the AM/PM marker and then 12-hour time, for example PM 03:07;
		// trailing spaces pad the time view.
		SimpleDateFormat formatter = new SimpleDateFormat("a hh:mm");
		notificationView.setTextViewText(R.id.time, formatter.format(date)
				+ "    ");
		// Fixed texts fill the layout's two title views and sContent goes into the message view,
		// while sTitle reaches only the builder's standard title.
		notificationView.setTextViewText(R.id.push_title, "루나포커");
		notificationView.setTextViewText(R.id.push_title2, " 온라인");
		notificationView.setTextViewText(R.id.push_message, sContent);

		mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

		NotificationManager notiManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each push replace the previous notification instead of stacking.
		notiManager.notify(0, mBuilder.getNotification());

	}
}
