/*
 * Fills AttentionActivity's list of followed users. Both outcomes dismiss the progress first. The
 * reply is parsed into FansBean, and its state picks the view: 1 shows the list, while 2 and 3
 * hide it behind emptyText with a message.
 */
package com.valterel.Onejian;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Adapter.AttentionAdapter;
import com.valterel.Bean.FansBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class AttentionListCallback implements ResponseListener {

    final AttentionActivity activity;

    AttentionListCallback(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        activity.dismissProgress();
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String responseBody) {
        //移除加载动画
        activity.dismissProgress();
        Gson gson = new Gson();
        FansBean fansBean = gson.fromJson(responseBody, FansBean.class);
        if (fansBean.getState() == 1) {

            activity.emptyText.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);

            // The adapter is created once on the first state-1 reply. After that each reply swaps
            // mList and notifies, leaving users at the first list.
            if (activity.adapter == null) {
                activity.users = fansBean.getUserlist();
                activity.adapter = new AttentionAdapter(activity.users, activity);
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
            activity.emptyText.setText("此人没有关注");
            activity.listView.setVisibility(View.GONE);
            // Here the adapter's rows are cleared as well; the state-2 branch leaves them in
            // place.
            if (activity.adapter != null) {
                activity.adapter.mList.clear();
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
