/*
 * Applies the server's answer to a follow or unfollow action on one row of AttentionActivity's
 * list. position indexes adapter.mList, and unfollow picks the mode. The reply's state string
 * decides the outcome: the row is removed, its attention state and count are changed, or a toast
 * is shown.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class AttentionToggleCallback implements ResponseListener {

    final AttentionActivity activity;
    final int position;
    final boolean unfollow;

    AttentionToggleCallback(AttentionActivity activity, int position, boolean isUnfollow) {
        this.activity = activity;
        this.position = position;
        this.unfollow = isUnfollow;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String responseBody) {
        // Userbatt must be an integer string, since it is parsed before the reply is checked. It
        // is the base for the plus-or-minus-one update; for example, "12" becomes "11" on state 4
        // outside unfollow mode.
        int num = Integer.parseInt(activity.adapter.mList.get(position).getUserbatt());

        Gson gson = new Gson();
        AttentionBean bean = gson.fromJson(responseBody, AttentionBean.class);
        if ("4".equals(bean.getState())) {
            if (unfollow) {
                // In unfollow mode the row is dropped, and the new list size goes back with result
                // code 30; for example, 5 rows leave num = 4.
                activity.adapter.mList.remove(position);

                Intent intent = new Intent();
                intent.putExtra("num", activity.adapter.mList.size()); //将计算的值回传回去
                activity.setResult(30, intent);
            } else {
                // Outside unfollow mode, state 4 marks the row as not followed, lowers its count
                // and posts refresh_mycenter on the shared bus.
                activity.adapter.mList.get(position).setAttstate("0");
                activity.adapter.mList.get(position).setUserbatt(""+(num-1));
                BusHolder.getBus().post("refresh_mycenter");
            }

            activity.adapter.notifyDataSetChanged();
        } else if ("2".equals(bean.getState())) {
            // In unfollow mode, state 2 changes no data but still notifies the adapter.
            if (!unfollow) {
                activity.adapter.mList.get(position).setAttstate("1");
                activity.adapter.mList.get(position).setUserbatt(""+(num+1));
                BusHolder.getBus().post("refresh_mycenter");
            }

            activity.adapter.notifyDataSetChanged();
        } else if ("6".equals(bean.getState())) {
            Toast.makeText(activity, "非法访问", Toast.LENGTH_SHORT).show();
        } else if ("7".equals(bean.getState())) {
            Toast.makeText(activity, "非法登录", Toast.LENGTH_SHORT).show();
        }
    }
}
