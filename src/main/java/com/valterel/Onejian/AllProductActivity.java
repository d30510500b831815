/*
 * Shows a paged list of works fetched with ApiClient, 15 per page, starting at page 1. loadPage
 * shows a progress dialog, gives productItems a fresh list and hands the page number to
 * AllProductCallback, which receives this activity. bindAdapter builds a ProductAdapter over
 * productItems and attaches the loading footer once. The header OK button opens
 * AddProductActivity, and any non-cancelled return reloads page 1. Tapping a row opens Webview
 * with that row's name and links.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.Adapter.ProductAdapter;
import com.valterel.Bean.ProductBean;
import com.valterel.Bean.ProductItemBean;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class AllProductActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Page number sent with each request; this class only ever resets it to 1 after a return from
     * the add screen.
     */
    int page = 1;
    private View footerView;
    private ListView listView;
    private ImageButton backButton;
    private TextView titleView;
    private ProgressDialog progressDialog;
    ArrayList<ProductItemBean> productItems;
    ProductBean productBean;
    ProductAdapter adapter;
    TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_list);
        listView = (ListView) findViewById(R.id.game_listview);
        listView.setOnItemClickListener(this);
        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.head_title_tv);
        titleView.setText("程序员项目");
        findViewById(R.id.head_ok).setOnClickListener(this);
        // The footer is inflated here but added only in bindAdapter. Its click reloads the current
        // page through the R.id.loading_view case when the footer root carries that id.
        footerView = getLayoutInflater().inflate(R.layout.loading, null);
        footerView.setOnClickListener(this);
        loadingText = (TextView) footerView.findViewById(R.id.textListViewLoading);
        loadPage(page);
    }

    private void loadPage(int page) {
        showProgress();
        // The field points to a new empty list before the request, so the list from the previous
        // load is no longer referenced here.
        productItems = new ArrayList<ProductItemBean>();
        ApiClient client = new ApiClient(new AllProductCallback(this, page));
        // Request code 18 with an empty url; the page number and page size 15 travel in the
        // params.
        client.get(18, "",
                ApiClient.allZhuopinParams(page, 15));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
            case R.id.head_ok:
                Intent intent1 = new Intent();
                intent1.setClass(this, AddProductActivity.class);
                // Request code 10 pairs with the case in onActivityResult.
                startActivityForResult(intent1, 10);
                break;
            case R.id.loading_view:
                loadPage(page);
                break;
        }
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请搔等...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    final void bindAdapter() {
        if (productItems != null) {
            // A new adapter is built on each bind rather than reusing the old one.
            adapter = new ProductAdapter(productItems, this);
            listView.setAdapter(adapter);
            // A reload after adding binds again; the one footer stays.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED, such as RESULT_OK, counts as a possible new entry
        // and reloads from page 1.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 10:
                    page = 1;
                    loadPage(page);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent1 = new Intent();
        // Reads from the adapter's list, so the extras match the row shown at that position.
        intent1.putExtra("title", adapter.mList.get(position).getName());
        intent1.putExtra("app_id", adapter.mList.get(position).getLinks());
        intent1.setClass(this, Webview.class);
        startActivity(intent1);
    }

}
