/*
 * Turns a list of UserListBean users into fans_item_layout rows with an avatar, a nickname, a
 * counts line and a follow button. getView recycles rows through Fans_ViewHolder. Clicks on the
 * follow button and the avatar go to the Activity, which reads the row position from a tag keyed
 * by that view's id.
 */
package com.valterel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.UserListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

/**
 * Binds UserListBean rows. mActivity is an Activity and must implement View.OnClickListener.
 */
public class FansAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Public and the caller's own list, so outside code can update entries in place before a
	 * refresh.
	 */
	public ArrayList<UserListBean> mList;
	private Activity mActivity;

	public FansAdapter(ArrayList<UserListBean> list, Activity fragment) {
		mActivity = fragment;
		mList = list;
		// The inflater comes from the application context, not from the Activity.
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
		UserListBean item = mList.get(position);
		Fans_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fans_item_layout, null);
			holder = new Fans_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Fans_ViewHolder) convertView.getTag();
		}
		holder.fans_item_title.setText(item.getNickname());

		// Joins three counts with their labels in one line, e.g. 3, 10 and 7 give "3应用  10喵粉
		// 7关注".
		holder.fans_item_aff.setText(
				item.getUsersoft() + "应用  " + item.getUserbatt() + "喵粉  " + item.getUseratt() + "关注");

		// Only the strings "0" and "1" set the button text. Any other value, or null, leaves the
		// text the inflated or recycled row already had.
		if("0".equals(item.getAttstate()))
			holder.fans_item_focus.setText(R.string.focus);
		else if("1".equals(item.getAttstate()))
					holder.fans_item_focus.setText(R.string.focused);
		
		holder.fans_item_img.setImageURI(Uri.parse(item.getUsericon()));

		holder.fans_item_focus.setTag(R.id.fans_item_focus, position);
		holder.fans_item_focus.setOnClickListener((OnClickListener) mActivity);

		holder.fans_item_img.setTag(R.id.fans_item_img, position);
		holder.fans_item_img.setOnClickListener((OnClickListener) mActivity);
		
		// The background is reapplied on every bind, whether the row is new or recycled.
		holder.fans_item_focus.setBackgroundResource(R.drawable.share_product_selector);
		return convertView;
	}

	public static class Fans_ViewHolder {
		SimpleDraweeView fans_item_img;
		TextView fans_item_title;
		TextView fans_item_aff;
		TextView fans_item_focus;

		public Fans_ViewHolder(View v) {
			fans_item_img = (SimpleDraweeView) v.findViewById(R.id.fans_item_img);
			fans_item_title = (TextView) v.findViewById(R.id.fans_item_title);
			fans_item_aff = (TextView) v.findViewById(R.id.fans_item_aff);
			fans_item_focus = (TextView) v.findViewById(R.id.fans_item_focus);
		}
	}
}
