/*
 * Keeps a stack of page views the pager has dropped. destroyItem pushes each removed view, and
 * instantiateItem pops the latest one, if any, as convertView for getView and adds the result to
 * the container. Each page's key object is its view, matched by identity in isViewFromObject.
 */
package com.valterel.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter that builds its pages like a list adapter: a page the pager drops is kept and
 * handed back to getView as convertView for the next page it needs.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ArrayList<View> scrapViews = new ArrayList<View>();

    /**
     * Returns the page view for position, filling convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(View container, int position) {
        // The most recently dropped view is reused first. One stack serves all positions, so
        // getView must accept a convertView from any page.
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, (ViewGroup) container);
        ((ViewGroup) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewGroup) container).removeView(view);
        // The stack grows only when pages are dropped and shrinks when they are reused.
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
