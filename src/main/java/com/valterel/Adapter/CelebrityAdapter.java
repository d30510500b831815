/*
 * Shows AppListBean entries two to a list row, mapping row n to items 2n and 2n+1 of mList.
 * getView fills the left half from the even item and fills the right half when an odd partner
 * exists; otherwise it hides the right half. Both halves are tagged with their item index and send
 * clicks to the Fragment passed in, which must implement View.OnClickListener.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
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

public class CelebrityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public ArrayList<AppListBean> mList;
	private Fragment mFragment;

	public CelebrityAdapter(ArrayList<AppListBean> list, Fragment activity) {
		mFragment = activity;
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Appends to mList, which is the same list object handed to the constructor, so the caller's
     * list grows too.
     */
    public void addNewsItem(ArrayList<AppListBean> NewsItemBean) {
   	 	mList.addAll(NewsItemBean);
    }

	// Each row shows two items side by side
	@Override
	public int getCount() {
		// Rounds up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, and 0 items give 0 rows.
		return mList.size() / 2 + mList.size() % 2;
	}

	@Override
	public Object getItem(int position) {
        // Returns only the left item of the row; getItem gives no access to the right item.
        return mList.get(2 * position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppListBean bean = mList.get(2 * position); 
		// On the last row of an odd-sized list the partner index is out of range and bean1 is
		// null; for example, position 2 of 5 items gives index 5.
		AppListBean bean1 = (2 * position + 1) < mList.size() ? mList.get(2 * position + 1) : null;
		HomePage_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.celebrity_item_layout, null);
			holder = new HomePage_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HomePage_ViewHolder) convertView.getTag();
		}
	
		holder.celebrity_item_img.setImageURI(Uri.parse(bean.getIcon()));
		holder.celebrity_item_title.setText(bean.getAppname());
		if ((2 * position + 1) < mList.size()) {
			holder.celebrity_item_view_right.setVisibility(View.VISIBLE);
			holder.celebrity_item_img_right.setImageURI(Uri.parse(bean1
				.getIcon()));
			holder.celebrity_item_title_right.setText(bean1.getAppname());
			
		} else
			holder.celebrity_item_view_right.setVisibility(View.GONE);
		holder.celebrity_item_view.setTag(R.id.celebrity_item_view, 2 * position);
		holder.celebrity_item_view.setOnClickListener((View.OnClickListener) mFragment);
		// The right half is tagged with 2n+1 even while it is hidden; a view set to GONE receives
		// no clicks.
		holder.celebrity_item_view_right.setTag(R.id.celebrity_item_view_right,2 * position + 1);
		holder.celebrity_item_view_right.setOnClickListener((View.OnClickListener) mFragment);
		return convertView;
	}

	public static class HomePage_ViewHolder{
		SimpleDraweeView celebrity_item_img;
		TextView celebrity_item_title;
		LinearLayout celebrity_item_view;
		LinearLayout celebrity_item_view_right;
		SimpleDraweeView celebrity_item_img_right;
		TextView celebrity_item_title_right;

		public HomePage_ViewHolder(View v) {
			celebrity_item_view = (LinearLayout) v.findViewById(R.id.celebrity_item_view);
			celebrity_item_img = (SimpleDraweeView) v.findViewById(R.id.celebrity_item_img);
			celebrity_item_title = (TextView) v.findViewById(R.id.celebrity_item_title);
			celebrity_item_view_right = (LinearLayout) v.findViewById(R.id.celebrity_item_view_right);
			celebrity_item_img_right = (SimpleDraweeView) v.findViewById(R.id.celebrity_item_img_right);
			celebrity_item_title_right = (TextView) v.findViewById(R.id.celebrity_item_title_right);
		}
	}
}
