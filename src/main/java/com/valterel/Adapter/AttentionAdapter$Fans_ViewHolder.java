package com.valterel.Adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Holds the four child views of a fans_item_layout row, looked up once per inflated row.
 */
public class AttentionAdapter$Fans_ViewHolder{
    SimpleDraweeView fans_item_img;
    TextView fans_item_title;
    TextView fans_item_aff;
    TextView fans_item_focus;

    /**
     * Casts must match the layout's widget types.
     */
    public AttentionAdapter$Fans_ViewHolder(View v) {
        super();
        fans_item_img = (SimpleDraweeView) v.findViewById(R.id.fans_item_img);
        fans_item_title = (TextView) v.findViewById(R.id.fans_item_title);
        fans_item_aff = (TextView) v.findViewById(R.id.fans_item_aff);
        fans_item_focus = (TextView) v.findViewById(R.id.fans_item_focus);
    }
}
