/*
 * Handles the app-detail response for AppDetailActivity. On success it parses the JSON into
 * AppDetailBean and copies the bean and its parts into the activity's fields. It sets the praise
 * and collection icons from the bean's flags, then asks the activity to bind the details and show
 * the praisers. On error it closes the loading dialog and shows the message as a toast.
 */
package com.valterel.Onejian;

import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.AppDetailBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

class AppDetailLoadCallback implements ResponseListener {

    final AppDetailActivity activity;

    AppDetailLoadCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int id, ErrorInfo errorInfo) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int id, String jsonString) {
        Gson gson = new Gson();
        activity.appDetail = gson.fromJson(jsonString, AppDetailBean.class);

        // Ispra 1 sets praised, and PraiseToggleCallback reads that flag to pick the
        // icon on the next toggle. Values other than 0 or 1 leave both unchanged.
        if (activity.appDetail.getIspra() == 0) {
            activity.makePraiseButton.setImageResource(R.drawable.ic_digg);
        } else if (activity.appDetail.getIspra() == 1) {
            activity.makePraiseButton.setImageResource(R.drawable.ic_digg_normal);
            activity.praised = true;
        }
        activity.praiseNumText.setText("  " + activity.appDetail.getPraisecount());

        /*-----------------是否收藏-----------------*/
        if (activity.appDetail.getCol() == 0) {
            // Col 0 shows collection_cancel and 1 shows collection; any other value leaves the
            // icon as it was.
            activity.collectionButton.setImageResource(R.drawable.collection_cancel);
        } else if (activity.appDetail.getCol() == 1) {
            activity.collectionButton.setImageResource(R.drawable.collection);
        }

        // screenshots is a static field, so the value is shared through the class rather than held
        // by this activity instance.
        AppDetailActivity.screenshots = activity.appDetail.getScreenshot();
        activity.appDetailItem = activity.appDetail.getItems();
        activity.publisher = activity.appDetail.getPubmember();
        activity.praiseList = activity.appDetail.getPraise();

        activity.screenshotImage.setImageURI(Uri.parse(activity.appDetail.getScreenfirst()));

        activity.bindAppDetail();
        // The list passed here is the one just taken from this response.
        activity.showPraisers(activity.praiseList);
    }
}
