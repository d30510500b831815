/*
 * Opens PersonalInfoActivity for one praising user when the bound view is clicked. The click is
 * first reported to NBSEventTrace, then the user at position in userList supplies the userid
 * extra.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.view.View;

import com.valterel.Bean.AppdetailPraiseBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

class PraiseUserClickListener implements View.OnClickListener {

    final AppDetailActivity activity;
    final ArrayList<AppdetailPraiseBean> userList;
    /**
     * position is fixed when the listener is created, so userList must still hold that index at
     * click time.
     */
    final int position;

    PraiseUserClickListener(AppDetailActivity activity, ArrayList<AppdetailPraiseBean> userList, int position) {
        this.activity = activity;
        this.userList = userList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = new Intent();
        intent.setClass(activity, PersonalInfoActivity.class);
        // An empty title is passed.
        intent.putExtra("userid", userList.get(position).getMemberid());
        intent.putExtra("title", "");
        activity.startActivity(intent);
    }
}
