/*
 * Lists SpecialAppListBean entries, each row showing an icon, a nickname and a product count. Rows
 * reuse special_item_layout views through a RecycleView_ViewHolder kept in the view tag. Only the
 * icon is clickable. Its clicks go to the constructor's fragment, which must implement
 * View.OnClickListener, and the icon stores the row position.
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
import com.valterel.Bean.SpecialAppListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class SpecialAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SpecialAppListBean> mList;
	private Fragment mFragment;

	public SpecialAdapter(ArrayList<SpecialAppListBean> list,Fragment fragment) {
		mFragment = fragment;
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view requests no rows. getItem and getView
		// themselves do not check for null.
		return mList == null ? 0 : mList.size();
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
		SpecialAppListBean item = mList.get(position);
		RecycleView_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.special_item_layout, null);
			holder = new RecycleView_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecycleView_ViewHolder) convertView
					.getTag();
		}

		holder.special_item_img_one.setImageURI(Uri.parse(item.getIcon()));
		// The tag is keyed by the icon's own id and reset on each bind, because otherwise a
		// recycled row would report the earlier row's position.
		holder.special_item_img_one.setTag(R.id.special_item_img_one, position);
		holder.special_item_img_one.setOnClickListener((OnClickListener) mFragment);
		holder.special_item_title.setText(item.getNickname());
		// The count is joined to a fixed suffix, so a pcount of 3 yields "3个产品".
		holder.special_item_product.setText(item.getPcount() + "个产品");
		return convertView;
	}

	public static class RecycleView_ViewHolder {
		SimpleDraweeView special_item_img_one;
		
		TextView special_item_title;
		
		TextView special_item_product;
		
		public RecycleView_ViewHolder(View v){
			special_item_img_one = (SimpleDraweeView)v.findViewById(R.id.special_item_img_one);
			special_item_title = (TextView)v.findViewById(R.id.special_item_title);
			special_item_product = (TextView)v.findViewById(R.id.special_item_product);
		}
	}

}
