/*
 * Once the request succeeds, returns the chosen tag and the activity's tag list to the caller with
 * result code 60 and closes the screen.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.widget.Toast;

import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class TagCheckCallback implements ResponseListener {
    final TagCheckActivity activity;
    final String tag;

    TagCheckCallback(TagCheckActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        // On error only progress and a toast change; the screen stays open and nothing is
        // returned.
        this.activity.dismissProgress();
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // The response body is ignored; reaching onSuccess is treated as acceptance.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("tag", this.tag);
        resultIntent.putExtra("taglist", this.activity.tagList);
        this.activity.setResult(60, resultIntent);
        this.activity.dismissProgress();
        this.activity.finish();
    }
}
