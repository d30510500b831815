package com.valterel.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Caches view lookups for one comments_item row. The adapter stores it as the row's tag and reuses
 * it when the row is recycled.
 */
public class CommentsAdapter$RecycleView_ViewHolder {
	SimpleDraweeView comments_img;
	LinearLayout comments_view;
	TextView comments_title;
	TextView comments_context;
	TextView comments_reply;
	TextView comments_time;
	TextView comments_delete;
	LinearLayout comments_reply_view;
	TextView comments_item_more10;
	/**
	 * Two slots per array match the adapter, which never shows more than two sub-comments per row.
	 */
	LinearLayout[] comments_item_view = new LinearLayout[2];
	SimpleDraweeView[] comments_item_img = new SimpleDraweeView[2];
	TextView[] comments_item_title = new TextView[2];
	TextView[] comments_item_time = new TextView[2];
	TextView[] comments_item_context = new TextView[2];
	TextView[] comments_item_view_delete = new TextView[2];
	/**
	 * There is only one separator, shown only when both sub-comment slots are used.
	 */
	TextView[] comments_item_line = new TextView[1];
	/**
	 * These are fields rather than locals because the adapter reuses these ids as setTag keys on
	 * the sub-comment views.
	 */
	Integer[] itg_delete = new Integer[2];
	Integer[] itg_img = new Integer[2];

	public CommentsAdapter$RecycleView_ViewHolder(View v) {
		comments_view = (LinearLayout) v.findViewById(R.id.comments_view);
		comments_img = (SimpleDraweeView) v.findViewById(R.id.comments_img);
		comments_title = (TextView) v.findViewById(R.id.comments_title);
		comments_context = (TextView) v.findViewById(R.id.comments_context);
		comments_time = (TextView) v.findViewById(R.id.comments_time);
		comments_reply = (TextView) v.findViewById(R.id.comments_reply);
		comments_delete = (TextView) v.findViewById(R.id.comments__delete);
		comments_reply_view = (LinearLayout) v.findViewById(R.id.comments_reply_view);
		comments_item_more10 = (TextView) v.findViewById(R.id.comments_item_more10);

		Integer view_num[] = { R.id.comments_item_view1, R.id.comments_item_view2 };
		Integer title_num[] = { R.id.comments_item_title1, R.id.comments_item_title2 };
		Integer time_num[] = { R.id.comments_item_time1, R.id.comments_item_time2 };
		Integer context_num[] = { R.id.comments_item_context1, R.id.comments_item_context2 };
		Integer line_num[] = { R.id.comments_item_line1 };
		// These must be filled before the loops below, which iterate these arrays.
		itg_img[0] = R.id.comments_item_img1;
		itg_img[1] = R.id.comments_item_img2;
		itg_delete[0] = R.id.comments_item_view1_delete;
		itg_delete[1] = R.id.comments_item_view2_delete;
		
		for (int i = 0; i < view_num.length; i++) {
			comments_item_view[i] = (LinearLayout) v.findViewById(view_num[i]);
		}
		for (int i = 0; i < itg_img.length; i++) {
			comments_item_img[i] = (SimpleDraweeView) v.findViewById(itg_img[i]);
		}
		for (int i = 0; i < title_num.length; i++) {
			comments_item_title[i] = (TextView) v.findViewById(title_num[i]);
		}
		for (int i = 0; i < time_num.length; i++) {
			comments_item_time[i] = (TextView) v.findViewById(time_num[i]);
		}
		for (int i = 0; i < context_num.length; i++) {
			comments_item_context[i] = (TextView) v.findViewById(context_num[i]);
		}
		
		for (int i = 0; i < itg_delete.length; i++) {
			comments_item_view_delete[i] = (TextView) v.findViewById(itg_delete[i]);
		}
		for (int i = 0; i < line_num.length; i++) {
			comments_item_line[i] = (TextView) v.findViewById(line_num[i]);
		}
	}
}
