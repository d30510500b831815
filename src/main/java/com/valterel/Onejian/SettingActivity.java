/*
 * Settings screen: onCreate initialises ShareSDK, builds the share dialog, and sets two check
 * images from the stored "isWifi" and "isTraffic" flags, which onClick then toggles in both
 * preferences and view. The update entry creates an UpdateDialog with this activity as its
 * listener and sends a version check answered through SettingUpdateCallback. The dialog's buttons
 * end in onUpdateConfirm, onUpdateCancel, onUpdateIgnore or onUpdateNever. Each share choice calls
 * a shareTo method that also closes the share dialog. ShareSDK's complete, error and cancel
 * callbacks become messages with arg1 1, 2 or 3, which handleMessage turns into toasts.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valterel.Bean.UpdateBean;
import com.valterel.Bean.UpdateListBean;
import com.valterel.DownLoad.DownloadHelper;
import com.valterel.Util.CheckImage;
import com.valterel.Util.PrefUtil;
import com.valterel.Util.UserManager;
import com.valterel.View.ShareDialog;
import com.valterel.View.ShareListener;
import com.valterel.View.UpdateDialog;
import com.valterel.View.UpdateListener;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.mob.tools.utils.UIHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * 设置页面
 * 
 * */
public class SettingActivity extends AppCompatActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener, ShareListener, UpdateListener {

	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout wifiView;
	private RelativeLayout trafficView;
	private CheckImage wifiCheck;
	private CheckImage trafficCheck;
	private boolean wifiEnabled;
	private boolean trafficEnabled;
	private TextView updateView;
	private TextView aboutView;
	private TextView shareView;
	private TextView feedbackView;
	private ShareDialog shareDialog;
	/**
	 * onUpdateConfirm reads its url and app name, so it must be set before the user confirms the
	 * update.
	 */
	UpdateListBean updateInfo;
    UpdateBean updateBean;
    UpdateDialog updateDialog;

    boolean neverUpdate;

    /**
     * Is updating ignored?
     *
     * 是否忽略更新?
     * */
    boolean updateIgnored;
    /**
     * 检查版本更新
     * */
    private void checkUpdate(int currentVersionCode) {
        // Request code 31 identifies this call as the version check when the reply reaches
        // SettingUpdateCallback.
        ApiClient client = new ApiClient(new SettingUpdateCallback(this));
        String url = "http://app.example/api/index.php";
        client.get(31, url, ApiClient.checkupParams(currentVersionCode));
    }
	/**
	 * 分享到微博
	 * */
	private void shareToWeibo(String weburl, String title, String des) {
		Intent intent = new Intent();
		intent.putExtra("weburl", weburl);
		intent.putExtra("title", title);
		intent.putExtra("des", des);
		intent.setClass(this, ShareWeiBoActivity.class);
		startActivity(intent);
		// The share dialog is cancelled right after starting the Weibo screen, so it is closed
		// when the user returns.
		shareDialog.cancel();
	}

	/**
	 * 分享到QQ空间
	 * */
	private void shareToQzone(String title, String titleUrl,
			String description, String imagePath) {
		ShareParams sp = new ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);// 标题的超链接
		sp.setText(description);
		sp.setSite("示例应用");
		sp.setImageUrl(imagePath);

		Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
		// With this activity as listener, the share outcome arrives in onComplete, onError or
		// onCancel.
		qzone.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		qzone.share(sp);
		shareDialog.cancel();
	}

	/**
	 * 分享到QQ好友
	 * */
	private void shareToQq(String title, String titleUrl, String description) {
		ShareParams sp = new ShareParams();
		sp.setTitle(title);
		// 标题的超链接
		sp.setTitleUrl(titleUrl);
		sp.setText(description);
		Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
		qq.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		qq.share(sp);
		shareDialog.cancel();
	}

	/**
	 * 分享到微信好友
	 * */
	private void shareToWechat(String title, String description,
			String imageurl, String titleurl) {
		ShareParams sp = new ShareParams();
		sp.setTitle(title);
		sp.setText(description);
		sp.setImageUrl(imageurl);
		sp.setUrl(titleurl);
		// Shared as a web page, so the link is the Url set above; the QQ and Qzone variants use
		// titleUrl instead.
		sp.setShareType(Platform.SHARE_WEBPAGE);

		Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
		wechat.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		wechat.share(sp);
		shareDialog.cancel();
	}

	/**
	 * 分享到微信朋友圈
	 * */
	private void shareToWechatMoments(String title, String description,
			String imageurl, String titleurl) {
		ShareParams sp = new ShareParams();
		sp.setTitle(title);
		sp.setText(description);
		sp.setImageUrl(imageurl);
		sp.setUrl(titleurl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform wechatMoments = ShareSDK.getPlatform(this,
				WechatMoments.NAME);
		wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		wechatMoments.share(sp);
		shareDialog.cancel();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 is 1 for success, 2 for failure and 3 for cancel, as set by the share callbacks;
		// any other value shows nothing, and msg.what is not read here.
		switch (msg.arg1) {
		case 1:
			// 成功
			Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
			System.out.println("分享回调成功------------");
			break;
		case 2:
			// 失败
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// 取消
			Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
			break;
		}

		return false;
	}

	@Override
	public void onShareCancelled() {
		shareDialog.cancel();
	}

	@Override
	public void onWeiboSelected() {
		// 分享到微博
		String weburl = ""; 
		String title = "";
		String des = "";
		shareToWeibo(weburl, title, des);
	}

	@Override
	public void onQzoneSelected() {
		// 分享到QQ空间
		String titleUrl = "";
		String title = "";
		String description = "";
		String imagePath = "";
		shareToQzone(title, titleUrl, description, imagePath);
	}

	@Override
	public void onWechatSelected() {
		// 分享到微信好友
		String title = "";
		String description = "";
		String imageurl = "";
		String titleurl = "";
		shareToWechat(title, description, imageurl, titleurl);
	}

	@Override
	public void onWechatMomentsSelected() {
		// 分享到微信朋友圈
		String title = "";
		String description = "";
		String imageurl = "";
		String titleurl = "";
		shareToWechatMoments(title, description, imageurl, titleurl);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Built as a message and passed to UIHandler, so the toast comes from handleMessage rather
		// than from this callback.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onClick(View v) {

		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.setting_wifi_view:
			// The stored flag, not the field, decides the toggle, so it always flips what is
			// persisted: stored false becomes true and the image is checked.
			wifiEnabled = PrefUtil.getBoolean(this, "isWifi", false);
			if (wifiEnabled) {
				wifiCheck.setChecked(false);
				PrefUtil.putBoolean(this, "isWifi", false);
			} else {
				PrefUtil.putBoolean(this, "isWifi", true);
				wifiCheck.setChecked(true);
			}
			break;
		case R.id.setting_traffic_view:
			trafficEnabled = PrefUtil.getBoolean(this, "isTraffic", false);
			if (trafficEnabled) {
				trafficCheck.setChecked(false);
				PrefUtil.putBoolean(this, "isTraffic", false);
			} else {
				PrefUtil.putBoolean(this, "isTraffic", true);
				trafficCheck.setChecked(true);
			}
			break;
		case R.id.setting_update:
            // A new dialog is made on every tap, before the request is sent; the onUpdate handlers
            // cancel whichever instance is current.
            updateDialog = new UpdateDialog(this);
            updateDialog.setListener(this);
			checkUpdate(UserManager.getInstance().getVersionCode(this));
			break;
		case R.id.setting_about:
			Intent aboutIntent = new Intent();
			aboutIntent.putExtra("title", "关于");
			// The page address is passed under "app_id", with the screen title under "title".
			aboutIntent.putExtra("app_id", "http://app.example/about.html");
			aboutIntent.setClass(this, Webview.class);
			startActivity(aboutIntent);
			break;
		case R.id.setting_share:
			shareDialog.show();
			break;
		case R.id.setting_feedback:
			Intent feedbackIntent = new Intent();
			feedbackIntent.putExtra("title", "反馈");
			feedbackIntent.putExtra("app_id", "http://app.example/Feedback.html");
			feedbackIntent.setClass(this, Webview.class);
			startActivity(feedbackIntent);
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// arg1 1 marks success; here obj holds the platform, while onError stores the Throwable in
		// obj instead.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		System.out.println("---"+msg.obj);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		shareDialog = new ShareDialog(this);
		shareDialog.setShareListener(this);
		setContentView(R.layout.activity_setting);

		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title_tv);
		titleView.setText(R.string.action_setting);
		wifiView = (RelativeLayout) findViewById(R.id.setting_wifi_view);
		wifiView.setOnClickListener(this);
		wifiCheck = (CheckImage) findViewById(R.id.setting_wifi_state);
		// Missing preferences default to false, so both options start unchecked on a fresh
		// install.
		wifiEnabled = PrefUtil.getBoolean(this, "isWifi", false);
		if (wifiEnabled) {
			wifiCheck.setChecked(true);
		} else {
			wifiCheck.setChecked(false);
		}
		trafficView = (RelativeLayout) findViewById(R.id.setting_traffic_view);
		trafficView.setOnClickListener(this);
		trafficCheck = (CheckImage) findViewById(R.id.setting_traffic_state);
		trafficEnabled = PrefUtil.getBoolean(this, "isTraffic", false);
		if (trafficEnabled) {
			trafficCheck.setChecked(true);
		} else {
			trafficCheck.setChecked(false);
		}
		updateView = (TextView) findViewById(R.id.setting_update);
		updateView.setText("检查更新 ( 版本： "+ UserManager.getInstance().getVersionName(this)+" )");
		updateView.setOnClickListener(this);
		aboutView = (TextView) findViewById(R.id.setting_about);
		aboutView.setOnClickListener(this);
		shareView = (TextView) findViewById(R.id.setting_share);
		shareView.setOnClickListener(this);
		feedbackView = (TextView) findViewById(R.id.setting_feedback);
		feedbackView.setOnClickListener(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		// arg1 2 makes handleMessage show the failure toast.
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onQqSelected() {
		// 分享到QQ好友
		String title = "";
		String titleUrl = "";
		String description = "";
		shareToQq(title, titleUrl, description);
	}

	@Override
	public void onUpdateConfirm() {
        // The downloaded file is named after the update's app name plus ".apk".
        DownloadHelper.getInstance().download(this, updateInfo.getUrl(), updateInfo.getAppname()+".apk");
        updateDialog.cancel();
	}

	@Override
	public void onUpdateCancel() {
        updateDialog.cancel();
	}

	@Override
	public void onUpdateIgnore() {
        // Kept only in this activity instance, unlike onUpdateNever, which writes "notUpdate" to
        // preferences.
        updateIgnored = true;
        updateDialog.cancel();
	}

	@Override
	public void onUpdateNever() {
        // Persisted under "notUpdate" so the choice outlives this screen.
        PrefUtil.putBoolean(this, "notUpdate", true);
        updateDialog.cancel();
	}
}
