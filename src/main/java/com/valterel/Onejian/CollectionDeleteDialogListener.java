/*
 * Confirms deleting one collected app in CollectionActivity. It sends the delete for the row's app
 * id, removes the row locally, closes the dialog and returns the new count.
 */
package com.valterel.Onejian;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 收藏确认删除的对话框
 */
class CollectionDeleteDialogListener implements DialogInterface.OnClickListener {

    final CollectionActivity activity;
    final int position;

    CollectionDeleteDialogListener(CollectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The app id is read before the row is removed, since removal shifts later rows down.
        activity.deleteCollection(activity.adapter.mList.get(position).getAppid());
        activity.adapter.mList.remove(position);
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();

        // 收藏减少一个
        Intent intent = new Intent();
        intent.putExtra("colNum", activity.adapter.mList.size()); //将计算的值回传回去
        // Result code 70 carries colNum, the size after removal; for example, 3 rows leave colNum
        // = 2.
        activity.setResult(70, intent);
    }
}
