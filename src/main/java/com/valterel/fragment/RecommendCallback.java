/*
 * Turns the search-tags answer into the fragment's tag list. The listener writes the parsed tags
 * and a new adapter straight into the fragment's fields, so the fragment's views must exist when
 * the answer arrives on the main thread.
 */
package com.valterel.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Adapter.SearchTagAdapter;
import com.valterel.Bean.SearchRecommendBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Fills the search page's tag list with the recommended tags. Only state 1 changes what is shown.
 */
class RecommendCallback implements ResponseListener {
	final SearchFragment fragment;

	RecommendCallback(SearchFragment f) {
		fragment = f;
	}

	@Override
	public void onError(int type, ErrorInfo error) {
		Toast.makeText(fragment.getActivity(), error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int type, String result) {
		SearchRecommendBean bean = new Gson().fromJson(result, SearchRecommendBean.class);
		// Any state other than 1 or 2 is dropped without a word.
		if (bean.getState() == 1) {
			fragment.tags = bean.getGame();
			fragment.tagAdapter = new SearchTagAdapter(fragment.tags, fragment);
			fragment.tagListView.setAdapter(fragment.tagAdapter);
		} else if (bean.getState() == 2) {
			Toast.makeText(fragment.getActivity(), "非法访问", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
