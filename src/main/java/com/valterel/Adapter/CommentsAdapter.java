/*
 * Feeds a ListView with comment rows: each CommentItemBean becomes one inflated comments_item view
 * showing author, text, time and avatar, plus up to two nested replies taken from its sub-comment
 * list. getView reuses recycled rows through RecycleView_ViewHolder, which looks up every child
 * view once, so later binds only overwrite text, images, visibility and tags. Clicks are not
 * handled here. Each clickable view gets the row position as a tag keyed by that view's own id.
 * The Context passed to the constructor is cast to View.OnClickListener and attached, so that
 * Context has to implement the interface or binding fails with a ClassCastException.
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
import com.valterel.Bean.CommentItemBean;
import com.valterel.Bean.SubCommentListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class CommentsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list by reference, not a copy, and is public, so the caller, this field
	 * and addNewsItem all change the same rows.
	 */
	public ArrayList<CommentItemBean> mList;
	private Context mContext;
	/**
	 * Scratch field that every getView call overwrites with the current item's replies; it carries
	 * nothing from one row to the next.
	 */
	private ArrayList<SubCommentListBean> item_list;

	public CommentsAdapter(Context context, ArrayList<CommentItemBean> list) {
		mContext = context;
		mList = list;
		// The inflater comes from the application context, not mContext; mContext is used only as
		// the click listener.
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends a further batch to the end of mList in place; it does not call notifyDataSetChanged
	 * itself.
	 */
	public void addNewsItem(ArrayList<CommentItemBean> data) {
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
		// The id is just the position, so an item's id shifts when rows are inserted ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemBean item = mList.get(position);
		RecycleView_ViewHolder holder;
		// A null convertView means there is no recycled row: inflate one and keep its holder as
		// the root's plain tag. Otherwise that tag returns the holder with no findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comments_item, null);
			holder = new RecycleView_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecycleView_ViewHolder) convertView.getTag();
		}
		holder.comments_title.setText(item.getMembernick());

		holder.comments_context.setText(item.getContent());
		holder.comments_time.setText(item.getTime());
		holder.comments_img.setImageURI(Uri.parse(item.getMemberphoto()));

		// View.setTag(int, Object) requires a resource id as key, so each view uses its own id,
		// and a listener reads the position back with getTag(R.id.comments_img) on the clicked
		// view.
		holder.comments_img.setTag(R.id.comments_img, position);
		holder.comments_img.setOnClickListener((OnClickListener) mContext);

		holder.comments_reply_view.setTag(R.id.comments_reply_view, position);
		holder.comments_reply_view.setOnClickListener((OnClickListener) mContext);
		
		// Delete is offered only when getIsdel() is 1. Both branches set visibility because a
		// recycled row may still show the previous item's state.
		if(item.getIsdel() == 1){
			holder.comments_delete.setVisibility(View.VISIBLE);
		}else{
			holder.comments_delete.setVisibility(View.GONE);
		}
		// The key is R.id.comments__delete, the same double-underscore id the holder looks up, so
		// a listener must read the position with that exact key.
		holder.comments_delete.setTag(R.id.comments__delete, position);
		holder.comments_delete.setOnClickListener((OnClickListener) mContext);
		
		holder.comments_view.setTag(R.id.comments_view, position);
		holder.comments_view.setOnClickListener((OnClickListener) mContext);
		
		holder.comments_reply.setTag(R.id.comments_reply, position);
		holder.comments_reply.setOnClickListener((OnClickListener) mContext);

		holder.comments_item_more10.setTag(R.id.comments_item_more10, position);
		holder.comments_item_more10.setOnClickListener((OnClickListener) mContext);

		// Only two reply slots exist. Each branch below must also hide whatever a recycled row
		// showed before.
		item_list = item.getSubcommentlist();
		// A null or empty reply list falls through to the final else, which hides all reply views.
		if (item_list != null && item_list.size() > 0) {
			// Exactly one reply: fill slot 0, and hide slot 1, the more label and the line view.
			if (item_list.size() > 0 && item_list.size() <= 1) {
				holder.comments_item_img[0].setImageURI(Uri.parse(item_list.get(0).getMemberphoto()));
				holder.comments_item_title[0].setText(item_list.get(0).getMembernick());
				holder.comments_item_time[0].setText(item_list.get(0).getTime());
				holder.comments_item_context[0].setText(item_list.get(0).getContent());
				holder.comments_item_view[0].setVisibility(View.VISIBLE);
				holder.comments_item_view[1].setVisibility(View.GONE);
				holder.comments_item_more10.setVisibility(View.GONE);
				// A reply's delete control gets its tag and listener only when shown. A GONE view
				// receives no clicks, so a stale listener on a hidden one never fires.
				if(item_list.get(0).getIsdel() == 1){
					holder.comments_item_view_delete[0].setVisibility(View.VISIBLE);
					holder.comments_item_view_delete[0].setTag(holder.itg_delete[0], position);
					holder.comments_item_view_delete[0].setOnClickListener((OnClickListener) mContext);
					holder.comments_item_view_delete[0].setBackgroundResource(R.drawable.share_product_selector);
			}else{
				holder.comments_item_view_delete[0].setVisibility(View.GONE);
			}
				// Reply avatars in slots 0 and 1 differ by tag key, the itg_img ids, but both
				// carry the parent comment's position, not the reply's index.
				holder.comments_item_img[0].setTag(holder.itg_img[0], position);
				holder.comments_item_img[0].setOnClickListener((OnClickListener) mContext);
				holder.comments_item_line[0].setVisibility(View.GONE);
			} else if (item_list.size() > 0 && item_list.size() <= 2) {
				for (int i = 0; i < item_list.size(); i++) {
					holder.comments_item_img[i].setImageURI(Uri.parse(item_list.get(i).getMemberphoto()));
					holder.comments_item_title[i].setText(item_list.get(i).getMembernick());
					holder.comments_item_time[i].setText(item_list.get(i).getTime());
					holder.comments_item_context[i].setText(item_list.get(i).getContent());
					holder.comments_item_view[i].setVisibility(View.VISIBLE);
					holder.comments_item_more10.setVisibility(View.GONE);
					if(item_list.get(i).getIsdel() == 1){
						holder.comments_item_view_delete[i].setVisibility(View.VISIBLE);
						holder.comments_item_view_delete[i].setTag(holder.itg_delete[i], position);
						holder.comments_item_view_delete[i].setOnClickListener((OnClickListener) mContext);
						holder.comments_item_view_delete[i].setBackgroundResource(R.drawable.share_product_selector);
				}else{
					holder.comments_item_view_delete[i].setVisibility(View.GONE);
				}
					holder.comments_item_img[i].setTag(holder.itg_img[i], position);
					holder.comments_item_img[i].setOnClickListener((OnClickListener) mContext);
				}
				holder.comments_item_line[0].setVisibility(View.VISIBLE);
			} else if (item_list.size() > 2) {
				for (int i = 0; i < 2; i++) {
					holder.comments_item_img[i].setImageURI(Uri.parse(item_list.get(i).getMemberphoto()));
					holder.comments_item_title[i].setText(item_list.get(i).getMembernick());
					holder.comments_item_time[i].setText(item_list.get(i).getTime());
					holder.comments_item_context[i].setText(item_list.get(i).getContent());
					holder.comments_item_view[i].setVisibility(View.VISIBLE);
					holder.comments_item_more10.setVisibility(View.VISIBLE);
					if(item_list.get(i).getIsdel() == 1){
						holder.comments_item_view_delete[i].setVisibility(View.VISIBLE);
						holder.comments_item_view_delete[i].setTag(holder.itg_delete[i], position);
						holder.comments_item_view_delete[i].setOnClickListener((OnClickListener) mContext);
						holder.comments_item_view_delete[i].setBackgroundResource(R.drawable.share_product_selector);
				}else{
					holder.comments_item_view_delete[i].setVisibility(View.GONE);
				}
					holder.comments_item_img[i].setTag(holder.itg_img[i], position);
					holder.comments_item_img[i].setOnClickListener((OnClickListener) mContext);
				}
				// The label embeds the size minus two, e.g. 5 replies give 3 in the text.
				holder.comments_item_more10.setText("更多" + (item_list.size() - 2) + "条回复");
				holder.comments_item_line[0].setVisibility(View.VISIBLE);
			}
		} else {
			// No replies: hide both slots, the more label and the line, clearing anything a
			// recycled row displayed.
			holder.comments_item_view[0].setVisibility(View.GONE);
			holder.comments_item_view[1].setVisibility(View.GONE);
			holder.comments_item_more10.setVisibility(View.GONE);
			holder.comments_item_line[0].setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches one row's views. Reply views sit in two-element arrays indexed by slot 0 and 1, and
	 * the single line view sits in a one-element array.
	 */
	public static class RecycleView_ViewHolder {
		SimpleDraweeView comments_img;
		LinearLayout comments_view;
		TextView comments_title;
		TextView comments_context;
		TextView comments_reply;
		TextView comments_time;
		TextView comments_delete;
		LinearLayout comments_reply_view;
		TextView comments_item_more10;
		LinearLayout[] comments_item_view = new LinearLayout[2];
		SimpleDraweeView[] comments_item_img = new SimpleDraweeView[2];
		TextView[] comments_item_title = new TextView[2];
		TextView[] comments_item_time = new TextView[2];
		TextView[] comments_item_context = new TextView[2];
		TextView[] comments_item_view_delete = new TextView[2];
		TextView[] comments_item_line = new TextView[1];
		/**
		 * Kept as fields, unlike the other id tables, because getView reuses these ids as tag keys
		 * on the reply delete and avatar views.
		 */
		Integer[] itg_delete = new Integer[2];
		Integer[] itg_img = new Integer[2];

		public RecycleView_ViewHolder(View v) {
			comments_view = (LinearLayout) v.findViewById(R.id.comments_view);
			comments_img = (SimpleDraweeView) v.findViewById(R.id.comments_img);
			comments_title = (TextView) v.findViewById(R.id.comments_title);
			comments_context = (TextView) v.findViewById(R.id.comments_context);
			comments_time = (TextView) v.findViewById(R.id.comments_time);
			comments_reply = (TextView) v.findViewById(R.id.comments_reply);
			comments_delete = (TextView) v.findViewById(R.id.comments__delete);
			comments_reply_view = (LinearLayout) v.findViewById(R.id.comments_reply_view);
			comments_item_more10 = (TextView) v.findViewById(R.id.comments_item_more10);

			// Each local id table pairs with its field array by index, so entry i fills slot i in
			// the loops below.
			Integer view_num[] = { R.id.comments_item_view1, R.id.comments_item_view2 };
			Integer title_num[] = { R.id.comments_item_title1, R.id.comments_item_title2 };
			Integer time_num[] = { R.id.comments_item_time1, R.id.comments_item_time2 };
			Integer context_num[] = { R.id.comments_item_context1, R.id.comments_item_context2 };
			Integer line_num[] = { R.id.comments_item_line1 };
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
}
