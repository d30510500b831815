/*
 * Handles the reply to a praise toggle on AppDetailActivity. On state 1 it returns the new praise
 * count and the activity's position with result code 20, then flips the praise icon and flag. It
 * also updates both count texts and reloads the praisers through loadPraiseList. Errors show a
 * toast.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.PraiseBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

class PraiseToggleCallback implements ResponseListener {

    final AppDetailActivity activity;

    PraiseToggleCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String jsonString) {
        Gson gson = new Gson();
        PraiseBean praiseBean = gson.fromJson(jsonString, PraiseBean.class);
        String state = praiseBean.getState();
        if ("1".equals(state)) {
            Intent intent = new Intent();
            // getPraise must be an integer string, since it is parsed here for the extra, while
            // the same string is displayed unparsed below.
            intent.putExtra("praise", Integer.parseInt(praiseBean.getPraise()));
            intent.putExtra("position", activity.position);
            activity.setResult(20, intent);

            // praised mirrors the current icon, so each success flips it. True switches
            // to ic_digg and clears the flag, and false does the reverse.
            if (activity.praised) {
                activity.makePraiseButton.setImageResource(R.drawable.ic_digg);
                activity.praised = false;
            } else {
                activity.makePraiseButton.setImageResource(R.drawable.ic_digg_normal);
                activity.praised = true;
            }
            activity.praiseNumText.setText("  " + praiseBean.getPraise());
            // Only the exact string "0" hides the summary line; any other value, such as "3",
            // shows "3 个人觉得很赞".
            if ("0".equals(praiseBean.getPraise())) {
                activity.praiseCountText.setVisibility(View.GONE);
            } else {
                activity.praiseCountText.setVisibility(View.VISIBLE);
                activity.praiseCountText.setText(praiseBean.getPraise() + " 个人觉得很赞");
            }
            activity.loadPraiseList();
        } else if ("2".equals(state)) {
        } else if ("3".equals(state)) {
        }
    }
}
