/*
 * Handles the server answer for one page of the all-products list. It parses the body with Gson
 * into a ProductBean kept on the activity, then either rebinds the list or extends it. Both
 * success and error first dismiss the activity's progress indicator.
 */
package com.valterel.Onejian;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Bean.ProductBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;
import com.valterel.onejian.R;

/**
 * Loads pages of products. Page 1 replaces the list and rebinds; any other page appends to the
 * existing adapter.
 */
class AllProductCallback implements ResponseListener {
    final AllProductActivity activity;
    /**
     * Page this request asked for. It only chooses replace (1) versus append, and is separate from
     * the activity's own page counter.
     */
    final int page;

    AllProductCallback(AllProductActivity activity, int page) {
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
        // The parsed bean lives on the activity and is overwritten by each answer. State 1 carries
        // products, state 2 shows a no-content toast, and any other state changes nothing.
        this.activity.productBean = parser.fromJson(response, ProductBean.class);
        if (this.activity.productBean.getState() == 1) {
            if (this.page == 1) {
                this.activity.productItems = this.activity.productBean.getApplist();
                this.activity.bindAdapter();
            } else {
                this.activity.adapter.addNewsItem(this.activity.productBean.getApplist());
                this.activity.adapter.notifyDataSetChanged();
            }
            this.activity.loadingText.setText(this.activity.getResources().getText(R.string.loading));
            this.activity.loadingText.setText(this.activity.getResources().getText(R.string.loading_next));
            // The activity's counter advances after every state-1 page, so it holds the number of
            // the next page. A state-2 answer leaves it unchanged.
            this.activity.page++;
        } else if (this.activity.productBean.getState() == 2) {
            Toast.makeText(this.activity, "没有相关内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
