/*
 * Fills FansActivity's follower list from the server reply. State 1 shows the list, 2 and 3 hide
 * it behind emptyText with a message, and other states change nothing. Errors only show a toast;
 * no progress indicator is touched.
 */
package com.valterel.Onejian;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Adapter.FansAdapter;
import com.valterel.Bean.FansBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class FansListCallback implements ResponseListener {

    final FansActivity activity;

    FansListCallback(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String s) {
        Gson gson = new Gson();
        FansBean fansBean = gson.fromJson(s, FansBean.class);
        if (fansBean.getState() == 1) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.GONE);

            // The adapter is built once on the first state-1 reply. Later replies replace
            // adapter.mList and notify, so users keeps the first list.
            if (activity.adapter == null) {
                activity.users = fansBean.getUserlist();
                activity.adapter = new FansAdapter(activity.users, activity);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.mList = fansBean.getUserlist();
                activity.adapter.notifyDataSetChanged();
            }
        } else if (fansBean.getState() == 2) {
            Toast.makeText(activity, "非法访问", Toast.LENGTH_SHORT).show();
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.emptyText.setText("非法访问");
            activity.listView.setVisibility(View.GONE);
        } else if (fansBean.getState() == 3) {
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.emptyText.setText("此人没有喵粉");
            activity.listView.setVisibility(View.GONE);

        }
    }
}
