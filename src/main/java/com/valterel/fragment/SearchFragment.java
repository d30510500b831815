/*
 * Search tab: a text input with a button, a result list and a list of recommended tags under a
 * header. Each onCreateView call wires the views and requests the tags. The search button and the
 * listener classes lead to search(), and SearchResultCallback fills results, which showResults
 * binds to a new adapter. Tapping a result of app type "1" or a tag opens the detail screen,
 * through the parent fragment when there is one. A free button starts an APK download, and the
 * keyboard is hidden on pause.
 */
package com.valterel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.Adapter.SearchAdapter;
import com.valterel.Adapter.SearchTagAdapter;
import com.valterel.Bean.AppListBean;
import com.valterel.Bean.SearchGameBean;
import com.valterel.DownLoad.DownloadHelper;
import com.valterel.Onejian.AppDetailActivity;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SearchFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,TraceFieldInterface {
	private View rootView;

	private LinearLayout searchLayout;
	EditText searchInput;
	private TextView searchButton;
	ListView resultListView, tagListView;
	/**
	 * showResults skips binding while this is null. The click handlers index it with the values
	 * from the view tags.
	 */
	ArrayList<AppListBean> results;
	ArrayList<SearchGameBean> tags;
	private View tagHeaderView;
	private TextView tagNameView;

	/**
	 * One watcher per fragment, added to the input each time initViews runs.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	private SearchAdapter resultAdapter;
	SearchTagAdapter tagAdapter;
	
	private ProgressDialog progressDialog;

	/**
	 * RecommendCallback receives the tag list response.
	 */
	private void loadTags() {
		new ApiClient(new RecommendCallback(this)).get(
				13, "", ApiClient.searchTagsParams());
	}
	
	/**
	 * Creates a new modal dialog for each search; a touch outside it does not cancel it.
	 */
	private void showProgress() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Does nothing when no dialog is open, and clearing the field makes repeat calls do nothing.
	 */
	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Each result set gets a new adapter, so a new search replaces the earlier rows instead of
	 * adding to them.
	 */
	final void showResults() {
		if (results != null) {
			resultAdapter = new SearchAdapter(results, this);
			resultListView.setAdapter(resultAdapter);
		}
	}

	private void initViews(View root) {
		searchLayout = (LinearLayout) root.findViewById(R.id.search_layout);
		searchInput = (EditText) root.findViewById(R.id.search_input);
		searchButton = (TextView) root.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);

		resultListView = (ListView) root.findViewById(R.id.search_listview);
		resultListView.setOnItemClickListener(this);

		searchInput.addTextChangedListener(textWatcher);

		tagHeaderView = getActivity().getLayoutInflater().inflate(
				R.layout.search_tag_head, null);
		tagListView = (ListView) root.findViewById(R.id.search_tag);
		// The header takes position 0 of the tag list. No item listener is set on this list; tag
		// taps reach onClick with the index in the view's tag.
		tagListView.addHeaderView(tagHeaderView);
		tagNameView = (TextView) tagHeaderView
				.findViewById(R.id.search_head_tagname);

		searchLayout.setOnTouchListener(new HideKeyboardListener(this));
		searchInput.setOnEditorActionListener(new SearchActionListener(this));
	}

	// lets the listener classes of this package start a search
	static void startSearch(SearchFragment fragment, String keyword) {
		fragment.search(keyword);
	}

	/**
	 * The progress dialog opens before the request; hideProgress is package-visible so a callback
	 * in this package can close it.
	 */
	private void search(String keyword) {
		showProgress();
		new ApiClient(new SearchResultCallback(this)).get(
				12, "", ApiClient.searchParams(1, keyword));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = rootView;
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_search, null);
		}
		// Runs on every view creation, so each newly built view gets its own listeners, header and
		// text watcher.
		initViews(root);
		// The tags are requested again each time the view is created.
		loadTags();
		return root;

	}

	@Override
	public void onPause() {
		super.onPause();
		// peekDecorView returns null while the window has no decor view; then there is no token
		// and nothing to hide.
		View view = this.getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) this.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.search_btn:
			// Searches with whatever text the input holds, even when it is empty.
			search(searchInput.getText().toString());
			break;
		case R.id.search_item_free:
			// The tag holds the index into results directly; the result list has no header.
			int index = (Integer) v.getTag(R.id.search_item_free);
			String url = results.get(index).getDownurl();
			String appName = results.get(index).getAppname();
			// An empty URL skips the download. The file is named after the app, so "Foo" becomes
			// "Foo.apk".
			if (url.length() > 0) {
				DownloadHelper.getInstance().download(getActivity(), url,
						appName + ".apk");
			}
			break;
		case R.id.search_tag_name:
			int position = (Integer) v.getTag(R.id.search_tag_name);
			Intent intent = new Intent();
			intent.setClass(getActivity(), AppDetailActivity.class);
			intent.putExtra("appid", tags.get(position).getPid());
			intent.putExtra("position", position);
			intent.putExtra("type", tags.get(position).getPname());
			// Inside a parent fragment, the request is started through the parent so the result
			// reaches the parent's onActivityResult.
			if (getParentFragment() == null) {
				startActivityForResult(intent, 2);
			} else {
				getParentFragment().startActivityForResult(intent, 2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only app type "1" opens the detail screen; taps on rows of other types do nothing. The
		// position indexes results directly because the result list has no header.
		if ("1".equals(results.get(position).getApptype())) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AppDetailActivity.class);
			intent.putExtra("appid", results.get(position).getAppid());
			intent.putExtra("position", position);
			intent.putExtra("type", results.get(position).getAppname());
			if (getParentFragment() == null) {
				startActivityForResult(intent, 2);
			} else {
				getParentFragment().startActivityForResult(intent, 2);
			}
		}
	}
	
	/**
	 * The runtime class name is what the monitoring agent records for start and stop.
	 */
	public void onStart() {
		super.onStart();
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
	}
}
