/*
 * Handles the server answer for one page of the programmer list. It parses the body with Gson into
 * a ProgrammerBean kept on the activity, then either rebinds with the new user list or appends it
 * to the adapter. Both success and error first dismiss the progress indicator.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.ProgrammerBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

/**
 * Loads pages of programmer apps. Page 1 replaces the list and rebinds; any other page appends to
 * the existing adapter.
 */
class ProgrammerCallback implements ResponseListener {
    final ProgrammerActivity activity;
    /**
     * Page this request asked for. It only chooses replace (1) versus append, and is separate from
     * the activity's page counter.
     */
    final int page;

    ProgrammerCallback(ProgrammerActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        this.activity.dismissProgress();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        this.activity.dismissProgress();
        Gson parser = new Gson();
        // Stored on the activity and overwritten by each answer. State 1 carries users, state 2
        // shows a no-content toast, and any other state changes nothing.
        this.activity.programmerBean = parser.fromJson(response, ProgrammerBean.class);
        if (this.activity.programmerBean.getState() == 1) {
            if (this.page == 1) {
                this.activity.userList = this.activity.programmerBean.getUserlist();
                this.activity.bindAdapter();
            } else {
                this.activity.adapter.addNewsItem(this.activity.programmerBean.getUserlist());
                this.activity.adapter.notifyDataSetChanged();
            }
            this.activity.loadingText.setText(this.activity.getResources().getText(R.string.loading));
            this.activity.loadingText.setText(this.activity.getResources().getText(R.string.loading_next));
            // Advances only after a state-1 answer, so the activity's counter holds the next page
            // number; e.g. after page 1 loads it becomes 2.
            this.activity.page++;
        } else if (this.activity.programmerBean.getState() == 2) {
            Toast.makeText(this.activity, "没有相关内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
