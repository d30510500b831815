/*
 * Lays out TagBean entries two per ListView row, each with a label and a checkbox, and writes
 * checkbox taps back into each bean's selected flag. Row r shows items 2r and 2r+1, and an
 * odd-sized list hides the second half of its last row. The list is kept without copying, so the
 * selected flags are shared with its owner.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valterel.Bean.TagBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	ArrayList<TagBean> mList;

	public TagAdapter(ArrayList<TagBean> list) {
		mList = list;
		mInflater = (LayoutInflater) ValteRelApplication.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Each row shows two tags side by side
	@Override
	public int getCount() {
		// This is the ceiling of size over two: 5 tags give 2 + 1 = 3 rows, 4 tags give 2 rows,
		// and an empty list gives 0.
		return (mList.size() / 2 + mList.size() % 2);
	}

	@Override
	public Object getItem(int position) {
		// Only the left tag of the row is returned.
		return mList.get(2 * position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tag_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(mList.get(2 * position).getTag());
		if (mList.get(2 * position).isSelected()) {
			holder.check.setChecked(true);
		} else {
			holder.check.setChecked(false);
		}
		// The second slot exists only when index 2 * position + 1 is in range. With 5 tags, row 2
		// shows index 4 and hides itemView2.
		if (2 * position + 1 < mList.size()) {
			holder.itemView2.setVisibility(View.VISIBLE);
			holder.title2.setText(mList.get(2 * position + 1).getTag());
			if (mList.get(2 * position + 1).isSelected()) {
				holder.check2.setChecked(true);
			} else {
				holder.check2.setChecked(false);
			}

		} else {
			holder.itemView2.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind so that a recycled row writes to the tags it now
		// shows. The setChecked calls above run first and do not fire these click listeners.
		holder.check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// By the time onClick runs, the CheckBox has already toggled, so isChecked holds
				// the new state.
				boolean isChecked = ((CheckBox)view).isChecked();
				if(isChecked){
					mList.get(2 * position).setSelected(true);
				}else{
					mList.get(2 * position).setSelected(false);
				}
			}
		});
		
		holder.check2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				boolean isChecked = ((CheckBox)view).isChecked();
				if(isChecked){
					mList.get(2 * position + 1).setSelected(true);
				}else{
					mList.get(2 * position + 1).setSelected(false);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {

		TextView title;

		CheckBox check;

		RelativeLayout itemView2;

		TextView title2;

		CheckBox check2;

		public ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.tag_item_title);
			check = (CheckBox)v.findViewById(R.id.tag_item_check);
			itemView2 = (RelativeLayout)v.findViewById(R.id.tag_item_view2);
			title2 = (TextView)v.findViewById(R.id.tag_item_title2);
			check2 = (CheckBox)v.findViewById(R.id.tag_item_check2);
		}
	}

}
