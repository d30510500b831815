/*
 * Handles the answer to following or unfollowing one fan in FansActivity's list. It changes the
 * row in activity.adapter.mList in place and redraws the list, so no reload is needed. State 6 or
 * 7 shows a toast, and any other state leaves the row unchanged. A network error only shows its
 * message.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.Bean.UserListBean;
import com.valterel.app.BusHolder;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Applies a follow or unfollow of the fan at position: state "4" unfollowed, "2" followed, and the
 * row's follow state and fan count change in place.
 */
class FansFollowCallback implements ResponseListener {

    final FansActivity activity;
    final int position;

    FansFollowCallback(FansActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String responseBody) {
        // The row is looked up by the position captured when the request was made, so the list
        // must not have been reordered or shortened since then.
        UserListBean user = activity.adapter.mList.get(position);
        AttentionBean bean = new Gson().fromJson(responseBody, AttentionBean.class);
        if ("4".equals(bean.getState())) {
            user.setAttstate("0");
            // userbatt is kept as text: it is parsed, changed by one and turned back to text, so
            // "12" becomes "11". Text that is not a number throws here.
            user.setUserbatt("" + (Integer.parseInt(user.getUserbatt()) - 1));
            activity.adapter.notifyDataSetChanged();
            // The personal centre is told only after a change it has to show.
            BusHolder.getBus().post("refresh_mycenter");
        } else if ("2".equals(bean.getState())) {
            user.setAttstate("1");
            user.setUserbatt("" + (Integer.parseInt(user.getUserbatt()) + 1));
            activity.adapter.notifyDataSetChanged();
            BusHolder.getBus().post("refresh_mycenter");
        } else if ("6".equals(bean.getState())) {
            Toast.makeText(activity, "非法访问", Toast.LENGTH_SHORT).show();
        } else if ("7".equals(bean.getState())) {
            Toast.makeText(activity, "非法登录", Toast.LENGTH_SHORT).show();
        }
    }
}
