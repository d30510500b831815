/*
 * Shows AppListBean items in collection_item rows, each with the app icon, name, description and a
 * second image loaded from the bean's usericon string. Rows are recycled through a
 * HomePage_ViewHolder kept in the view tag, and all four fields are rebound on every getView call.
 * No click listeners are set on the rows, and more items can be appended in batches.
 */
package com.valterel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.AppListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class SpecialItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * This is the caller's list, not a copy, and addNewsItem grows it in place.
	 */
	public   ArrayList<AppListBean> mList;
	private Activity mActivity;
	public SpecialItemAdapter(ArrayList<AppListBean> list,Activity activity) {
		mActivity = activity;
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void addNewsItem(ArrayList<AppListBean> list){
		// The batch is appended in order at the end. An empty batch changes nothing, and the view
		// refreshes only after notifyDataSetChanged.
		mList.addAll(list);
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
		AppListBean item = mList.get(position);
		HomePage_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.collection_item, null);
			holder = new HomePage_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePage_ViewHolder) convertView
					.getTag();
		}
		holder.item_img.setImageURI(Uri.parse(item.getIcon()));
		holder.item_title.setText(item.getAppname());
		holder.item_des.setText(item.getDes());
		// The image is set on every bind, so a recycled row never keeps the previous item's photo.
		holder.item_photo.setImageURI(Uri.parse(item.getUsericon()));
		return convertView;
	}

	public static class HomePage_ViewHolder {
		SimpleDraweeView item_img;
		
		TextView  item_title;
		
		TextView item_des;
		
		SimpleDraweeView item_photo;
		
		public HomePage_ViewHolder(View v){
			item_img = (SimpleDraweeView)v.findViewById(R.id.collection_item_img);
			item_title = (TextView)v.findViewById(R.id.collection_item_title);
			item_des = (TextView)v.findViewById(R.id.collection_item_des);
			item_photo = (SimpleDraweeView)v.findViewById(R.id.collection_item_photo);
		}
	}

}
