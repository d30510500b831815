/*
 * Reads the signed-in member from preferences through the application context and signs request
 * values with that member's session. It also carries small helpers for the app version, weekday
 * names and tag splitting. Every token lookup goes back through getUserId, so a stored session
 * counts only while a member id is stored beside it. sign and its three same-bodied aliases all
 * end in md5, which yields 32 lowercase hex characters.
 */
package com.valterel.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.valterel.app.ValteRelApplication;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The signed-in member (PrefUtil "userid" and "session", null when signed out) and the signs that
 * requests carry: MD5 hex of the value followed by the session (nothing before sign-in).
 */
public class UserManager {
	/**
	 * Created eagerly; the class keeps no member state of its own, so every read goes back to
	 * preferences.
	 */
	private static final UserManager INSTANCE = new UserManager();
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one; that field runs from Sunday (1) to Saturday (7),
	 * so index 0 is Sunday.
	 */
	private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

	private UserManager() {
	}

	public static UserManager getInstance() {
		return INSTANCE;
	}

	public String getUserId() {
		// Needs ValteRelApplication.onCreate to have run, because the context comes from the
		// instance it stores.
		return PrefUtil.getValue(ValteRelApplication.getAppContext(), "userid");
	}

	/** The session of the signed-in member; null when signed out. */
	public String getToken() {
		return getToken(getUserId());
	}

	/** The session when userId is the signed-in member, else null. */
	public String getToken(String userId) {
		// A null id, or one that differs from the stored member, gives null, so no session is
		// handed out for any other id.
		if (userId == null || !userId.equals(getUserId())) {
			return null;
		}
		return PrefUtil.getValue(ValteRelApplication.getAppContext(), "session");
	}

	/** Non-null (the session) while a member is signed in. */
	public String getCurrentUser() {
		return getToken();
	}

	public String sign(String value) {
		String session = getToken();
		// Example: value "12" with session "abc" hashes "12abc"; while signed out it hashes just
		// "12".
		return md5(value + (session == null ? "" : session));
	}

	public String getSign(String value) {
		return sign(value);
	}

	public String encrypt(String value) {
		return sign(value);
	}

	public String buildToken(String value) {
		return sign(value);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the byte into 0..255, so each byte gives exactly two
				// digits; for example, -1 gives "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Reached only when MD5 or UTF-8 is missing from the runtime; it is wrapped unchecked
			// so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * Null when the package manager doesn't know the app's own package; the two getters turn that
	 * into 0 and "".
	 */
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The weekday of a "yyyy-MM-dd" date as one Chinese character ("一" .. "日"); "" when unreadable. */
	public String getWeekday(String date) {
		if (date == null) {
			return "";
		}
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim()));
			// Example: a Sunday gives DAY_OF_WEEK 1 and so WEEKDAYS[0], "日"; a Monday gives 2 and
			// "一".
			return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}

	/** Tags as the server keeps them, split on commas or spaces. */
	public String[] splitTags(String tags) {
		if (tags == null || tags.trim().length() == 0) {
			return new String[0];
		}
		// A run of ASCII commas, full-width commas and whitespace counts as one separator, so "a,
		// b，c" gives three tags, and trailing separators leave no empty tag.
		return tags.trim().split("[,，\\s]+");
	}
}
