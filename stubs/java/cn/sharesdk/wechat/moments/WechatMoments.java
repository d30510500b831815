package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WechatMoments platform class: only its NAME, which ShareSDK.getPlatform takes.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
