/*
 * Shows SearchGameBean entries as a ListView of single text tags, each displaying the bean's
 * pname. Rows reuse search_tag_item views through a RecycleView_ViewHolder kept in the view tag.
 * Every tag's clicks go to the constructor's fragment, which must implement View.OnClickListener
 * for the cast in getView to succeed.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valterel.Bean.SearchGameBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class SearchTagAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The adapter shares the caller's list without copying it, and getCount reads its live size.
	 */
	public  ArrayList<SearchGameBean> mList;
	private Fragment mFragment;
	public SearchTagAdapter(ArrayList<SearchGameBean> list,Fragment fragment) {
		mFragment = fragment;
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
		SearchGameBean item = mList.get(position);
		RecycleView_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.search_tag_item, null);
			holder = new RecycleView_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecycleView_ViewHolder) convertView
					.getTag();
		}
		
		holder.tag_name.setText(item.getPname());
		// The row position is stored under the search_tag_name key on each bind, so a tap on a
		// recycled view reports the row it shows now.
		holder.tag_name.setTag(R.id.search_tag_name, position);
		holder.tag_name.setOnClickListener((OnClickListener) mFragment);
		return convertView;
	}

	public static class RecycleView_ViewHolder {
		TextView tag_name;
		
		public RecycleView_ViewHolder(View v){
			tag_name = (TextView)v.findViewById(R.id.search_tag_name);
		}
	}

}
