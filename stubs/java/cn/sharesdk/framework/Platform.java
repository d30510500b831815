package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (one sharing target: QQ, QZone, Wechat, WechatMoments,
 * SinaWeibo). No sharing service exists here, so share() sends nothing anywhere: it logs the share,
 * keeps its ShareParams (getLastShareParams(), for a test to read) and then reports onComplete
 * (action ACTION_SHARE) to the listener on the main thread, as the real platform does once the
 * target has taken the share.
 */
public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private ShareParams lastShareParams;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public ShareParams getLastShareParams() {
		return lastShareParams;
	}

	/**
	 * This share never fails and is never cancelled, so a listener's onError and onCancel are
	 * never called here. The real platform calls onError when a share fails and onCancel when the
	 * user backs out.
	 */
	public void share(ShareParams params) {
		lastShareParams = params;
		Log.i("ShareSDK", "stand-in, nothing sent: " + name + " " + params);
		final PlatformActionListener target = listener;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			});
		}
	}

	@Override
	public String toString() {
		return name;
	}

	/** What to share; the setters the app calls, each with its getter. */
	public static class ShareParams {
		private String title;
		private String titleUrl;
		private String text;
		private String site;
		private String imageUrl;
		private String url;
		private int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public String getSite() {
			return site;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public int getShareType() {
			return shareType;
		}

		@Override
		public String toString() {
			return "title=" + title + " titleUrl=" + titleUrl + " text=" + text + " site=" + site
					+ " imageUrl=" + imageUrl + " url=" + url + " shareType=" + shareType;
		}
	}
}
