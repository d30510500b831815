/*
 * Shows a paged list of members of one type. onCreate reads the type, sets up the list and its
 * footer and asks for the first page. loadPage shows a blocking progress dialog and hands the
 * request to ProgrammerCallback along with the page number, while dismissProgress and bindAdapter
 * are left open to the package, and bindAdapter rebuilds the adapter from userList. The page field
 * is what both the first load and each footer tap request, so whatever advances it decides which
 * page comes next.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.Adapter.ProgrammerAdapter;
import com.valterel.Bean.ProgrammerBean;
import com.valterel.Bean.UserListBean;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * Pages through the members of the "type" extra (also the title); the footer loads the next page
 * and a row opens the member's profile.
 */
public class ProgrammerActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Starts at 1. This class never changes it; it only passes the current value to loadPage.
     */
    int page = 1;
    private String type;
    private ListView listView;
    private View footerView;
    private ProgressDialog progressDialog;
    ProgrammerBean programmerBean;
    ArrayList<UserListBean> userList;
    ProgrammerAdapter adapter;
    TextView loadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_list);
        type = getIntent().getStringExtra("type");
        findViewById(R.id.head_back_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_title_tv)).setText(type);
        // The layout's add button belongs to the products screen.
        findViewById(R.id.head_ok).setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.game_listview);
        listView.setOnItemClickListener(this);
        // Not attached here; bindAdapter adds it once there is a list, so the footer appears only
        // after rows exist.
        footerView = getLayoutInflater().inflate(R.layout.loading, null);
        footerView.setOnClickListener(this);
        loadingText = (TextView) footerView.findViewById(R.id.textListViewLoading);
        loadPage(page);
    }

    private void loadPage(int page) {
        showProgress();
        // Each request gets its own callback carrying the page that was asked for.
        new ApiClient(new ProgrammerCallback(this, page)).get(16, "", ApiClient.programmerParams(type, page));
    }

    private void showProgress() {
        // A new dialog is made for each load. Touches outside it don't close it, so the screen
        // stays blocked until dismissProgress runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u8bf7\u6414\u7b49...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            // Clearing the field makes a second call do nothing.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    final void bindAdapter() {
        if (userList != null) {
            adapter = new ProgrammerAdapter(userList, this);
            // The footer is added only once, however many times the list is rebound. It goes in
            // before setAdapter, which older ListView versions require.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
            case R.id.loading_view:
                loadPage(page);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, PersonalInfoActivity.class);
        // The position indexes the adapter's current list, which bindAdapter built from userList.
        intent.putExtra("userid", adapter.mList.get(position).getUserid());
        intent.putExtra("title", adapter.mList.get(position).getNickname());
        startActivity(intent);
    }
}
