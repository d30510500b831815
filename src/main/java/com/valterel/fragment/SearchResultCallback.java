/*
 * Handles the search answer. On both paths the progress indicator is hidden first; on success the
 * parsed rows are stored in the fragment and rendered before the tag list is swapped out for the
 * result list.
 */
package com.valterel.fragment;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.SearchBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Shows the search results in place of the tags. Status 1 carries the rows (none found: a toast);
 * any other status shows the answer's message.
 */
class SearchResultCallback implements ResponseListener {
	final SearchFragment fragment;

	SearchResultCallback(SearchFragment f) {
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
		SearchBean bean = new Gson().fromJson(result, SearchBean.class);
		// A missing data object or list counts as a failure, so an answer of status 1 without rows
		// shows its message instead.
		if (bean.getStatus() == 1 && bean.getData() != null && bean.getData().getAppList() != null) {
			fragment.results = bean.getData().getAppList();
			fragment.showResults();
			fragment.tagListView.setVisibility(View.GONE);
			fragment.resultListView.setVisibility(View.VISIBLE);
			// An empty list still switches the views, which leaves the result list blank beneath
			// the toast.
			if (fragment.results.isEmpty()) {
				Toast.makeText(fragment.getActivity(), "没有相关内容！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
