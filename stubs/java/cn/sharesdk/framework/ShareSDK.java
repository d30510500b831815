package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK (Mob), which shares to QQ, QZone, WeChat and Sina Weibo through their
 * clients and servers. None of those exist here; see Platform for what a share does instead.
 * getPlatform hands out one Platform per known name, the same one each time; null for other names.
 */
public class ShareSDK {
	private static final String[] NAMES = { "QQ", "QZone", "Wechat", "WechatMoments", "SinaWeibo" };
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/** Nothing to set up without a sharing service. */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			for (String known : NAMES) {
				if (known.equals(name)) {
					platform = new Platform(name);
					platforms.put(name, platform);
				}
			}
		}
		return platform;
	}
}
