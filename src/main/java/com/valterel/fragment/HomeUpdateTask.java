/*
 * Applies a parsed home page response to HomePageFragment on the UI thread. State 1 on page 1
 * replaces the adapter and makes sure the footer is shown. State 1 on a later page appends to the
 * current adapter, and in both cases the counter then moves on. State 0 shows the end-of-list
 * footer, and any other state changes nothing.
 */
package com.valterel.fragment;

import android.view.View;

import com.valterel.Adapter.HomePageAdapter;
import com.valterel.onejian.R;

class HomeUpdateTask implements Runnable {

	final HomeCallback callback;

	HomeUpdateTask(HomeCallback c) {
		callback = c;
	}

	@Override
	public void run() {
		if (callback.fragment.pageBean.getState() == 1) {
			callback.fragment.appList = callback.fragment.pageBean.getApplist();
			// page still holds the page just requested, because it is raised only at the end of
			// this branch. The first load sees 1 and builds a new adapter; the counter then
			// becomes 2, and a footer tap asks for page 2, which is appended.
			if (callback.fragment.page == 1) {
				callback.fragment.adapter = new HomePageAdapter(
						callback.fragment.appList, callback.fragment);
				callback.fragment.listView
						.setAdapter(callback.fragment.adapter);
				// A reload from page 1 keeps the footer it has, shown again after the end of the list.
				if (callback.fragment.listView.getFooterViewsCount() == 0)
					callback.fragment.listView
							.addFooterView(callback.fragment.footerView);
				callback.fragment.footerView.setVisibility(View.VISIBLE);
			} else {
				// Appending needs the adapter that an earlier page-1 load created.
				callback.fragment.adapter
						.addNewsItem(callback.fragment.appList);
				callback.fragment.adapter.notifyDataSetChanged();
			}
			callback.fragment.footerText.setText(callback.fragment.getResources()
					.getText(R.string.loading));
			callback.fragment.footerText.setText(callback.fragment.getResources()
					.getText(R.string.loading_next));
			// Raised only on state 1, so a state-0 response leaves the counter on the page that
			// reported the end.
			callback.fragment.page++;
		} else if (callback.fragment.pageBean.getState() == 0) {
			callback.fragment.showLoadOver();
		}
	}
}
