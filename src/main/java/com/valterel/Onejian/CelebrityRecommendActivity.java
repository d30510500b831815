/*
 * Shows a paged list of apps for the "appid" extra, titled with the "type" extra, and opens
 * AppDetailActivity for a tapped row. onCreate initializes ShareSDK, builds the views and a
 * tap-to-load footer, then calls loadApps(page). loadApps shows a progress dialog and sends
 * request code 22 through CelebrityRecommendCallback, which gets this activity and the page index.
 * That callback can reach the package-private refreshAdapter, hideLoading and dismissProgress and
 * the appList, adapter, loadingText and page fields. The three sharing listener methods have empty
 * bodies.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.valterel.Adapter.SpecialItemAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.Bean.UserListBean;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;

public class CelebrityRecommendActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PlatformActionListener {

    private ImageButton backButton;
    private TextView    titleText;

    private ListView listView;
    private View loadingView;

    private ProgressDialog progressDialog;

    private String     type;
    private String appId;

    /**
     * refreshAdapter falls back to this list when appList is null. Nothing here adds to it, so
     * that case shows an empty list.
     */
    private ArrayList<AppListBean> defaultList = new ArrayList<>();

    SpecialItemAdapter adapter;
    ArrayList<AppListBean> appList;
    TextView loadingText;

    UserListBean user;
    /**
     * One-based page index. onCreate and a footer tap both request its current value, and nothing
     * in this class changes it.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_collection);

        type = getIntent().getStringExtra("type");
        appId = getIntent().getStringExtra("appid");

        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_title_tv);
        titleText.setText(type);
        listView = (ListView) findViewById(R.id.collection_listview);
        listView.setOnItemClickListener(this);
        // Inflated without a parent, so it is off screen until refreshAdapter adds it as a footer.
        // Its click listener makes it the load-more trigger matched by R.id.loading_view in
        // onClick.
        loadingView = getLayoutInflater().inflate(R.layout.loading, null);
        loadingView.setOnClickListener(this);
        loadingText = (TextView) loadingView.findViewById(R.id.textListViewLoading);
        loadApps(page);
    }

    private void loadApps(int pageIndex) {
        showProgress();
        // appList is reset to an empty list before each request, so this field no longer holds the
        // previous page's rows.
        appList = new ArrayList<>();
        new ApiClient(new CelebrityRecommendCallback(this, pageIndex)).get(22, "", ApiClient.specialGameParams(appId, pageIndex));
    }

    /**
     * Hides the footer without removing it from the list.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u8bf7\u6414\u7b49...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Each call builds a new adapter over the current list instead of updating the old one. A null
     * appList falls back to defaultList, so the adapter is never given null.
     */
    final void refreshAdapter() {
        if (appList != null) {
            adapter = new SpecialItemAdapter(appList, this);
        } else {
            adapter = new SpecialItemAdapter(defaultList, this);
        }
        listView.setAdapter(adapter);
        listView.addFooterView(loadingView);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
            case R.id.loading_view:
                // Re-requests the page held in page.
                loadApps(page);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent();
        intent.setClass(this, AppDetailActivity.class);
        // No header view is added to this list, so position indexes the adapter's rows directly.
        intent.putExtra("appid", adapter.mList.get(position).getAppid());
        // position is the tapped row index in the adapter's list.
        intent.putExtra("position", position);
        intent.putExtra("type", adapter.mList.get(position).getAppname());
        startActivity(intent);
    }

    /**
     * Share results are ignored, as are the error and cancel callbacks below.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
