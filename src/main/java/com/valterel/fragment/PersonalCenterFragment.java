/*
 * Switches between a login panel and a list headed by the profile, deciding by whether UserManager
 * has a session. A refresh sends two requests through ApiClient: one for the profile and one for
 * the first page of products. The replies go to PersonalInfoCallback and ProductCallback, which
 * are given this fragment; the package-visible binders below check the views first. A long press
 * asks for confirmation before deleteItem sends a signed delete. The fragment listens on the bus
 * from onCreate to onDestroy, but it refreshes only while its views exist.
 */
package com.valterel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Adapter.ProductAdapter;
import com.valterel.Bean.ProductBean;
import com.valterel.Bean.ProductItemBean;
import com.valterel.Bean.UserListBean;
import com.valterel.Onejian.AppActivity;
import com.valterel.Onejian.AttentionActivity;
import com.valterel.Onejian.CollectionActivity;
import com.valterel.Onejian.FansActivity;
import com.valterel.Onejian.LoginActivity;
import com.valterel.Onejian.PersonalSettingActivity;
import com.valterel.Onejian.SettingActivity;
import com.valterel.Onejian.Webview;
import com.valterel.Util.UserManager;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The personal centre tab. Signed out it offers the login; signed in it shows the member's profile,
 * counts and products, with the entries to apps, fans, follows, collections and settings. Reloads
 * when the bus posts "refresh_mycenter".
 */
@NBSInstrumented
public class PersonalCenterFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TraceFieldInterface {
	/**
	 * The signed-in member's profile as last loaded.
	 */
	public static UserListBean userInfo;
	/**
	 * Id of the member the page shows; null while signed out, and passed as the "userid" extra to
	 * the apps, fans, follows and collections screens.
	 */
	String userId;
	/**
	 * bindUserInfo shows this as the level label and hides the level view when it has no text.
	 */
	String userLevel;
	ProductBean productBean;
	/**
	 * Products in the list; showEmpty swaps in a new empty list rather than clearing this one.
	 */
	ArrayList<ProductItemBean> appList;
	/**
	 * Rebuilt on every showProducts or showEmpty; item clicks read adapter.mList, so they see the
	 * list that is on screen.
	 */
	ProductAdapter adapter;

	/**
	 * At most one dialog at a time, because showProgress closes any previous one first.
	 */
	private ProgressDialog progressDialog;
	private View loginView;
	private ListView listView;
	private View headerView;
	private SimpleDraweeView avatarView;
	private TextView nameView;
	private TextView levelView;
	private TextView introView;
	private TextView appCountText;
	private TextView fansCountText;
	private TextView attentionCountText;
	private TextView collectionCountText;
	private TextView emptyView;

	private void showProgress() {
		// Closes any dialog still open, so a second call doesn't stack dialogs and lose the
		// reference to the first.
		hideProgress();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		// Only touch outside is disabled; the back key can still cancel the dialog.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	final void hideProgress() {
		// Repeated calls do nothing after the first, since the field is cleared.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Shows the login entry or, for a signed-in member, loads the profile and the products.
	 */
	private void refresh() {
		// Any non-null session counts as signed in; the id is then read fresh from preferences.
		if (UserManager.getInstance().getCurrentUser() != null) {
			userId = UserManager.getInstance().getUserId();
			loginView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Profile and products are requested side by side, and each reply fills its own part
			// of the list.
			loadUserInfo();
			loadProducts(userId);
		} else {
			userId = null;
			listView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs without a progress dialog, so a refresh while another tab is shown stays quiet.
	 */
	private void loadUserInfo() {
		// buildToken hashes the user id plus the session, the same as sign; the session itself is
		// sent as well.
		new ApiClient(new PersonalInfoCallback(this)).post(40,
				"http://api.example/api/index.php",
				ApiClient.userInfoParams(userId, UserManager.getInstance().buildToken(userId),
						UserManager.getInstance().getCurrentUser()));
	}

	final void loadProducts(String userId) {
		// Asks for page 0 of the member's products without a sign; it takes the id as a parameter,
		// while loadUserInfo reads the field.
		new ApiClient(new ProductCallback(this)).get(41,
				"http://api.example/api/index.php",
				ApiClient.userZhuopinPageParams(userId, 0));
	}

	/**
	 * Deletes one product on the server; RetryCallback reloads the list afterwards.
	 */
	final void deleteItem(String id) {
		// The dialog blocks touches outside until hideProgress runs or the view is destroyed.
		showProgress();
		// Signed with sign(userId): the md5 of the user id followed by the session.
		new ApiClient(new RetryCallback(this)).get(46,
				"http://api.example/api/index.php",
				ApiClient.deleteZhuopinParams(id, userId, UserManager.getInstance().sign(userId)));
	}

	/**
	 * Runs on a worker thread: the picture at url, or null when it can't be read.
	 */
	Bitmap loadBitmap(String url) {
		// A null or empty url gives null without opening a connection.
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second limits for connecting and for reading, so a stalled server ends in null
			// instead of a blocked thread.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			// decodeStream returns null for data it can't decode as an image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			// The connection is released on success and on failure alike.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Fills the profile header; nothing happens once the fragment's views are gone.
	 */
	static void bindUserInfo(PersonalCenterFragment fragment, UserListBean user) {
		// A null user also leaves the header as it was.
		if (fragment.headerView == null || user == null) {
			return;
		}
		fragment.nameView.setText(user.getNickname());
		if (fragment.userLevel == null || "".equals(fragment.userLevel)) {
			fragment.levelView.setVisibility(View.GONE);
		} else {
			fragment.levelView.setVisibility(View.VISIBLE);
			fragment.levelView.setText(fragment.userLevel);
		}
		fragment.introView.setText(user.getUserintro());
		// Without an icon URL, the avatar keeps whatever it showed before.
		if (user.getUsericon() != null && user.getUsericon().length() > 0) {
			fragment.avatarView.setImageURI(Uri.parse(user.getUsericon()));
		}
		fragment.appCountText.setText(user.getUsersoft());
		fragment.fansCountText.setText(user.getUserbatt());
		fragment.attentionCountText.setText(user.getUseratt());
		fragment.collectionCountText.setText(user.getUsershoucangcount());
	}

	final void showProducts() {
		// listView is nulled in onDestroyView, so a late reply stops here.
		if (listView == null) {
			return;
		}
		// A null or empty list goes through showEmpty, so the header's empty notice shows.
		if (appList == null || appList.isEmpty()) {
			showEmpty();
			return;
		}
		emptyView.setVisibility(View.GONE);
		adapter = new ProductAdapter(appList, getActivity());
		listView.setAdapter(adapter);
	}

	final void showEmpty() {
		if (listView == null) {
			return;
		}
		// A fresh empty list, so nothing from the previous products stays in adapter.mList.
		appList = new ArrayList<ProductItemBean>();
		adapter = new ProductAdapter(appList, getActivity());
		listView.setAdapter(adapter);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
		view.findViewById(R.id.mycenter_setting).setOnClickListener(this);
		loginView = view.findViewById(R.id.mycenter_login_view);
		view.findViewById(R.id.mycenter_login_btn).setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.mycenter_listview);

		// Inflated against listView to get its layout params but not attached; addHeaderView
		// attaches it.
		headerView = inflater.inflate(R.layout.mycenter_head, listView, false);
		avatarView = (SimpleDraweeView) headerView.findViewById(R.id.mycenter_photo);
		nameView = (TextView) headerView.findViewById(R.id.mycenter_name);
		levelView = (TextView) headerView.findViewById(R.id.mycenter_level);
		introView = (TextView) headerView.findViewById(R.id.mycenter_intro);
		appCountText = (TextView) headerView.findViewById(R.id.mycenter_app);
		fansCountText = (TextView) headerView.findViewById(R.id.mycenter_fans);
		attentionCountText = (TextView) headerView.findViewById(R.id.mycenter_attention);
		collectionCountText = (TextView) headerView.findViewById(R.id.mycenter_collection);
		emptyView = (TextView) headerView.findViewById(R.id.mycenter_empty);
		headerView.findViewById(R.id.mycenter_profile_view).setOnClickListener(this);
		headerView.findViewById(R.id.mycenter_app_view).setOnClickListener(this);
		headerView.findViewById(R.id.mycenter_fans_view).setOnClickListener(this);
		headerView.findViewById(R.id.mycenter_attention_view).setOnClickListener(this);
		headerView.findViewById(R.id.mycenter_collection_view).setOnClickListener(this);
		// The header is not a row: list position n is adapter.mList index n - 1.
		listView.addHeaderView(headerView, null, false);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Decides between the login panel and the list on first display; later changes arrive
		// through the bus.
		refresh();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		hideProgress();
		// The null checks in bindUserInfo, showProducts, showEmpty and answerAvailable look for
		// exactly these fields.
		headerView = null;
		listView = null;
	}

	/**
	 * 刷新个人中心
	 */
	@Subscribe
	public void answerAvailable(String eventType) {
		// Ignores other bus strings, and also events that arrive while no view exists, since
		// registration lasts from onCreate to onDestroy.
		if ("refresh_mycenter".equals(eventType) && listView != null) {
			refresh();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate rather than in onCreateView, so events also arrive when no view
		// exists; answerAvailable filters them.
		BusHolder.getBus().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mycenter_login_btn:
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.mycenter_setting:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.mycenter_profile_view:
			intent.setClass(getActivity(), PersonalSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.mycenter_app_view:
			intent.putExtra("userid", userId);
			intent.setClass(getActivity(), AppActivity.class);
			startActivity(intent);
			break;
		case R.id.mycenter_fans_view:
			intent.putExtra("userid", userId);
			intent.setClass(getActivity(), FansActivity.class);
			startActivity(intent);
			break;
		case R.id.mycenter_attention_view:
			intent.putExtra("userid", userId);
			intent.setClass(getActivity(), AttentionActivity.class);
			startActivity(intent);
			break;
		case R.id.mycenter_collection_view:
			intent.putExtra("isMyCollection", true);
			intent.putExtra("userid", userId);
			intent.setClass(getActivity(), CollectionActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses getHeaderViewsCount, so the offset stays correct if more headers are added.
		int index = position - listView.getHeaderViewsCount();
		Intent intent = new Intent();
		// The product's links value goes to Webview as "app_id", with its name as the title.
		intent.putExtra("title", adapter.mList.get(index).getName());
		intent.putExtra("app_id", adapter.mList.get(index).getLinks());
		intent.setClass(getActivity(), Webview.class);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// This index and the fragment go to DeleteConfirmListener; nothing is deleted until the
		// positive button is pressed.
		int index = position - listView.getHeaderViewsCount();
		AlertDialog.Builder builder =
				new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("确认删除这个作品吗？");
		builder.setPositiveButton("确认", new DeleteConfirmListener(this, index));
		builder.setNegativeButton("取消", new DismissListener(this));
		builder.create().show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * Reports start and stop to NBSApplicationStateMonitor under the class's simple name.
	 */
	public void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
	}
}
