/*
 * Response handler for the home list request. Both outcomes close the progress dialog first. A
 * success stores the parsed RecycleViewBean on the fragment and hands the list update to
 * HomeUpdateTask on the UI thread.
 */
package com.valterel.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.RecycleViewBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class HomeCallback implements ResponseListener {

	final HomePageFragment fragment;

	HomeCallback(HomePageFragment f) {
		fragment = f;
	}

	@Override
	public void onError(int type, ErrorInfo error) {
		fragment.hideProgress();
		Toast.makeText(fragment.getActivity(), error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int type, String result) {
		fragment.hideProgress();
		Gson gson = new Gson();
		// HomeUpdateTask reads pageBean later, so it must be stored before the task is posted.
		fragment.pageBean = gson.fromJson(result, RecycleViewBean.class);
		// Views may only be changed on the UI thread. runOnUiThread runs the task at once if the
		// callback is already on that thread, and queues it otherwise.
		fragment.getActivity().runOnUiThread(new HomeUpdateTask(this));
	}
}
