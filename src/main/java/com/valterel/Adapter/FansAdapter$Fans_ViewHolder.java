package com.valterel.Adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Caches fans_item_layout view lookups. It is stored as the row tag and reused for recycled rows.
 */
public class FansAdapter$Fans_ViewHolder {
    SimpleDraweeView fans_item_img;
    TextView fans_item_title;
    TextView fans_item_aff;
    TextView fans_item_focus;
    
    public FansAdapter$Fans_ViewHolder(View v) {
        fans_item_img = (SimpleDraweeView) v.findViewById(R.id.fans_item_img);
        fans_item_title = (TextView) v.findViewById(R.id.fans_item_title);
        fans_item_aff = (TextView) v.findViewById(R.id.fans_item_aff);
        fans_item_focus = (TextView) v.findViewById(R.id.fans_item_focus);
    }
}
