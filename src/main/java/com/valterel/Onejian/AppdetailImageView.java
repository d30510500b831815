/*
 * Full-screen pager over app screenshots read from the static AppDetailActivity.screenshots list,
 * so that list must be filled before this activity starts. The ImagePagerAdapter loops endlessly,
 * and a click on the pager goes to an ImageViewCloseListener built with this activity.
 */
package com.valterel.Onejian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.valterel.Adapter.ImagePagerAdapter;
import com.valterel.onejian.R;

import java.util.ArrayList;

public class AppdetailImageView extends AppCompatActivity {

    private AutoScrollViewPager pager;
    private TextView indexView;
    /**
     * Raw ArrayList; setupPager treats its entries as image URL strings.
     */
    private ArrayList imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrls=AppDetailActivity.screenshots;
        setContentView(R.layout.activity_appdetail_image_view);
        pager= (AutoScrollViewPager) findViewById(R.id.view_pager);
        indexView= (TextView) findViewById(R.id.view_pager_index);
        setupPager(imageUrls);
    }

    private void setupPager(ArrayList<String> pics) {
        // setInfiniteLoop(true) lets the pager wrap past the last screenshot back to the first.
        ImagePagerAdapter ipAdapter = new ImagePagerAdapter(this, pics).setInfiniteLoop(true);
        pager.setAdapter(ipAdapter);
        pager.setClickable(true);
        pager.setOnClickListener(new ImageViewCloseListener(this));
    }

}
