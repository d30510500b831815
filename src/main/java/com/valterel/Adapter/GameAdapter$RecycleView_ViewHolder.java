package com.valterel.Adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.onejian.R;

/**
 * Caches game_item view lookups. It is stored as the row tag so recycled rows skip findViewById.
 */
public class GameAdapter$RecycleView_ViewHolder {
    SimpleDraweeView game_item_img;
    TextView game_item_title;
    TextView game_item_num;

    public GameAdapter$RecycleView_ViewHolder(View v) {
        game_item_img = (SimpleDraweeView) v.findViewById(R.id.game_item_img);
        game_item_title = (TextView) v.findViewById(R.id.game_item_title);
        game_item_num = (TextView) v.findViewById(R.id.game_item_num);
    }
}
