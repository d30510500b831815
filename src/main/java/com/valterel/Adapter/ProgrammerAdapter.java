/*
 * Lists UserListBean entries as programmer_layout rows with avatar, nickname, intro, city and
 * category, plus four contact icons. getView reuses rows through a holder stored as the row's tag
 * and fills the text fields. It then shows each of the email, phone, WeChat and QQ icons only when
 * the matching field is not the empty string. The constructor keeps the caller's list by
 * reference; addNewsItem appends to it and leaves refreshing the list view to the caller.
 */
package com.valterel.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.UserListBean;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class ProgrammerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public ArrayList<UserListBean> mList;
    private Activity mActivity;

    public ProgrammerAdapter(ArrayList<UserListBean> list, Activity activity) {
        mActivity = activity;
        mList = list;
        //将上下文转化为LayoutInflater，这里可使用系统方法转化
        mInflater = (LayoutInflater) ValteRelApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends only; notifyDataSetChanged must follow for the new rows to appear.
     */
    public void addNewsItem(ArrayList<UserListBean> list) {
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
        // Position doubles as the id, so ids are not bound to a particular user.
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
        TextView item_position;
        TextView item_jobtitle;
        ImageView item_email;
        ImageView item_phone;
        ImageView item_wechat;
        ImageView item_qq;

        public HomePage_ViewHolder(View convertView) {
            item_img = (SimpleDraweeView) convertView.findViewById(R.id.programmer_item_img);
            item_title = (TextView) convertView.findViewById(R.id.programmer_item_title);
            item_context = (TextView) convertView.findViewById(R.id.programmer_item_context);
            item_position = (TextView) convertView.findViewById(R.id.programmer_item_position);
            item_jobtitle = (TextView) convertView.findViewById(R.id.programmer_item_jobtitle);
            item_email = (ImageView) convertView.findViewById(R.id.programmer_item_email);
            item_phone = (ImageView) convertView.findViewById(R.id.programmer_item_phone);
            item_wechat = (ImageView) convertView.findViewById(R.id.programmer_item_wechat);
            item_qq = (ImageView) convertView.findViewById(R.id.programmer_item_qq);
        }
    }
    //--------------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched by position, so the position must be below mList.size(), the count getCount
        // reports to the list view.
        UserListBean mUserBean = mList.get(position);
        HomePage_ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.programmer_layout, null);
            mHolder = new HomePage_ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HomePage_ViewHolder) convertView.getTag();
        }
        Uri uri = Uri.parse(mUserBean.getUsericon());
        mHolder.item_img.setImageURI(uri);
        mHolder.item_title.setText(mUserBean.getNickname());
        mHolder.item_context.setText(mUserBean.getUserintro());
        mHolder.item_position.setText(mUserBean.getUsercity());
        mHolder.item_jobtitle.setText(mUserBean.getUsercxycate());
        //邮箱
        if ("".equals(mUserBean.getUseremail())) {
            mHolder.item_email.setVisibility(View.GONE);
        } else {
            mHolder.item_email.setVisibility(View.VISIBLE);
        }
        //电话
        if ("".equals(mUserBean.getUserphone())) {
            mHolder.item_phone.setVisibility(View.GONE);
        } else {
            mHolder.item_phone.setVisibility(View.VISIBLE);
        }
        //微信
        if ("".equals(mUserBean.getUserweixin())) {
            mHolder.item_wechat.setVisibility(View.GONE);
        } else {
            mHolder.item_wechat.setVisibility(View.VISIBLE);
        }
        //QQ
        if ("".equals(mUserBean.getUserqq())) {
            mHolder.item_qq.setVisibility(View.GONE);
        } else {
            mHolder.item_qq.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
