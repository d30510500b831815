/*
 * A dialog button listener for CollectionActivity that only closes the dialog; onClick does not
 * use the stored activity.
 */
package com.valterel.Onejian;

import android.content.DialogInterface;

class CollectionDismissListener implements DialogInterface.OnClickListener {

    final CollectionActivity activity;

    CollectionDismissListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
