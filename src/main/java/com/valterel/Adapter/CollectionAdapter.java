/*
 * Binds AppListBean entries to collection rows, one bean per row, filling the app icon, name,
 * description and user image. A row view is inflated only when no recycled view is given, and its
 * child views are cached in a HomePage_ViewHolder stored in the view's tag.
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

public class CollectionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public ArrayList<AppListBean> mList;
	private Activity mActivity;

	/**
	 * Stores the caller's list by reference, so changes to it appear on the next getCount or
	 * getView.
	 */
	public CollectionAdapter(ArrayList<AppListBean> list, Activity activity) {
		mActivity = activity;
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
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
		AppListBean bean = mList.get(position);
		HomePage_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.collection_item, null);
			holder = new HomePage_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePage_ViewHolder) convertView.getTag();
		}
		holder.item_img.setImageURI(Uri.parse(bean.getIcon()));
		holder.item_title.setText(bean.getAppname());
		holder.item_des.setText(bean.getDes());
		// The avatar comes from getUserimg rather than the icon; both strings go through Uri.parse
		// before loading.
		holder.item_photo.setImageURI(Uri.parse(bean.getUserimg()));
		return convertView;
	}

	/**
	 * Looks up the four child views of collection_item once, so reused rows skip findViewById.
	 */
	public static class HomePage_ViewHolder{
		SimpleDraweeView item_img;
		TextView item_title;
		TextView item_des;
		SimpleDraweeView item_photo;

		public HomePage_ViewHolder(View v) {
			item_img = (SimpleDraweeView) v.findViewById(R.id.collection_item_img);
			item_title = (TextView) v.findViewById(R.id.collection_item_title);
			item_des = (TextView) v.findViewById(R.id.collection_item_des);
			item_photo = (SimpleDraweeView) v.findViewById(R.id.collection_item_photo);
		}
	}
}
