/*
 * Handles the answer to the product-list request made for PersonalInfoActivity, writing straight
 * into that activity's product, productItems, productAdapter and list fields. An error only shows
 * its message. A parsed answer either fills and sizes the list or hides the product section.
 */
package com.valterel.Onejian;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Adapter.ProductAdapter;
import com.valterel.Bean.ProductBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

/**
 * Lists the shown member's products. State 1 with products fills the list; otherwise the product
 * section is hidden.
 */
class ProductListCallback implements ResponseListener {
    final PersonalInfoActivity activity;

    ProductListCallback(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int requestCode, ErrorInfo error) {
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // The parsed bean replaces any earlier one on the activity, whatever its state.
        this.activity.product = new Gson().fromJson(response, ProductBean.class);
        // A missing or empty list is treated like a failed state, so the section is never shown
        // empty.
        if (this.activity.product.getState() == 1 && this.activity.product.getApplist() != null
                && !this.activity.product.getApplist().isEmpty()) {
            this.activity.productItems = this.activity.product.getApplist();
            this.activity.productAdapter = new ProductAdapter(this.activity.productItems, this.activity);
            this.activity.productListView.setAdapter(this.activity.productAdapter);
            this.activity.setListViewHeight(this.activity.productListView);
            this.activity.productionView.setVisibility(View.VISIBLE);
        } else {
            this.activity.productionView.setVisibility(View.GONE);
        }
    }
}
