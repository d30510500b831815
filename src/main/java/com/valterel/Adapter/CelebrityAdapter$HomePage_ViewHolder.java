package com.valterel.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Holds the left and right halves of a celebrity_item_layout row; each half is a LinearLayout with
 * an image and a title.
 */
public class CelebrityAdapter$HomePage_ViewHolder{
    SimpleDraweeView celebrity_item_img;
    TextView celebrity_item_title;
    LinearLayout celebrity_item_view;
    LinearLayout celebrity_item_view_right;
    SimpleDraweeView celebrity_item_img_right;
    TextView celebrity_item_title_right;

    public CelebrityAdapter$HomePage_ViewHolder(View v) {
        super();
        // Casts must match the widget types in the layout.
        celebrity_item_view = (LinearLayout) v.findViewById(R.id.celebrity_item_view);
        celebrity_item_img = (SimpleDraweeView) v.findViewById(R.id.celebrity_item_img);
        celebrity_item_title = (TextView) v.findViewById(R.id.celebrity_item_title);
        celebrity_item_view_right = (LinearLayout) v.findViewById(R.id.celebrity_item_view_right);
        celebrity_item_img_right = (SimpleDraweeView) v.findViewById(R.id.celebrity_item_img_right);
        celebrity_item_title_right = (TextView) v.findViewById(R.id.celebrity_item_title_right);
    }
}
