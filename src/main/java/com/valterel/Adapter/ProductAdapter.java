/*
 * Shows a list of ProductItemBean entries as product_item_layout rows, each with a picture, name,
 * description and the getZhizhe field. The constructor keeps the caller's list by reference and
 * addNewsItem appends to it, after which the caller has to refresh the list view. getView reuses
 * recycled rows through a holder stored as the row's tag and overwrites every shown field on each
 * bind.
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
import com.valterel.Bean.ProductItemBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public ArrayList<ProductItemBean> mList;
    private Activity mActivity;

    public ProductAdapter(ArrayList<ProductItemBean> list, Activity activity) {
        mActivity = activity;
        mList = list;
        //将上下文转化为LayoutInflater，这里可使用系统方法转化
        mInflater = (LayoutInflater) ValteRelApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends only; call notifyDataSetChanged afterwards for the new entries to show.
     */
    public void addNewsItem(ArrayList<ProductItemBean> list) {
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
        return position;
    }

    /**
     * viewHolder静态类
     */
    //--------------------------------------------------------
    public static class HomePage_ViewHolder {
        SimpleDraweeView item_img;
        TextView item_title;
        TextView item_context;
        TextView item_jobtitle;

        /**
         * The ids looked up are the programmer_item ones, so product_item_layout must define views
         * with those ids or the fields come back null.
         */
        public HomePage_ViewHolder(View convertView) {
            item_img = (SimpleDraweeView) convertView.findViewById(R.id.programmer_item_img);
            item_title = (TextView) convertView.findViewById(R.id.programmer_item_title);
            item_context = (TextView) convertView.findViewById(R.id.programmer_item_context);
            item_jobtitle = (TextView) convertView.findViewById(R.id.programmer_item_jobtitle);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemBean mBean = mList.get(position);
        HomePage_ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_item_layout, null);
            mHolder = new HomePage_ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HomePage_ViewHolder) convertView.getTag();
        }
        // All four views are set on each bind, so no value from a recycled row's earlier entry can
        // remain.
        Uri uri = Uri.parse(mBean.getPic());
        mHolder.item_img.setImageURI(uri);
        mHolder.item_title.setText(mBean.getName());
        mHolder.item_context.setText(mBean.getCons());
        mHolder.item_jobtitle.setText(mBean.getZhizhe());
        return convertView;
    }
}
