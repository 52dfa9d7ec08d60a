// Stand-in for the GCM client library's GCMRegistrar (push registration); the push service can't be had here.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	/** Push needs API level 8 or later. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8");
	}

	/** The manifest must route both push intents of this package to a receiver. */
	public static void checkManifest(Context context) {
		for (String action : new String[] { RECEIVE, REGISTRATION }) {
			Intent intent = new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName());
			if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty())
				throw new IllegalStateException("No receiver allowed to receive " + action);
		}
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).commit();
	}

	/** Does the push service's part: issues an id and delivers it to the app as a REGISTRATION intent. */
	public static void register(Context context, String senderId) {
		Intent intent = new Intent(REGISTRATION).addCategory(context.getPackageName()).setPackage(context.getPackageName());
		intent.putExtra("registration_id", senderId + ":" + UUID.randomUUID());
		context.sendBroadcast(intent);
	}
}
