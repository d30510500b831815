/*
 * Binds UserListBean entries to follow-list rows, one user per row, using a Fans_ViewHolder cached
 * in each row's tag. Besides filling the name, counts, avatar and follow label, getView tags the
 * follow button and the avatar with the row position and sends their clicks to the Activity passed
 * in.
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
import com.valterel.Bean.UserListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class AttentionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public ArrayList<UserListBean> mList;
	private Activity mActivity;

	/**
	 * The Activity must implement View.OnClickListener, because getView casts it to that type on
	 * every bind and would throw ClassCastException otherwise.
	 */
	public AttentionAdapter(ArrayList<UserListBean> list, Activity fragment) {
		mActivity = fragment;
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
		UserListBean bean = mList.get(position);
		Fans_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fans_item_layout, null);
			holder = new Fans_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Fans_ViewHolder) convertView.getTag();
		}

		holder.fans_item_title.setText(bean.getNickname());
		// Joins three counts from the bean into one line, each followed by a fixed label.
		holder.fans_item_aff.setText(bean.getUsersoft() + "应用  " + bean.getUserbatt() + "喵粉  "
				+ bean.getUseratt() + "关注");
		// Only an attstate of "0" or "1" changes the follow label; the comparison is on strings,
		// so a null attstate matches neither case.
		if ("0".equals(bean.getAttstate())) {
			holder.fans_item_focus.setText(R.string.focus);
		} else if ("1".equals(bean.getAttstate())) {
			holder.fans_item_focus.setText(R.string.focused);
		}

		holder.fans_item_img.setImageURI(Uri.parse(bean.getUsericon()));
        // The position is stored with the view's own id as the key, so the click handler can read
        // it back and find the bean in mList.
        holder.fans_item_focus.setTag(R.id.fans_item_focus, position);
        holder.fans_item_focus.setOnClickListener((View.OnClickListener) mActivity);
        holder.fans_item_img.setTag(R.id.fans_item_img, position);
        holder.fans_item_img.setOnClickListener((View.OnClickListener) mActivity);
		holder.fans_item_focus.setBackgroundResource(R.drawable.share_product_selector);
		return convertView;
	}

	public static class Fans_ViewHolder{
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
