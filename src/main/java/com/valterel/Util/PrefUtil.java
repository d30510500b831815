/*
 * Thin wrappers over one private SharedPreferences file named by PREF_NAME; every call looks the
 * file up again from the given context.
 */
package com.valterel.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept in the app's SharedPreferences: the signed-in member ("userid", "session"),
 * the download switches ("isWifi", "isTraffic") and "notUpdate". Putting a null value removes it.
 */
public class PrefUtil {
	private static final String PREF_NAME = "onejian";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String key, String value) {
		// apply writes to disk in the background, but the new value can be read at once from the
		// same preferences.
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static String getValue(Context context, String key) {
		// Null when the key has never been set or has been removed.
		return getPrefs(context).getString(key, null);
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).apply();
	}
}
