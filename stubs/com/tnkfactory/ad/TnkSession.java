// Stand-in for the ad offerwall SDK's TnkSession: answers from its own point balance (0 unless given points).
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

public class TnkSession {
	/** Points earned in the offerwall and not yet withdrawn. */
	public static int points = 0;

	public static void actionCompleted(Activity activity) {
	}

	public static void queryPoint(Context context, boolean showProgress, ServiceCallback callback) {
		callback.onReturn(context, Integer.valueOf(points));
	}

	public static void withdrawPoints(Activity activity, String title, String message, boolean showProgress, ServiceCallback callback) {
		int withdrawn = points;
		points = 0;
		callback.onReturn(activity, Integer.valueOf(withdrawn));
	}
}
