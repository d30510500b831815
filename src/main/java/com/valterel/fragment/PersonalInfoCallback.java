/*
 * Handles the personal info response for PersonalCenterFragment. On success with state 1, it
 * replaces the static userInfo, copies the user level to the fragment and binds the info to the
 * views. It then starts a background thread running AvatarLoadTask. The error path only shows a
 * toast.
 */
package com.valterel.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.PersonalCenterBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class PersonalInfoCallback implements ResponseListener {

	final PersonalCenterFragment fragment;

	PersonalInfoCallback(PersonalCenterFragment f) {
		fragment = f;
	}

	@Override
	public void onError(int type, ErrorInfo error) {
		Toast.makeText(fragment.getActivity(), error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int result, String response) {
		// The dialog is closed before parsing, whatever state the response reports.
		fragment.hideProgress();
		Gson gson = new Gson();
		PersonalCenterBean personalCenterBean = gson.fromJson(
				response, PersonalCenterBean.class);
		if (personalCenterBean.getState() == 1) {
			// userInfo is static and shared; AvatarLoadTask later writes the bitmap onto this same
			// object.
			PersonalCenterFragment.userInfo = null;
			PersonalCenterFragment.userInfo = personalCenterBean.getUserlist();
			fragment.userLevel = PersonalCenterFragment.userInfo.getUserlvli();
			PersonalCenterFragment.bindUserInfo(fragment, PersonalCenterFragment.userInfo);

			// Started after bindUserInfo so the text is shown first and loading the bitmap does
			// not hold up this thread.
			new Thread(new AvatarLoadTask(this)).start();
		}
	}
}
