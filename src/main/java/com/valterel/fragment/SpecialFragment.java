/*
 * Shows featured apps in a GridView inside a SwipeRefreshLayout. onCreate starts the request
 * through loadSpecials. SpecialCallback installs the parsed list and a new SpecialAdapter, while
 * onCreateView wraps whatever specialList holds at that moment. Tapping an item image opens
 * SpecialItemActivity for that app's user. Pulling to refresh only shows the spinner for five
 * seconds.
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
import android.widget.GridView;

import com.valterel.Adapter.SpecialAdapter;
import com.valterel.Bean.SpecialAppListBean;
import com.valterel.Bean.SpecialBean;
import com.valterel.Onejian.SpecialItemActivity;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * app精选
 */
@NBSInstrumented
public class SpecialFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, TraceFieldInterface {
	/**
	 * Fields without private are written by SpecialCallback and RefreshStopper.
	 */
	SwipeRefreshLayout refreshLayout;
	GridView gridView;
	private ProgressDialog progressDialog;
	SpecialBean specialBean;
	ArrayList<SpecialAppListBean> specialList;
	SpecialAdapter adapter;
	private String apiUrl = "http://api.example/api/index.php?module=special";
	private View rootView;


	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * A touch outside cannot close the dialog, so it stays until hideProgress runs.
	 */
	private void showProgress() {
		progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}


	private void loadSpecials() {
		showProgress();
		// Set to an empty list before the request so onCreateView can build its adapter at once; a
		// state 1 response then swaps in the parsed list.
		specialList = new ArrayList<SpecialAppListBean>();
		// Request flag 20 with specialParams(); the result arrives in SpecialCallback.
		new ApiClient(new SpecialCallback(this)).get(20, "", ApiClient.specialParams());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		if(rootView == null){
			view = inflater.inflate(R.layout.fragment_special, null);
		} else {
			view = rootView;
		}
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		// The four holo colours cycle in the refresh spinner.
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		gridView = (GridView) view.findViewById(R.id.special_listview);
		// The else branch loads first, so the adapter never wraps a null list.
		if (specialList != null) {
			adapter = new SpecialAdapter(specialList, this);
			gridView.setAdapter(adapter);
		} else {
			loadSpecials();
			adapter = new SpecialAdapter(specialList, this);
			gridView.setAdapter(adapter);
		}
		return view;
	}

	@Override
	public void onRefresh() {
		// Does not reload anything; it only schedules RefreshStopper on this thread's Handler to
		// hide the spinner after 5000 ms.
		new Handler().postDelayed(new RefreshStopper(this), 5000L);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads on onCreate(), so onCreateView finds specialList set and does not start a second request.
		loadSpecials();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent = new Intent();
		switch (v.getId()){
			case R.id.special_item_img_one:
				// Each image stores its specialList index as a tag keyed by its own id. For
				// example, tag 2 sends entry 2's userid, and its nickname as the title.
				int specialPosition = (Integer) v.getTag(R.id.special_item_img_one);
				String userid  = specialList.get(specialPosition).getUserid();
				String title = specialList.get(specialPosition).getNickname();
				// A cate of exactly "1" selects the getothercol module; any other value, including
				// null, selects getusersoft.
				if("1".equals(specialList.get(specialPosition).getCate())){
					intent.putExtra("module", "getothercol");
				}else{
					intent.putExtra("module", "getusersoft");
				}
				intent.putExtra("userid", userid);
				intent.putExtra("title", title);
				break;
			default:
				break;
		}
		intent.setClass(getActivity(), SpecialItemActivity.class);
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
