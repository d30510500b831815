/*
 * Tab page that lists the entries of one category and opens GameListActivity for a tapped entry.
 * Each onCreateView call finds the list, makes this fragment its item listener and sends a
 * request. GameListCallback turns the response into games and a new adapter. The category comes
 * from category(), which a subclass can override to list another set with the same code. Start and
 * stop are reported to the monitoring agent.
 */
package com.valterel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valterel.Adapter.GameAdapter;
import com.valterel.Bean.GameListBean;
import com.valterel.Onejian.GameListActivity;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class GameListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, TraceFieldInterface {
	private View rootView;
	GameAdapter adapter;
	ListView listView;
	/**
	 * Set only by GameListCallback, and null until the first successful response.
	 */
	ArrayList<GameListBean> games;

	/**
	 * Each call builds a new ApiClient and callback bound to this fragment, so every call sends a
	 * separate request.
	 */
	private void loadGames() {
		new ApiClient(new GameListCallback(this)).get(
				15, "",
				ApiClient.categoryParams(category()));
	}

	/** The category this page lists; GameListFragment2 asks for "soft". */
	String category() {
		return "game";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = rootView;
		if (root == null) {
			root = inflater.inflate(R.layout.game_listview, null);
		}
		listView = (ListView) root.findViewById(R.id.game_listview);
		listView.setOnItemClickListener(this);
		// The request is sent every time the view is created, so recreating this page reloads its
		// list.
		loadGames();
		return root;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), GameListActivity.class);
		// The position indexes games directly because this list has no header view. bigid, smallid
		// and name are copied from the tapped entry.
		intent.putExtra("bigid", games.get(position).getBigid());
		intent.putExtra("smallid", games.get(position).getSmallid());
		intent.putExtra("type", games.get(position).getName());
		startActivity(intent);
	}
	
	/**
	 * The runtime class name is reported, so a subclass shows up under its own name and not as
	 * GameListFragment.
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
