/*
 * Shows AppListBean search results in a ListView, one row per item with an icon, a title, a
 * description and a clickable label. getView inflates search_item_layout only when no recycled
 * view is passed in, keeps the child views in a HomePage_ViewHolder stored as the view's tag, and
 * rebinds every field on each call. Label clicks go to the fragment given to the constructor,
 * which must implement View.OnClickListener or the cast in getView throws ClassCastException.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.AppListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * This is the caller's own list, not a copy, so changes made through either reference show up
	 * here.
	 */
	public   ArrayList<AppListBean> mList;
	private Fragment mFragment;
	public SearchAdapter(ArrayList<AppListBean> list,Fragment fragment) {
		mFragment = fragment;
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addNewsItem(AppListBean newsItem) {
		// Observers are not notified, so the new row appears only after notifyDataSetChanged is
		// called.
		mList.add(newsItem);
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
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppListBean item = mList.get(position);
		HomePage_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.search_item_layout, null);
			holder = new HomePage_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePage_ViewHolder) convertView
					.getTag();
		}
		holder.search_item_img.setImageURI(Uri.parse(item.getIcon()));
		holder.search_item_title.setText(item.getAppname());
		holder.search_item_context.setText(item.getDes());
		// The tag is reset on every bind because a recycled view still carries the previous row's
		// position, and the listener reads the position back with the same key.
		holder.search_item_free.setTag(R.id.search_item_free,position);
		holder.search_item_free.setOnClickListener((OnClickListener) mFragment);
		return convertView;
	}

	public static class HomePage_ViewHolder {
		SimpleDraweeView search_item_img;
		
		TextView  search_item_title;
		
		TextView search_item_context;
		
		TextView search_item_free;
		
		public HomePage_ViewHolder(View v){
			search_item_img = (SimpleDraweeView)v.findViewById(R.id.search_item_img);
			search_item_title = (TextView)v.findViewById(R.id.search_item_title);
			search_item_context = (TextView)v.findViewById(R.id.search_item_context);
			search_item_free = (TextView)v.findViewById(R.id.search_item_free);
		}
	}

}
