/*
 * Binds a list of AppListBean entries to list-view rows, one bean per row. getView inflates the
 * row layout only when no recycled view is given and stores a RecycleView_ViewHolder in the view's
 * tag. It then fills that holder from the bean at the requested position. The row layout also
 * carries time, large-image and ad views, and this adapter hides them on every bind.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.AppListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class AppAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public ArrayList<AppListBean> mList;

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
	 * next getCount or getView; the inflater comes from the application context.
	 */
	public AppAdapter(ArrayList<AppListBean> list) {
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppListBean bean = mList.get(position);
		RecycleView_ViewHolder holder;
		// A null convertView means no row is available to reuse; the new row gets its holder in
		// the tag so that later reuse can skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recycleview_item_layout, null);
			holder = new RecycleView_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecycleView_ViewHolder) convertView.getTag();
		}
		// Every visibility, text, color and image is set on each bind, so a recycled row shows
		// nothing left over from the position it displayed before.
		holder.recycleView_item_time.setVisibility(View.GONE);
		holder.recycleView_item_title.setText(bean.getAppname());
		holder.recycleView_item_context.setText(bean.getDes());
		holder.recycleView_item_context.setTextColor(ValteRelApplication.getAppContext().getResources()
				.getColor(R.color.normal_black));
		holder.recycleView_item_praise.setText(bean.getPraise());
		holder.recycleView_item_big_img.setVisibility(View.GONE);
		holder.recycleView_item_praise.setVisibility(View.VISIBLE);
		holder.recycleView_item_photo.setVisibility(View.VISIBLE);
		holder.recycleview_item_adtext.setVisibility(View.GONE);
		holder.recycleview_item_ad_intro.setVisibility(View.GONE);
		holder.recycleview_item_view.setBackgroundResource(R.color.white);
		// The bean's icon and user-icon strings go through Uri.parse, and the image views load
		// from those URIs.
		holder.recycleView_item_img.setImageURI(Uri.parse(bean.getIcon()));
		holder.recycleView_item_photo.setImageURI(Uri.parse(bean.getUsericon()));
		return convertView;
	}

	public static class RecycleView_ViewHolder{
		SimpleDraweeView recycleView_item_img;
		TextView recycleView_item_title;
		TextView recycleView_item_context;
		SimpleDraweeView recycleView_item_photo;
		TextView recycleView_item_praise;
		TextView recycleView_item_time;
		LinearLayout recycleview_item_view;
		SimpleDraweeView recycleView_item_big_img;
		TextView recycleview_item_adtext;
		TextView recycleview_item_ad_intro;
		public RecycleView_ViewHolder(View v) {
			recycleview_item_view = (LinearLayout) v.findViewById(R.id.recycleview_item_view);
			recycleView_item_img = (SimpleDraweeView) v.findViewById(R.id.recycleview_item_img);
			recycleView_item_title = (TextView) v.findViewById(R.id.recycleview_item_title);
			recycleView_item_context = (TextView) v.findViewById(R.id.recycleview_item_context);
			recycleView_item_photo = (SimpleDraweeView) v.findViewById(R.id.recycleview_item_photo);
			recycleView_item_praise = (TextView) v.findViewById(R.id.recycleview_item_praise);
			recycleView_item_time = (TextView) v.findViewById(R.id.recycleview_item_time);
			recycleView_item_big_img = (SimpleDraweeView) v.findViewById(R.id.recycleview_item_big_img);
			recycleview_item_adtext = (TextView) v.findViewById(R.id.recycleview_item_adtext);
			recycleview_item_ad_intro = (TextView) v.findViewById(R.id.recycleview_item_ad_intro);
		}
	}
}
