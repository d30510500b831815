package com.valterel.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Caches the comments_detail_item view lookups. It is stored as the row tag so recycled rows skip
 * findViewById.
 */
public class CommentsDetailAdapter$RecycleView_ViewHolder {
	private LinearLayout comments_detail_view;
	SimpleDraweeView comments_detail_img;
	TextView comments_detail_title;
	TextView comments_detail_context;
	TextView comments_detail_time;
	TextView comments_detail_delete;

	public CommentsDetailAdapter$RecycleView_ViewHolder(View v) {
		comments_detail_view = (LinearLayout) v.findViewById(R.id.comments_detail_view);
		comments_detail_img = (SimpleDraweeView) v.findViewById(R.id.comments_detail_img);
		comments_detail_title = (TextView) v.findViewById(R.id.comments_detail_title);
		comments_detail_context = (TextView) v.findViewById(R.id.comments_detail_context);
		comments_detail_time = (TextView) v.findViewById(R.id.comments_detail_time);
		comments_detail_delete = (TextView) v.findViewById(R.id.comments_detail_delete);
	}
}
