/*
 * Shows one category's apps as a list and lets the user download an entry. onCreate reads the
 * category ids and title from the intent, wires the header and a footer loading view, then calls
 * loadPage. loadPage shows a progress dialog and sends a request whose GameListCallback receives
 * this activity and the page number. The package-visible appList, adapter, dismissProgressDialog
 * and showList are there for code in the package to reach. Taps on the footer, the back button and
 * a row's download button all arrive through onClick.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.Adapter.GameListAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.DownLoad.DownloadHelper;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class GameListActivity extends AppCompatActivity implements View.OnClickListener {

	private ListView listView;
	private View loadingView;
	private ImageButton backButton;
	private TextView titleText;
	private ProgressDialog progressDialog;
	/**
	 * Starts at 1 and is the page the footer tap asks for again; nothing in this class changes it.
	 */
	int page = 1;
	ArrayList<AppListBean> appList;
	GameListAdapter adapter;
	TextView loadingText;
	private String bigId;
	private String smallId;
	private String type;

	/**
	 * request for game list
	 */

	private void loadPage(int page) {
		showProgressDialog();
		// Each request starts a new empty appList, so entries from an earlier call are not kept in
		// it.
		appList = new ArrayList<AppListBean>();
		ApiClient client = new ApiClient(
				new GameListCallback(this, page));
		// Request id 28 goes with an empty URL; the parameters carry bigId, smallId and the page.
		client.get(28, "",
				ApiClient.categoryConsParams(bigId, smallId, page));

	}

	/**
	 * show loading dialog
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * dismiss loading dialog after loading
	 */
	final void dismissProgressDialog() {
		// Clearing the field after dismiss makes a second call a no-op.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	final void showList() {
		// init the adapter
		if (appList != null) {
			adapter = new GameListAdapter(appList, this);
			listView.setAdapter(adapter);
			// The loading view becomes the list footer here; tapping it runs loadPage(page) again
			// through onClick.
			listView.addFooterView(loadingView);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.loading_view:
			loadPage(page);
			break;
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.search_item_free:
			// The button's tag under its own id must hold the row position as an Integer; it
			// indexes adapter.mList.
			int position = (Integer) v.getTag(R.id.search_item_free);
			String downloadUrl = adapter.mList.get(position).getDownurl();
			String title = adapter.mList.get(position).getAppname();
			// An empty URL starts nothing; otherwise the file is named after the app, so "Chess"
			// is saved as "Chess.apk".
			if (downloadUrl.length() > 0) {
				DownloadHelper.getInstance().download(this, downloadUrl,
						title + ".apk");
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get intent data
		bigId = getIntent().getStringExtra("bigid");
		smallId = getIntent().getStringExtra("smallid");
		type = getIntent().getStringExtra("type");
		// set layout
		setContentView(R.layout.activity_game_list);
		listView = (ListView) findViewById(R.id.game_listview);
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_title_tv);
		titleText.setText(type);
		// Inflated without a parent, it stays out of the layout until showList adds it as the
		// footer.
		loadingView = getLayoutInflater().inflate(R.layout.loading, null);
		loadingView.setOnClickListener(this);
		loadingText = (TextView) loadingView
				.findViewById(R.id.textListViewLoading);
		loadPage(page);
	}

}
