package com.valterel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valterel.Bean.CommentItemBean;
import com.valterel.Bean.SubCommentListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

/**
 * Binds top-level comments to comments_item rows. Each row shows at most two sub-comments, plus a
 * "more" link that counts the rest.
 */
public class CommentsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public ArrayList<CommentItemBean> mList;
	private Context mContext;
	private ArrayList<SubCommentListBean> item_list;

	/**
	 * context must implement View.OnClickListener, because getView casts it and sends every
	 * clickable view in the row to it.
	 */
	public CommentsAdapter(Context context, ArrayList<CommentItemBean> list) {
		mContext = context;
		mList = list;
		// The inflater comes from the application context, so mContext is used only as the click
		// listener.
		mInflater = (LayoutInflater) ValteRelApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends to the end, so existing positions stay valid. Callers must call notifyDataSetChanged
	 * afterwards.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemBean item = mList.get(position);
		CommentsAdapter$RecycleView_ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.comments_item, null);
			holder = new CommentsAdapter$RecycleView_ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentsAdapter$RecycleView_ViewHolder) convertView.getTag();
		}
		holder.comments_title.setText(item.getMembernick());

		holder.comments_context.setText(item.getContent());
		holder.comments_time.setText(item.getTime());
		// Uri.parse throws on null, so every comment needs a non-null member photo.
		holder.comments_img.setImageURI(Uri.parse(item.getMemberphoto()));

		// The row position is stored under the view's own id, since setTag needs a resource id
		// key. The listener reads it back to find the row.
		holder.comments_img.setTag(R.id.comments_img, position);
		holder.comments_img.setOnClickListener((OnClickListener) mContext);

		holder.comments_reply_view.setTag(R.id.comments_reply_view, position);
		holder.comments_reply_view.setOnClickListener((OnClickListener) mContext);
		
		// Shown only when getIsdel() returns 1. Both branches set visibility because convertView
		// may be recycled from another row.
		if(item.getIsdel() == 1){
			holder.comments_delete.setVisibility(View.VISIBLE);
		}else{
			holder.comments_delete.setVisibility(View.GONE);
		}
		holder.comments_delete.setTag(R.id.comments__delete, position);
		holder.comments_delete.setOnClickListener((OnClickListener) mContext);
		
		holder.comments_view.setTag(R.id.comments_view, position);
		holder.comments_view.setOnClickListener((OnClickListener) mContext);
		
		holder.comments_reply.setTag(R.id.comments_reply, position);
		holder.comments_reply.setOnClickListener((OnClickListener) mContext);

		holder.comments_item_more10.setTag(R.id.comments_item_more10, position);
		holder.comments_item_more10.setOnClickListener((OnClickListener) mContext);

		// Every branch below sets both sub-rows, the more link and the separator, since a recycled
		// row keeps the previous row's state.
		item_list = item.getSubcommentlist();
		if (item_list != null && item_list.size() > 0) {
			// One sub-comment: the second slot, the more link and the separator are hidden.
			if (item_list.size() > 0 && item_list.size() <= 1) {
				holder.comments_item_img[0].setImageURI(Uri.parse(item_list.get(0).getMemberphoto()));
				holder.comments_item_title[0].setText(item_list.get(0).getMembernick());
				holder.comments_item_time[0].setText(item_list.get(0).getTime());
				holder.comments_item_context[0].setText(item_list.get(0).getContent());
				holder.comments_item_view[0].setVisibility(View.VISIBLE);
				holder.comments_item_view[1].setVisibility(View.GONE);
				holder.comments_item_more10.setVisibility(View.GONE);
				if(item_list.get(0).getIsdel() == 1){
					holder.comments_item_view_delete[0].setVisibility(View.VISIBLE);
					// The tag key is the delete view's own id, taken from the holder's itg_delete.
					holder.comments_item_view_delete[0].setTag(holder.itg_delete[0], position);
					holder.comments_item_view_delete[0].setOnClickListener((OnClickListener) mContext);
					holder.comments_item_view_delete[0].setBackgroundResource(R.drawable.share_product_selector);
			}else{
				holder.comments_item_view_delete[0].setVisibility(View.GONE);
			}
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
				holder.comments_item_more10.setText("更多" + (item_list.size() - 2) + "条回复");
				holder.comments_item_line[0].setVisibility(View.VISIBLE);
			}
		} else {
			// A null or empty list hides every sub-comment view.
			holder.comments_item_view[0].setVisibility(View.GONE);
			holder.comments_item_view[1].setVisibility(View.GONE);
			holder.comments_item_more10.setVisibility(View.GONE);
			holder.comments_item_line[0].setVisibility(View.GONE);
		}
		return convertView;
	}
}
