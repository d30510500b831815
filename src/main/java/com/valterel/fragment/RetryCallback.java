/*
 * Response handler that closes PersonalCenterFragment's progress dialog on either outcome. A
 * failure is shown as a toast, and a success reloads the products for fragment.userId.
 */
package com.valterel.fragment;

import android.widget.Toast;

import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class RetryCallback implements ResponseListener {

	final PersonalCenterFragment fragment;

	RetryCallback(PersonalCenterFragment f) {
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
		fragment.loadProducts(fragment.userId);
	}
}
