package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo platform class: only its NAME, which ShareSDK.getPlatform takes.
 */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
