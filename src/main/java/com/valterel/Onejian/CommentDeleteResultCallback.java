/*
 * Handles the reply to deleting a comment or a reply from CommentDetailActivity. On state 1, flag
 * 0 closes the screen, and any other flag removes the reply at itemPosition. Both cases then
 * return flag, the activity's position and itemPosition under result code 20.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.DeleteCommentBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class CommentDeleteResultCallback implements ResponseListener {

    final CommentDetailActivity activity;
    final int flag;
    final int itemPosition;

    CommentDeleteResultCallback(CommentDetailActivity activity, int flag, int itemPosition) {
        this.activity = activity;
        this.flag = flag;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String responseBody) {
        Gson gson = new Gson();
        DeleteCommentBean deleteCommentBean = gson.fromJson(responseBody, DeleteCommentBean.class);
        if (deleteCommentBean.getState() == 1) {

            if (flag == 0) {// 如果是删除评论
                activity.finish();
            } else {// 删除回复
                activity.subComments.remove(itemPosition);
                activity.adapter.notifyDataSetChanged();
            }
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            intent.putExtra("flag", flag);
            // delete_position is the activity's own position field, while delete_item_position is
            // the reply index given to this callback.
            intent.putExtra("delete_position", activity.position);
            intent.putExtra("delete_item_position", itemPosition);
            activity.setResult(20, intent);
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
