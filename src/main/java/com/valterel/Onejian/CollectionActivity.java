/*
 * Shows the apps collected by the user given in the "userid" extra. When the "isMyCollection"
 * extra is true, a long press deletes an entry after a confirmation dialog. loadCollections sends
 * request code 23 through CollectionListCallback, and deleteCollection sends code 24 through
 * CollectionRefreshCallback. Both show the progress dialog first and leave closing it to
 * dismissProgress, which the callbacks can reach along with appList and refreshAdapter. The
 * dialog's confirm and cancel buttons are handled by CollectionDeleteDialogListener, built with
 * this activity and the pressed position, and by CollectionDismissListener.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.Adapter.CollectionAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class CollectionActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private ImageButton backButton;
    private TextView    titleText;

    private ListView listView;

    private ProgressDialog progressDialog;

    /**
     * Read once in onCreate. The long-press listener is attached only when this is true, so a list
     * opened without it has no path to a delete.
     */
    private boolean isMyCollection = false;
    private String  userId;

    private ArrayList<AppListBean> defaultList = new ArrayList<>();

    CollectionAdapter adapter;
    ArrayList<AppListBean> appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        isMyCollection = getIntent().getBooleanExtra("isMyCollection", false);
        userId = getIntent().getStringExtra("userid");

        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_title_tv);
        titleText.setText(R.string.collection_app);

        listView = (ListView) findViewById(R.id.collection_listview);
        listView.setOnItemClickListener(this);
        if (isMyCollection) {
            listView.setOnItemLongClickListener(this);
        }
        loadCollections();
    }

    /**
     * The request carries the viewer's token, the fixed value 1 and the listed userId. appList is
     * reset to an empty list before it is sent.
     */
    private void loadCollections() {
        showProgress();
        appList = new ArrayList<>();
        new ApiClient(new CollectionListCallback(this)).get(23, "",
                                                            ApiClient.collectionParams(UserManager.getInstance().getToken(), 1,
                                                                                       userId
                                                            ));
    }

    /**
     * Package-private so code outside this class, such as the delete dialog's listener, can call
     * it. Only the app id and the viewer's token are sent.
     */
    void deleteCollection(String appId) {
        showProgress();
        new ApiClient(new CollectionRefreshCallback(this)).get(24, "",
                                                               ApiClient.deleteCollectionParams(appId,
                                                                                                UserManager.getInstance()
                                                                                                           .getToken()
                                                               ));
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
     * A null appList falls back to the empty defaultList, so the adapter is never built over null.
     */
    final void refreshAdapter() {
        if (appList != null) {
            adapter = new CollectionAdapter(appList, this);
        } else {
            adapter = new CollectionAdapter(defaultList, this);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Rows whose app id is null are not opened. position indexes appList directly because this
        // list has no header view.
        if (appList.get(position).getAppid() != null) {
            Intent intent = new Intent();
            intent.setClass(this, AppDetailActivity.class);
            intent.putExtra("appid", appList.get(position).getAppid());
            intent.putExtra("position", position);
            intent.putExtra("type", appList.get(position).getAppname());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int position, long l) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        // Nothing is deleted until the confirm listener runs; it receives the long-pressed
        // position.
        builder.setPositiveButton("确认", new CollectionDeleteDialogListener(this, position));
        builder.setNegativeButton("取消", new CollectionDismissListener(this));
        builder.create().show();
        // Returning true consumes the long press, so the item click does not also fire for the
        // same touch.
        return true;
    }
}
