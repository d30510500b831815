/*
 * Shows celebrity apps in a list below a header holding the user's avatar, nickname, intro and two
 * entry rows. loadCelebrities opens a progress dialog and sends a request. Its CelebrityCallback
 * fills appList, userInfo and the header views, then calls refreshAdapter. A "refresh_celebrity"
 * string posted on the bus repeats the load. Taps on header rows, on left or right items, or on
 * list rows start the matching activity, reading the chosen app from the adapter's mList.
 */
package com.valterel.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Adapter.CelebrityAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.Bean.UserListBean;
import com.valterel.Onejian.AllProductActivity;
import com.valterel.Onejian.CelebrityRecommendActivity;
import com.valterel.Onejian.ProgrammerActivity;
import com.valterel.app.BusHolder;
import com.valterel.network.ApiClient;
import com.valterel.Util.UserManager;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@NBSInstrumented
public class CelebrityFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, TraceFieldInterface {
	private ProgressDialog progressDialog;
	private ListView listView;
	private View rootView;
	private RelativeLayout paidView;
	private RelativeLayout freeView;
	/**
	 * Fields without private are written by CelebrityCallback when a response arrives.
	 */
	UserListBean userInfo;
    ArrayList<AppListBean> appList;
	SimpleDraweeView avatarView;
	TextView introView;
	private TextView paidText;
	TextView titleView;
	private TextView freeText;
	private View headerView;
	private CelebrityAdapter adapter;

	private void loadCelebrities(){
		showProgress();
		// Emptied before the request, so refreshAdapter sees an empty list until a state 1
		// response replaces it with the parsed one.
		appList = new ArrayList<AppListBean>();
		// Request flag 14 with the current user id and the fixed "xiaojian" value. The response
		// arrives in CelebrityCallback, which also closes the progress dialog.
		new ApiClient(new CelebrityCallback(this)).get(14,
				"",
				ApiClient.xiaojianParams(
						UserManager.getInstance().getUserId(),"xiaojian"));
	}

	/**
	 * Creates a new dialog on every call, after closing one still shown from an earlier load. A
	 * touch outside does not close it, so only hideProgress removes it.
	 */
	private void showProgress(){
		hideProgress();
		progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Package-private so CelebrityCallback can close the dialog on both success and error.
	 * Clearing the field lets later calls skip a dialog that is already closed.
	 */
	final void hideProgress(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		if(rootView == null){
			view = inflater.inflate(R.layout.celebrity_listview, null);
		} else {
			view = rootView;
		}
		listView = (ListView) view.findViewById(R.id.search_user_listview);
		loadCelebrities();
		headerView = getActivity().getLayoutInflater().inflate(R.layout.celebrity_head, null);

		avatarView = (SimpleDraweeView) headerView.findViewById(R.id.search_user_img);
		titleView = (TextView) headerView.findViewById(R.id.search_xj_title);
		introView = (TextView) headerView.findViewById(R.id.search_xj_intro);
		paidView = (RelativeLayout) headerView.findViewById(R.id.search_xj_pj_view);
		freeView = (RelativeLayout) headerView.findViewById(R.id.search_xj_free_view);
		// The two header rows go to onClick, while taps on list rows go to onItemClick.
		paidView.setOnClickListener(this);
		freeView.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		paidText = (TextView) headerView.findViewById(R.id.search_xj_pj_tx);
		freeText = (TextView) headerView.findViewById(R.id.search_xj_free_tx);
		titleView.setTextColor(getResources().getColor(R.color.normal_black));
		paidText.setTextColor(getResources().getColor(R.color.normal_black));
		freeText.setTextColor(getResources().getColor(R.color.normal_black));
		paidText.setTextSize(16.0f);
		freeText.setTextSize(16.0f);
		RelativeLayout.LayoutParams paidLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the 70 and 50 left offsets do not scale with screen density.
		paidLayout.setMargins(70, 0, 0, 0);
		paidLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams freeLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		freeLayout.setMargins(50, 0, 0, 0);
		freeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paidText.setLayoutParams(paidLayout);
		freeText.setLayoutParams(freeLayout);
		// Passing false makes the header not selectable, so tapping it does not fire onItemClick;
		// only its own rows respond, through onClick.
		listView.addHeaderView(headerView, null, false);
		return view;
	}

	/**
	 * 刷新列表
	 */
	@Subscribe
	public void answerAvailable(String eventType){
		// Any other string posted on the bus is ignored.
		if (eventType.equals("refresh_celebrity")){
			loadCelebrities();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep this registration paired with the unregister in onDestroy(), so the bus stops delivering
		// events to this fragment.
		BusHolder.getBus().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BusHolder.getBus().unregister(this);
	}

	/**
	 * Creates a new CelebrityAdapter over appList on each call. onClick and onItemClick read this
	 * adapter's mList, so it must be set before any item is tapped.
	 */
	final void refreshAdapter() {
		if (appList != null) {
			adapter = new CelebrityAdapter(appList, this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Reports the click to NBSEventTrace first. An id outside these four cases builds the
		// intent but starts nothing.
		NBSEventTrace.onClickEvent(v);
		Intent intent = new Intent();
		switch (v.getId()){
			case R.id.search_xj_pj_view:
				intent.setClass(getActivity(), ProgrammerActivity.class);
				intent.putExtra("type", "\u7a0b\u5e8f\u5458");
				startActivity(intent);
				break;
			case R.id.search_xj_free_view:
				intent.setClass(getActivity(), AllProductActivity.class);
				startActivity(intent);
				break;
            case R.id.celebrity_item_view:
                // Each item view stores its mList index as a tag keyed by its own id. For example,
                // a tag of 3 sends the appid and app name of mList entry 3.
                int celebrityTag = (Integer) v.getTag(R.id.celebrity_item_view);
                intent.setClass(getActivity(), CelebrityRecommendActivity.class);
                intent.putExtra("appid", adapter.mList.get(celebrityTag).getAppid());
				intent.putExtra("type", adapter.mList.get(celebrityTag).getAppname());
                startActivity(intent);
                break;
            // Right-hand items keep their index under the right view's id, so both halves of a row
            // open CelebrityRecommendActivity for their own app.
            case R.id.celebrity_item_view_right:
                int celebrityTagRight = (Integer) v.getTag(R.id.celebrity_item_view_right);
                intent.setClass(getActivity(), CelebrityRecommendActivity.class);
                intent.putExtra("appid", adapter.mList.get(celebrityTagRight).getAppid());
				intent.putExtra("type", adapter.mList.get(celebrityTagRight).getAppname());
                startActivity(intent);
                break;
		}
	}

    /**
     * Opens CelebrityRecommendActivity for the left-hand app of the tapped row, passing its appid
     * and its app name as "type". For example, list position 3 reads mList index 4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positiion, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CelebrityRecommendActivity.class);
		// Because the header sits at position 0, list position n is row n - 1, whose left item is
		// adapter.mList index 2 * (n - 1).
		intent.putExtra("appid", adapter.mList.get(2 * (positiion -1)).getAppid());
		intent.putExtra("type", adapter.mList.get(2 * (positiion -1)).getAppname());
		startActivity(intent);
    }

    /**
     * Reports start and stop to NBSApplicationStateMonitor under this class's simple name.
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
