/*
 * Handles the answer to posting a comment on AppDetailActivity. It works directly on the
 * activity's package-visible commentEdit and scrollMode and calls its loadCommentPage. An error
 * only shows its message; any state other than 1 is dropped without a word.
 */
package com.valterel.Onejian;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AttentionBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * On state 1 this clears commentEdit, reloads comments from page 1 and hides the soft keyboard.
 */
class CommentPostCallback implements ResponseListener {

    final AppDetailActivity activity;

    CommentPostCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        // No progress dialog is touched here, unlike in the add-product callback.
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String responseBody) {
        Gson gson = new Gson();
        AttentionBean attentionBean = gson.fromJson(responseBody, AttentionBean.class);

        // getState must be a numeric string, or parseInt throws.
        if (Integer.parseInt(attentionBean.getState()) == 1) {
            activity.commentEdit.setText("");
            // scrollMode is set before loadCommentPage(1) runs.
            activity.scrollMode = 1;
            activity.loadCommentPage(1);

            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token comes from commentEdit's window, the one whose keyboard was shown for
            // typing.
            imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(),0);
        }
    }
}
