/*
 * Shows a user's special collection: a header with background, title, intro, follow button,
 * follower count and share buttons, above a list of apps fetched from ApiClient. onCreate reads
 * the title, userid and module extras, registers with the BusHolder bus, builds the header and
 * loading footer, and requests the first page. Replies go to SpecialItemCallback and
 * SpecialItemAttentionCallback, which receive this activity. They can use its package-visible
 * fields and the final helpers hideLoading, dismissProgress and refreshAdapter. Share buttons pass
 * the user object to ShareSDK or to ShareWeiBoActivity, and list taps open AppDetailActivity.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Adapter.SpecialItemAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.Bean.UserListBean;
import com.valterel.Util.UserManager;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialItemActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,PlatformActionListener {
	private TextView titleText;
	private ImageButton backButton;
	private View headerView;
	SimpleDraweeView bgImage;
	TextView headerTitle, headerIntro, focusButton, focusNumText;
	private TextView weiboText,wechatMomentsText, wechatText
			,qzoneText, qqText;
	private ListView listView;
	SpecialItemAdapter adapter;
	/**
	 * Replaced with a fresh empty list whenever a request starts. refreshAdapter substitutes
	 * emptyList when this is null.
	 */
	ArrayList<AppListBean> appList;
	private View loadingFooter;
	TextView loadingText;
	private ProgressDialog progressDialog;
	/**
	 * Fallback list so the adapter is never built over null.
	 */
	private ArrayList<AppListBean> emptyList = new ArrayList<AppListBean>();

	
	private String title;
	/**
	 * Page number passed to loadApps from onCreate and from the loading footer. It starts at 1.
	 */
	int page = 1;
	int loadedFollowerCount;
	int followerCount;
	/**
	 * Owner of the collection shown in the header. Every share method does nothing while it is
	 * null, and the follow button reads its attention state.
	 */
	UserListBean user;
	private String userId;
	private String module;
	/**
	 * Opens a progress dialog, resets appList and issues the GET. The callback receives pageIndex
	 * along with this activity, so it knows which page the reply belongs to.
	 */
	private void loadApps(int pageIndex) {
		showProgress();
		appList = new ArrayList<AppListBean>();
		new ApiClient(new SpecialItemCallback(this, pageIndex)).get(
				41, "https://api.service.example/api/index.php",
				ApiClient.moduleParams(module, userId, UserManager
						.getInstance().getSign(userId), UserManager
						.getInstance().getToken(), pageIndex));
	}

	/**
	 * value 1 follows and 2 unfollows, as chosen by onClick from the owner's attention state.
	 * userid names the user to follow, while the sign is computed from the logged-in user's id.
	 */
	private void setFollowState(String userid, int value) {
		showProgress();
		appList = new ArrayList<AppListBean>();
		new ApiClient(new SpecialItemAttentionCallback(this)).get(
				42,
				"https://api.service.example/api/index.php",
				ApiClient.sendAttentionParams(userid, UserManager.getInstance()
						.getUserId(), value, UserManager.getInstance().getSign(
						UserManager.getInstance().getUserId()), UserManager
						.getInstance().getToken()));
	}

	final void hideLoading() {
		loadingFooter.setVisibility(View.GONE);
	}

	/**
	 * Each call builds a new dialog and overwrites the field, so dismissProgress only closes the
	 * latest one. Touches outside the dialog do not close it.
	 */
	private void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请搔等...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * The null check lets this be called repeatedly. Clearing the field keeps a later call from
	 * dismissing the same dialog again.
	 */
	final void dismissProgress() {
		if (null != progressDialog) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Builds a new adapter over appList, or over emptyList when appList is null, sets it on the
	 * list, then adds the loading footer below.
	 */
	final void refreshAdapter() {
		if (appList != null) {
			adapter = new SpecialItemAdapter(appList, this);
		} else {
			adapter = new SpecialItemAdapter(emptyList, this);
		}
		listView.setAdapter(adapter);
		listView.addFooterView(loadingFooter);
	}

	/**
	 * Weibo goes through ShareWeiBoActivity so the user can edit the text first. The link,
	 * nickname and intro travel as the weburl, title and des extras that activity reads.
	 */
	private void shareToWeibo(){
		if(user != null){
			Intent intent = new Intent();
			intent.putExtra("weburl", user.getSharelinks());
			intent.putExtra("title", user.getNickname());
			intent.putExtra("des", user.getUserintro());
			intent.setClass(this, ShareWeiBoActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Both WeChat targets get a webpage share carrying title, text, icon image and link.
	 */
	private void shareToWechatMoments(){
		if(user != null){
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(user.getNickname());
			sp.setText(user.getUserintro());
			sp.setImageUrl(user.getUsericon());
			sp.setUrl(user.getSharelinks());
			sp.setShareType(Platform.SHARE_WEBPAGE);
			
			Platform weChatMoments = ShareSDK.getPlatform(this, WechatMoments.NAME);
			weChatMoments.setPlatformActionListener(this);
			// 执行图文分享
			weChatMoments.share(sp);
		}
	}
	
	private void shareToWechat(){
		if(user != null){
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(user.getNickname());
			sp.setText(user.getUserintro());
			sp.setImageUrl(user.getUsericon());
			sp.setUrl(user.getSharelinks());
			sp.setShareType(Platform.SHARE_WEBPAGE);
			
			Platform weChat = ShareSDK.getPlatform(this, Wechat.NAME);
			weChat.setPlatformActionListener(this);
			// 执行图文分享
			weChat.share(sp);
			
		}
	}
	
	/**
	 * QZone takes the link as a title URL plus a site name, instead of a page URL and share type.
	 */
	private void shareToQZone(){
		if(user != null){
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(user.getNickname());
			sp.setTitleUrl(user.getSharelinks()); // 标题的超链接
			sp.setText(user.getUserintro());
			sp.setSite("示例应用");
			sp.setImageUrl(user.getUsericon());
			Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(sp);
		}
	}
	
	/**
	 * QQ shares title, title link and intro, with no image.
	 */
	private void shareToQQ(){
		if(user != null){
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(user.getNickname());
			sp.setTitleUrl(user.getSharelinks()); // 标题的超链接
			sp.setText(user.getUserintro());
			Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(sp);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so bus events reach the activity for its
		// whole lifetime.
		BusHolder.getBus().register(this);
		// Initialised before any share button can be pressed.
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_collection);
		title = getIntent().getStringExtra("title");
		userId = getIntent().getStringExtra("userid");
		module = getIntent().getStringExtra("module");
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_title_tv);
		titleText.setText(title);
		headerView = getLayoutInflater().inflate(R.layout.collection_header,
				null);
		bgImage = (SimpleDraweeView) headerView
				.findViewById(R.id.collection_header_bg);
		headerTitle = (TextView) headerView
				.findViewById(R.id.collection_header_title);
		headerIntro = (TextView) headerView
				.findViewById(R.id.collection_header_intro);
		focusButton = (TextView) headerView
				.findViewById(R.id.collection_header_focus);
		focusNumText = (TextView) headerView
				.findViewById(R.id.collection_header_focusnum);
		weiboText = (TextView) headerView.findViewById(R.id.collection_header_weibo);
		wechatMomentsText = (TextView) headerView.findViewById(R.id.collection_header_wechatmoments);
		wechatText = (TextView) headerView.findViewById(R.id.collection_header_wechat);
		qzoneText = (TextView) headerView.findViewById(R.id.collection_header_qzone);
		qqText = (TextView) headerView.findViewById(R.id.collection_header_qq);
		focusButton.setOnClickListener(this);
		weiboText.setOnClickListener(this);
		wechatMomentsText.setOnClickListener(this);
		wechatText.setOnClickListener(this);
		qzoneText.setOnClickListener(this);
		qqText.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.collection_listview);
		listView.setOnItemClickListener(this);
		// Added before any adapter is set, so the header sits at position 0. Passing false makes
		// it unselectable.
		listView.addHeaderView(headerView, null, false);
		// Inflated here but attached to the list only by refreshAdapter. Taps on it reach onClick
		// under loading_view and request the current page again.
		loadingFooter = getLayoutInflater().inflate(R.layout.loading, null);
		loadingFooter.setOnClickListener(this);
		loadingText = (TextView) loadingFooter
				.findViewById(R.id.textListViewLoading);

		loadApps(page);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有头部视图，位置减一
		Intent intent = new Intent();
		intent.setClass(this, AppDetailActivity.class);
		// With the header at 0, tapping position 3 opens the app at index 2 of the adapter's list.
		// The app name is sent as the type extra.
		intent.putExtra("appid", adapter.mList.get(position - 1).getAppid());
		intent.putExtra("position", position - 1);
		intent.putExtra("type", adapter.mList.get(position - 1).getAppname());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.loading_view:
			loadApps(page);
			break;
		case R.id.collection_header_focus:

			// Without a token the user is sent to log in. With one, an attstate of "0" sends a
			// follow request (1), and any other value, including null, sends an unfollow request
			// (2).
			if (UserManager.getInstance().getToken() != null) {
				if ("0".equals(user.getAttstate())) {//未关注
					setFollowState(user.getUserid(), 1);
				} else {
					setFollowState(user.getUserid(), 2);
				}
				
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.collection_header_weibo:
			shareToWeibo();
			break;
		case R.id.collection_header_wechatmoments:
			shareToWechatMoments();
			break;
		case R.id.collection_header_wechat:
			shareToWechat();
			break;
		case R.id.collection_header_qzone:
			shareToQZone();
			break;
		case R.id.collection_header_qq:
			shareToQQ();
			break;
		}
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

	}
}
