/*
 * When run, stops the SpecialFragment refresh spinner; SpecialFragment.onRefresh posts it with a
 * delay.
 */
package com.valterel.fragment;

class RefreshStopper implements Runnable {
    final SpecialFragment fragment;

    RefreshStopper(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
