/*
 * Handles the featured-list response for a SpecialFragment. Both paths close the progress dialog,
 * and an error shows its message as a toast. A success is parsed by Gson, and state 1 replaces the
 * fragment's list and grid adapter.
 */
package com.valterel.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Adapter.SpecialAdapter;
import com.valterel.Bean.SpecialBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class SpecialCallback implements ResponseListener {
    final SpecialFragment fragment;

    SpecialCallback(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onError(int flag, ErrorInfo error) {
        fragment.hideProgress();
        Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override public void onSuccess(int flag, String response) {
        fragment.hideProgress();
        Gson gson = new Gson();
        fragment.specialBean = gson.fromJson(response, SpecialBean.class);
        // Any state other than 1 keeps the previous list and adapter, though specialBean is still
        // replaced.
        if (fragment.specialBean.getState() == 1) {
            fragment.specialList = fragment.specialBean.getApplist();
            fragment.adapter = new SpecialAdapter(fragment.specialList, fragment);
            fragment.gridView.setAdapter(fragment.adapter);
        }
    }
}
