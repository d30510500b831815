/*
 * Pages through a list of image URIs as full-bleed SimpleDraweeView pages; tapping any page closes
 * the hosting AppdetailImageView activity. The RecyclingPagerAdapter base hands earlier page views
 * back to getView, which reuses them through a holder tag. With infinite looping turned on,
 * getCount reports Integer.MAX_VALUE and getPosition folds the pager position back into the list.
 */
package com.valterel.Adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.Onejian.AppdetailImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private List<String> imageIdList;
    /**
     * Cached once by the constructor; getPosition relies on it, while getCount in non-looping mode
     * reads the list size afresh each time.
     */
    private int size;
    private boolean isInfiniteLoop;
    AppdetailImageView context;

    public ImagePagerAdapter(AppdetailImageView context, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = getSize(imageIdList);
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : getSize(imageIdList);
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // In loop mode the index wraps: with 3 images, position 7 maps to 7 % 3 = 1, the second
        // image.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The new image view is itself the page view, so the tag set on it is what later binds
            // read back.
            view = holder.imageView = new SimpleDraweeView(context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A new listener is attached on every bind, replacing the one left from the page's
        // previous use.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    NBSEventTrace.onClickEvent(v);
                                                    context.finish();
                                                }
                                            }
        );
        Uri uri = Uri.parse(imageIdList.get(getPosition(position)));
        holder.imageView.setImageURI(uri);
        return view;
    }

    private static class ViewHolder {

        SimpleDraweeView imageView;
    }

    /**
     * @param <V>  the item.
     * @param list the {@link List}.
     * @return the size.
     */
    public static <V> int getSize(List<V> list) {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return this.isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
