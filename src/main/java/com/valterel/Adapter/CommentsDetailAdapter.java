/*
 * Feeds a ListView with one comments_detail_item row per SubCommentListBean, showing author, text,
 * time and avatar, plus a delete control that is visible only when getIsdel() is 1. Rows are
 * recycled through RecycleView_ViewHolder. The constructor's Context is cast to
 * View.OnClickListener and attached to the delete and avatar views, each tagged with the row
 * position under its own id. addNewsItem appends to the caller's list in place.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.SubCommentListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class CommentsDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself, not a copy, so addNewsItem and the caller change the same rows.
	 */
	private ArrayList<SubCommentListBean> mList;
	private Context mContext;

	public CommentsDetailAdapter(Context context, ArrayList<SubCommentListBean> list) {
		mContext = context;
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to the end of mList without calling notifyDataSetChanged.
	 */
	public void addNewsItem(ArrayList<SubCommentListBean> data) {
		mList.addAll(data);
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
		SubCommentListBean item = mList.get(position);
		RecycleView_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comments_detail_item, null);
			holder = new RecycleView_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecycleView_ViewHolder) convertView.getTag();
		}
		holder.comments_detail_title.setText(item.getMembernick());

		holder.comments_detail_context.setText(item.getContent());
		holder.comments_detail_time.setText(item.getTime());
		holder.comments_detail_img.setImageURI(Uri.parse(item.getMemberphoto()));
		// Visibility is set in both branches so a recycled row does not keep the previous reply's
		// delete state.
		if(item.getIsdel() == 1){
			holder.comments_detail_delete.setVisibility(View.VISIBLE);
			
		}else{
			holder.comments_detail_delete.setVisibility(View.GONE);
		}
		// The tag and listener are set even when the control is GONE. A gone view receives no
		// clicks, so only visible controls act.
		holder.comments_detail_delete.setTag(R.id.comments_detail_delete, position);
		holder.comments_detail_delete.setOnClickListener((OnClickListener) mContext);
		holder.comments_detail_img.setTag(R.id.comments_detail_img, position);
		holder.comments_detail_img.setOnClickListener((OnClickListener) mContext);
		holder.comments_detail_delete.setBackgroundResource(R.drawable.share_product_selector);
		return convertView;
	}

	public static class RecycleView_ViewHolder {
		private LinearLayout comments_detail_view;
		SimpleDraweeView comments_detail_img;
		TextView comments_detail_title;
		TextView comments_detail_context;
		TextView comments_detail_time;
		TextView comments_detail_delete;

		/**
		 * Looks the views up once per inflated row, so rebinding in getView only touches these
		 * fields.
		 */
		public RecycleView_ViewHolder(View v) {
			comments_detail_view = (LinearLayout) v.findViewById(R.id.comments_detail_view);
			comments_detail_img = (SimpleDraweeView) v.findViewById(R.id.comments_detail_img);
			comments_detail_title = (TextView) v.findViewById(R.id.comments_detail_title);
			comments_detail_context = (TextView) v.findViewById(R.id.comments_detail_context);
			comments_detail_time = (TextView) v.findViewById(R.id.comments_detail_time);
			comments_detail_delete = (TextView) v.findViewById(R.id.comments_detail_delete);
		}
	}
}
