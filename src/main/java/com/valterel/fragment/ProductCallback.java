/*
 * Handles the product list response for PersonalCenterFragment. It stores the parsed ProductBean;
 * state 1 copies its app list to the fragment and shows it, and any other state shows the empty
 * view. Errors are shown as a toast with the application context, so they do not need the
 * fragment's activity.
 */
package com.valterel.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.ProductBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class ProductCallback implements ResponseListener {

	final PersonalCenterFragment fragment;

	ProductCallback(PersonalCenterFragment f) {
		fragment = f;
	}

	@Override
	public void onError(int type, ErrorInfo error) {
		Toast.makeText(ValteRelApplication.getAppContext(), error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int type, String result) {
		Gson gson = new Gson();
		fragment.productBean = gson.fromJson(result, ProductBean.class);
		if (fragment.productBean.getState() == 1) {
			fragment.appList = fragment.productBean.getApplist();
			fragment.showProducts();
		} else {
			fragment.showEmpty();
		}
	}
}
