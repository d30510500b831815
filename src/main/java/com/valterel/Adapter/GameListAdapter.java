/*
 * Binds a list of AppListBean entries to search_item_layout rows for an AdapterView, showing each
 * entry's icon, name and description. The constructor keeps the caller's list by reference, so
 * addNewsItem appends to that same list and the host must then refresh the list view itself.
 * getView reuses recycled rows through a holder stored as the row's tag. It wires every row's free
 * button to the hosting activity, which must therefore implement View.OnClickListener.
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
import com.valterel.Bean.AppListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class GameListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public ArrayList<AppListBean> mList;
    private Activity mActivity;

    /**
     * The list is stored, not copied, so changes the caller makes to it show up here once the view
     * is refreshed.
     */
    public GameListAdapter(ArrayList<AppListBean> list, Activity activity) {
        mActivity = activity;
        mList = list;
        //将上下文转化为LayoutInflater，这里可使用系统方法转化
        mInflater = (LayoutInflater) ValteRelApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only appends; nothing here notifies observers, so the caller has to call
     * notifyDataSetChanged afterwards for new rows to appear.
     */
    public void addNewsItem(ArrayList<AppListBean> list) {
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    //返回指定索引的对象
    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a row slot rather than a particular bean.
        return position;
    }

    /**
     * viewHolder静态类
     */
    //--------------------------------------------------------
    public static class HomePage_ViewHolder {
        SimpleDraweeView search_item_img;
        TextView search_item_title;
        TextView search_item_context;
        TextView search_item_free;

        public HomePage_ViewHolder(View convertView) {
            search_item_img = (SimpleDraweeView) convertView.findViewById(R.id.search_item_img);
            search_item_title = (TextView) convertView.findViewById(R.id.search_item_title);
            search_item_context = (TextView) convertView.findViewById(R.id.search_item_context);
            search_item_free = (TextView) convertView.findViewById(R.id.search_item_free);
        }
    }
    //--------------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppListBean mAppBean = mList.get(position);
        HomePage_ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_item_layout, null);
            mHolder = new HomePage_ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HomePage_ViewHolder) convertView.getTag();
        }
        Uri uri = Uri.parse(mAppBean.getIcon());
        mHolder.search_item_img.setImageURI(uri);
        mHolder.search_item_title.setText(mAppBean.getAppname());
        mHolder.search_item_context.setText(mAppBean.getDes());
        // The position is stored under the button's own id key so the shared click listener can
        // tell which row was tapped. It is set again on each bind because a recycled button would
        // otherwise carry an older row's index.
        mHolder.search_item_free.setTag(R.id.search_item_free, position);
        mHolder.search_item_free.setOnClickListener((View.OnClickListener) mActivity);
        mHolder.search_item_free.setBackgroundResource(R.drawable.share_product_selector);
        return convertView;
    }
}
