package com.valterel.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Holds a row's child views, looked up once when the row is inflated and then reused on every
 * rebind.
 */
public class AppAdapter$RecycleView_ViewHolder{
    SimpleDraweeView recycleView_item_img;
    TextView recycleView_item_title;
    TextView recycleView_item_context;
    SimpleDraweeView recycleView_item_photo;
    TextView recycleView_item_praise;
    TextView recycleView_item_time;
    LinearLayout recycleview_item_view;
    SimpleDraweeView recycleView_item_big_img;
    TextView recycleview_item_adtext;
    TextView recycleview_item_ad_intro;
    public AppAdapter$RecycleView_ViewHolder(View v) {
        super();
        // Each cast must match the widget type in the layout or construction throws
        // ClassCastException. A missing id leaves the field null.
        recycleview_item_view = (LinearLayout) v.findViewById(R.id.recycleview_item_view);
        recycleView_item_img = (SimpleDraweeView) v.findViewById(R.id.recycleview_item_img);
        recycleView_item_title = (TextView) v.findViewById(R.id.recycleview_item_title);
        recycleView_item_context = (TextView) v.findViewById(R.id.recycleview_item_context);
        recycleView_item_photo = (SimpleDraweeView) v.findViewById(R.id.recycleview_item_photo);
        recycleView_item_praise = (TextView) v.findViewById(R.id.recycleview_item_praise);
        recycleView_item_time = (TextView) v.findViewById(R.id.recycleview_item_time);
        recycleView_item_big_img = (SimpleDraweeView) v.findViewById(R.id.recycleview_item_big_img);
        recycleview_item_adtext = (TextView) v.findViewById(R.id.recycleview_item_adtext);
        recycleview_item_ad_intro = (TextView) v.findViewById(R.id.recycleview_item_ad_intro);
    }
}
