/*
 * Lists the apps of the user whose id arrives as the userid extra; without that extra nothing is
 * loaded. loadApps shows a progress dialog and requests the list through AppListCallback, sending
 * that user's token and the current user's id. Tapping a row opens its links in Webview when links
 * is non-empty, or otherwise opens AppDetailActivity for a result. A result code of 20 brings back
 * a new praise count for that row. The dialog is also closed in onDestroy.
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

import com.valterel.Adapter.AppAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class AppActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView emptyView;
    ListView listView;
    ArrayList<AppListBean> appList;
    AppAdapter adapter;
    private ProgressDialog progressDialog;
    private ImageButton backButton;
    private TextView titleView;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_app);
        emptyView = (TextView) findViewById(R.id.app_isnull);
        listView = (ListView) findViewById(R.id.app_listview);
        listView.setOnItemClickListener(this);
        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.head_title_tv);
        titleView.setText("应用");
        // The assignment inside the test keeps the extra in userId for later use.
        if ((userId = getIntent().getStringExtra("userid")) != null) {
            loadApps(userId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing if the activity goes away before the response
        // arrives.
        dismissProgress();
    }

    private void loadApps(String userid) {
        showProgress();
        appList = new ArrayList<AppListBean>();
        ApiClient client = new ApiClient(new AppListCallback(this));
        // The token is looked up for the listed user's id, while the last parameter is the
        // logged-in user's id; these can differ.
        String token = UserManager.getInstance().getToken(userid);
        client.get(19, "",
                ApiClient.userSoftParams(userid, token, UserManager.getInstance().getUserId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 20 is acted on whatever the requestCode, and data must then carry praise and
        // position. Position indexes the adapter's list: for example, position 3 with praise 12
        // sets row 3's praise to "12" and redraws the list.
        if (20 == resultCode) {
            int praise = data.getExtras().getInt("praise");
            int position = data.getExtras().getInt("position");
            adapter.mList.get(position).setPraise(praise + "");
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a links value open as a web page; rows with an empty links string go to the
        // native detail screen.
        if (!"".equals(adapter.mList.get(position).getLinks())) {
            Intent intent = new Intent();
            intent.putExtra("title", adapter.mList.get(position).getAppname());
            intent.putExtra("app_id", adapter.mList.get(position).getLinks());
            intent.setClass(this, Webview.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, AppDetailActivity.class);
            intent.putExtra("appid", appList.get(position).getAppid());
            // The position is sent so the returned result can be applied to the same row in
            // onActivityResult.
            intent.putExtra("position", position);
            intent.putExtra("type", appList.get(position).getAppname());

            // Request code 2 is sent, but onActivityResult keys only on the result code.
            startActivityForResult(intent, 2);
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
}
