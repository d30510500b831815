/*
 * Renders the home feed of AppListBean entries into homepage_item_layout rows, where one row
 * layout serves both ordinary posts and ads. getView reuses rows via the tag holder, picks the ad
 * or non-ad look from the entry's isad flag, and fills the shared text and images. It routes
 * clicks on the avatar and the time strip to the hosting fragment, which must implement
 * View.OnClickListener. The constructor keeps the caller's list by reference, and addNewsItem
 * appends to it without notifying, so the fragment refreshes the list itself.
 */
package com.valterel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Bean.AppListBean;
import com.valterel.Util.UserManager;
import com.valterel.app.ValteRelApplication;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class HomePageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public ArrayList<AppListBean> mList;
    private Fragment mFragment;

    public HomePageAdapter(ArrayList<AppListBean> list, Fragment fragment) {
        mFragment = fragment;
        mList = list;
        //将上下文转化为LayoutInflater，这里可使用系统方法转化
        mInflater = (LayoutInflater) ValteRelApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends to the same list the adapter reads; call notifyDataSetChanged afterwards.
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
        // Ids equal positions, not values tied to a particular bean.
        return position;
    }

    //--------------------------------------------------------
    public static class HomePage_ViewHolder {
        LinearLayout recycleview_item_view;
        SimpleDraweeView recycleView_item_img;
        TextView recycleView_item_title;
        TextView recycleView_item_context;
        SimpleDraweeView recycleView_item_photo;//用户头像
        TextView recycleView_item_praise; //点赞
        LinearLayout recycleView_item_time_view;
        TextView recycleView_item_time;
        SimpleDraweeView recycleView_item_big_img;//广告大图
        TextView recycleview_item_adtext;
        TextView recycleview_item_ad_intro;
        TextView recycleview_item_comment;
        TextView recycleview_item_collect;

        public HomePage_ViewHolder(View convertView) {
            recycleview_item_view = (LinearLayout) convertView.findViewById(R.id.recycleview_item_view);
            recycleView_item_img = (SimpleDraweeView) convertView.findViewById(R.id.recycleview_item_img);
            recycleView_item_title = (TextView) convertView.findViewById(R.id.recycleview_item_title);
            recycleView_item_context = (TextView) convertView.findViewById(R.id.recycleview_item_context);
            recycleView_item_photo = (SimpleDraweeView) convertView.findViewById(R.id.recycleview_item_photo);
            recycleView_item_praise = (TextView) convertView.findViewById(R.id.recycleview_item_praise);
            recycleView_item_time_view = (LinearLayout) convertView.findViewById(R.id.recycleview_item_time_view);
            recycleView_item_time = (TextView) convertView.findViewById(R.id.recycleview_item_time);
            recycleView_item_big_img = (SimpleDraweeView) convertView.findViewById(R.id.recycleview_item_big_img);
            recycleview_item_adtext = (TextView) convertView.findViewById(R.id.recycleview_item_adtext);
            recycleview_item_ad_intro = (TextView) convertView.findViewById(R.id.recycleview_item_ad_intro);
            recycleview_item_comment = (TextView) convertView.findViewById(R.id.recycleview_item_comment);
            recycleview_item_collect = (TextView) convertView.findViewById(R.id.recycleview_item_collect);
        }
    }
    //--------------------------------------------------------

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppListBean mAppBean = mList.get(position);
        HomePage_ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.homepage_item_layout, null);
            mHolder = new HomePage_ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HomePage_ViewHolder) convertView.getTag();
        }

        // An empty time string hides the date line; otherwise it reads as the time, a comma and 星期
        // followed by the weekday that UserManager computes from the same string. A null time is
        // not equal to "" and so takes the visible branch.
        if (!"".equals(mList.get(position).getTime())) {
            mHolder.recycleView_item_time.setVisibility(View.VISIBLE);
            mHolder.recycleView_item_time.setText(mAppBean.getTime() + ",  星期" + UserManager.getInstance().getWeekday(mAppBean.getTime()));
        } else {
            mHolder.recycleView_item_time.setVisibility(View.GONE);
        }
        //数据处理不一样，判断是不是广告
        if ("1".equals(mList.get(position).getIsad())) {
            //是广告
            mHolder.recycleView_item_big_img.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(mAppBean.getAdpic());
            mHolder.recycleView_item_big_img.setImageURI(uri);
            mHolder.recycleView_item_praise.setVisibility(View.GONE);
            mHolder.recycleView_item_photo.setVisibility(View.GONE);
            mHolder.recycleview_item_adtext.setVisibility(View.VISIBLE);
            mHolder.recycleview_item_ad_intro.setVisibility(View.VISIBLE);
            mHolder.recycleview_item_view.setBackgroundResource(R.color.hui);

        } else {
            //不是广告
            mHolder.recycleView_item_big_img.setVisibility(View.GONE);
            mHolder.recycleView_item_praise.setVisibility(View.VISIBLE);
            mHolder.recycleView_item_photo.setVisibility(View.VISIBLE);
            mHolder.recycleview_item_adtext.setVisibility(View.GONE);
            mHolder.recycleview_item_ad_intro.setVisibility(View.GONE);
            mHolder.recycleview_item_view.setBackgroundResource(R.color.white);
        }
        mHolder.recycleView_item_title.setText(mAppBean.getAppname());
        mHolder.recycleView_item_context.setText(mAppBean.getDes());
        mHolder.recycleview_item_comment.setText(mAppBean.getPlcount());
        mHolder.recycleview_item_collect.setText(mAppBean.getColcount());
        // These fields are filled for ads too, so an ad row still shows its icon, title,
        // description and counts; the avatar gets its image even while hidden.
        Uri uri = Uri.parse(mAppBean.getIcon());
        mHolder.recycleView_item_img.setImageURI(uri);
        mHolder.recycleView_item_praise.setText(mAppBean.getPraise());
        uri = Uri.parse(mAppBean.getUsericon());
        mHolder.recycleView_item_photo.setImageURI(uri);
        // Each clickable view gets the row position under its own id key, refreshed on every bind,
        // so the listener has the tapped row's index in mList at hand.
        mHolder.recycleView_item_photo.setTag(R.id.recycleview_item_photo, position);
        mHolder.recycleView_item_photo.setOnClickListener((View.OnClickListener) mFragment);
        mHolder.recycleView_item_time_view.setTag(R.id.recycleview_item_time_view, position);
        mHolder.recycleView_item_time_view.setOnClickListener((View.OnClickListener) mFragment);

        // Screen size is read on each bind from the fragment's activity, so the fragment must be
        // attached whenever rows are drawn.
        DisplayMetrics metric = new DisplayMetrics();
        mFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        // 小屏幕上给广告大图加上边距
        if (width <= 480 || height <= 900) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            mHolder.recycleView_item_big_img.setLayoutParams(params);
        }
        return convertView;
    }
}
