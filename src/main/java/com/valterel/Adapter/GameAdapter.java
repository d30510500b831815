/*
 * Displays GameListBean entries as game_item rows with a name, a resource count and a picture
 * loaded from the parsed URL string. Rows are recycled through RecycleView_ViewHolder. Unlike the
 * other adapters, this one sets no tags or click listeners.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.GameListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class GameAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Stored by reference. This class has no add method, so the rows change only through the
	 * caller's list.
	 */
	private ArrayList<GameListBean> mList;

	public GameAdapter(ArrayList<GameListBean> list) {
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameListBean item = mList.get(position);
		RecycleView_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.game_item, null);
			holder = new RecycleView_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecycleView_ViewHolder) convertView.getTag();
		}
		holder.game_item_title.setText(item.getName());
		// getResources() is concatenated with a label, e.g. 12 gives "12 资源".
		holder.game_item_num.setText(item.getResources() + " 资源");
		holder.game_item_img.setImageURI(Uri.parse(item.getPic()));
		return convertView;
	}

	public static class RecycleView_ViewHolder {
		SimpleDraweeView game_item_img;
		TextView game_item_title;
		TextView game_item_num;

		/**
		 * Resolves the three views once per inflated row; getView then only rebinds them.
		 */
		public RecycleView_ViewHolder(View v) {
			game_item_img = (SimpleDraweeView) v.findViewById(R.id.game_item_img);
			game_item_title = (TextView) v.findViewById(R.id.game_item_title);
			game_item_num = (TextView) v.findViewById(R.id.game_item_num);
		}
	}
}
