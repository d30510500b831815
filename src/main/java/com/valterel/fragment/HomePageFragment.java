/*
 * Home feed: a pull-to-refresh list of apps with a share button in the header and a loading
 * footer. onCreate initializes Fresco, registers on the event bus and asks for the first page.
 * HomeCallback and HomeUpdateTask then fill the adapter and move the page counter on, so each
 * request asks for the page the counter holds. A swipe, the "refresh_homepage" bus message or a
 * footer tap start later requests, and results from the detail screen update single rows by their
 * list position.
 */
package com.valterel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.valterel.Adapter.HomePageAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.Bean.RecycleViewBean;
import com.valterel.Onejian.AppDetailActivity;
import com.valterel.Onejian.PersonalInfoActivity;
import com.valterel.Onejian.ShareActivity;
import com.valterel.Onejian.Webview;
import com.valterel.app.BusHolder;
import com.valterel.app.ValteRelApplication;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@NBSInstrumented
public class HomePageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, TraceFieldInterface {
	/**
	 * Once set, onCreateView returns this view unchanged instead of inflating a new one.
	 */
	private View rootView;

	HomePageAdapter adapter;
	ListView listView;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Holds only the last page received. The accumulated rows live in adapter.mList, to which
	 * HomeUpdateTask appends each later page.
	 */
	ArrayList<AppListBean> appList;

	private TextView headerButton;
	/**
	 * Created in onCreateView but added to the list only by HomeUpdateTask after a page-1 load
	 * succeeds.
	 */
	View footerView;
	TextView footerText;

	private View headerView;
	private ProgressDialog progressDialog;
	/**
	 * The next page to request. It starts at 1, is reset to 1 by a refresh, and is raised by
	 * HomeUpdateTask only after a successful page; for example, two successful loads leave it at
	 * 3.
	 */
	int page = 1;
	RecycleViewBean pageBean;

	/**
	 * Creates a new modal dialog for each request; a touch outside it does not cancel it.
	 */
	private void showProgress() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog is open. Clearing the field makes any further call do nothing
	 * until showProgress runs again.
	 */
	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Sends the current page counter. The counter moves on only after a successful response, so
	 * after a failure the next call asks for the same page again.
	 */
	private void requestHomeList() {
		showProgress();
		new ApiClient(new HomeCallback(this)).get(11,
				"http://api.example/api/index.php", ApiClient.appListParams(1, page));
	}

	/**
	 * Called by HomeUpdateTask when the response state is 0, marking the end of the list.
	 */
	final void showLoadOver() {
		footerView.setVisibility(View.GONE);
		footerText.setText(ValteRelApplication.getInstance().getText(
				R.string.loading_over));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = rootView;
		// A view made before is shown again with its list, adapter and footer; requests only come
		// from onCreate, the bus and the list itself.
		if (root != null) {
			return root;
		}
		root = rootView = inflater.inflate(R.layout.homepage_layout, null);

		refreshLayout = (SwipeRefreshLayout) root
				.findViewById(R.id.swipe_container);

		refreshLayout.setOnRefreshListener(this);

		// The four color resources are used in turn by the refresh spinner.
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		listView = (ListView) root.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// Lets clickable views inside rows, such as the photo handled in onClick, take focus next
		// to the row's own click.
		listView.setItemsCanFocus(true);

		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.recycleview_head_layout, null);
		headerButton = (TextView) headerView
				.findViewById(R.id.recycleview_head_btn);
		headerButton.setOnClickListener(this);
		headerButton.setBackgroundResource(R.drawable.share_product_selector);
		// The header takes list position 0, so row positions are mList index plus 1. It is no row to select.
		listView.addHeaderView(headerView, null, false);

		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.loading, null);
		// Footer taps are handled by onClick.
		footerView.setOnClickListener(this);
		footerText = (TextView) footerView
				.findViewById(R.id.textListViewLoading);

		return root;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 20, 30 and 40 each carry the position extra that onItemClick sent. That is
		// a list position, so position - 1 is the adapter index; the first row has list position 1
		// and index 0.
		if (20 == resultCode) {
			int praise = data.getExtras().getInt("praise");
			int position = data.getExtras().getInt("position");
			// Praise and comment counts are replaced with the returned numbers, which are stored
			// as strings.
			adapter.mList.get(position - 1).setPraise(praise + "");
			adapter.notifyDataSetChanged();
		} else if (30 == resultCode) {
			int comment = data.getExtras().getInt("comment");
			int position = data.getExtras().getInt("position");
			adapter.mList.get(position - 1).setPlcount(comment + "");
			adapter.notifyDataSetChanged();
		} else if (40 == resultCode) {
			int collect = data.getExtras().getInt("collect");
			int position = data.getExtras().getInt("position");
			// The collect extra is added to the current count instead of replacing it; a stored
			// "5" with collect 1 becomes "6".
			int num = Integer.parseInt((adapter.mList.get(position - 1)
					.getColcount())) + collect;
			adapter.mList.get(position - 1).setColcount(num + "");
			adapter.notifyDataSetChanged();
		}
		// The rows are updated before the super call.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe
	public void answerAvailable(String s) {
		if (s.equals("refresh_homepage")) {
			page = 1;
			requestHomeList();
		}
	}

	@Override
	public void onRefresh() {
		// Reloads page 1, as "refresh_homepage" does, and hides the spinner after one second.
		page = 1;
		requestHomeList();
		// new Handler() binds to the looper of the calling thread, which is the UI thread here, so
		// RefreshStopTask runs on that thread.
		new Handler().postDelayed(new RefreshStopTask(this), 1000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fresco has to be initialized before any of its views are inflated, and onCreate runs
		// before onCreateView.
		Fresco.initialize(getActivity());
		// Registration here is paired with the unregister in onDestroy, so bus messages reach the
		// fragment for its whole life, even while it has no view.
		BusHolder.getBus().register(this);
		// The first page is requested here and not in onCreateView, so recreating the view does
		// not reload the list.
		requestHomeList();
	}

	@Override
	public void onResume() {
		// headerButton is null until the first onCreateView. After that, every resume sets the
		// header background again.
		if (headerButton != null)
			headerButton
					.setBackgroundResource(R.drawable.share_product_selector);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.recycleview_item_time_view:
			int index = (Integer) v.getTag(R.id.recycleview_item_time_view);
			break;
		case R.id.recycleview_item_photo:
			int index2 = (Integer) v.getTag(R.id.recycleview_item_photo);
			// The photo's tag is used directly as the adapter index, with no shift for the header,
			// unlike the positions onItemClick receives.
			String userid = adapter.mList.get(index2).getUserid();
			String appname = adapter.mList.get(index2).getAppname();
			Intent intent = new Intent();
			intent.setClass(getActivity(), PersonalInfoActivity.class);
			intent.putExtra("userid", userid);
			intent.putExtra("title", appname);
			startActivity(intent);
			break;
		case R.id.loading_view:
			// Asks for the page the counter holds, which is the one after the last successful
			// load.
			requestHomeList();
			break;
		case R.id.recycleview_head_btn:
			Intent intent3 = new Intent();
			intent3.setClass(getActivity(), ShareActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// list positions are shifted by one because of the header view
		if ("".equals((adapter.mList.get(position - 1).getAdlinks()))
				&& "".equals((adapter.mList.get(position - 1).getLinks()))) {
			// A row with neither link opens the detail screen with request code 1. It passes the
			// raw list position, which onActivityResult later shifts back by one.
			Intent intent = new Intent();
			intent.setClass(getActivity(), AppDetailActivity.class);
			intent.putExtra("appid", adapter.mList.get(position - 1).getAppid());
			intent.putExtra("position", position);
			intent.putExtra("type", adapter.mList.get(position - 1).getAppname());
			startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent();
			intent.putExtra("title", (adapter.mList.get(position - 1)
					.getAppname()));
			// A non-empty adlinks is chosen over links; adlinks "" with links "x" sends "x". A
			// null adlinks also counts as non-empty, because "".equals(null) is false.
			intent.putExtra("app_id", "".equals(adapter.mList.get(position - 1).getAdlinks())
					? adapter.mList.get(position - 1).getLinks() : adapter.mList.get(position - 1).getAdlinks());
			intent.setClass(getActivity(), Webview.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The runtime class name is what the monitoring agent records for start and stop.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
	}
}
