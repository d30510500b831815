/*
 * Handles the category list response for GameListFragment. A failure shows the error message as a
 * toast. A success parses the JSON into a GameBean and, when its state is 1, installs the returned
 * list as both the fragment's data and a new adapter.
 */
package com.valterel.fragment;

import android.widget.Toast;

import com.google.gson.Gson;
import com.valterel.Adapter.GameAdapter;
import com.valterel.Bean.GameBean;
import com.valterel.network.ErrorInfo;
import com.valterel.network.ResponseListener;

class GameListCallback implements ResponseListener {

	final GameListFragment fragment;

	GameListCallback(GameListFragment f) {
		fragment = f;
	}

	@Override
	public void onError(int type, ErrorInfo error) {
		Toast.makeText(fragment.getActivity(), error.getMessage(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int type, String result) {
		Gson gson = new Gson();
		GameBean gameBean = gson.fromJson(result, GameBean.class);
		// State 1 fills the list, state 2 shows a fixed toast, and any other state leaves the list
		// as it was.
		if (gameBean.getState() == 1) {

			// games is set together with the adapter because onItemClick reads the tapped entry
			// from games by position.
			fragment.games = gameBean.getList();
			fragment.adapter = new GameAdapter(fragment.games);
			fragment.listView.setAdapter(fragment.adapter);
		} else if (gameBean.getState() == 2) {
			Toast.makeText(fragment.getActivity(), "非法访问", Toast.LENGTH_SHORT)
					.show();
		} else if (gameBean.getState() == 3) {
		}
	}
}
