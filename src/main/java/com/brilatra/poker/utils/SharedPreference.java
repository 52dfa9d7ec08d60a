/*
 * Stores and reads app settings in one private preferences file named by NAME. Each put commits
 * synchronously before it returns.
 */
package com.brilatra.poker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 앱 설정을 하나의 SharedPreferences 파일에 저장한다.
 */
public class SharedPreference {
	private static final String NAME = "poker";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putSharedPreference(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void putSharedPreference(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	/**
	 * A key that was never stored reads as null.
	 */
	public static String getSharedPreference(Context context, String key) {
		return get(context).getString(key, null);
	}

	/**
	 * A missing key reads as false here and as true in the _true variant, so the caller picks the
	 * default by choosing the method.
	 */
	public static boolean getBooleanSharedPreference(Context context, String key) {
		return get(context).getBoolean(key, false);
	}

	public static boolean getBooleanSharedPreference_true(Context context, String key) {
		return get(context).getBoolean(key, true);
	}
}
