package com.valterel.Adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Looks up the four child views of collection_item once per inflated row. Field names drop the
 * collection_ prefix that the ids use.
 */
public class CollectionAdapter$HomePage_ViewHolder{
    SimpleDraweeView item_img;
    TextView item_title;
    TextView item_des;
    SimpleDraweeView item_photo;

    public CollectionAdapter$HomePage_ViewHolder(View v) {
        super();
        item_img = (SimpleDraweeView) v.findViewById(R.id.collection_item_img);
        item_title = (TextView) v.findViewById(R.id.collection_item_title);
        item_des = (TextView) v.findViewById(R.id.collection_item_des);
        item_photo = (SimpleDraweeView) v.findViewById(R.id.collection_item_photo);
    }
}
