/*
 * Runnable that HomePageFragment.onRefresh posts to turn off the swipe-refresh spinner.
 */
package com.valterel.fragment;

class RefreshStopTask implements Runnable {

	final HomePageFragment fragment;

	RefreshStopTask(HomePageFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.refreshLayout.setRefreshing(false);
	}
}
