/*
 * A tab label styled by vpiTabPageIndicatorStyle whose width is capped by its TabPageIndicator's
 * maxTabWidth; it also carries an index read through getIndex.
 */
package com.valterel.ViewPager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valterel.onejian.R;

class TabView extends TextView
{
final TabPageIndicator indicator;
public TabView(final TabPageIndicator indicator, final Context context)
{
  super(context, null, R.attr.vpiTabPageIndicatorStyle);
  this.indicator = indicator;
}
public int getIndex() {return index;}
@Override public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
{
  // A maxTabWidth of 0 or less disables the cap. With a cap of 200 and a measured width of 260,
  // the tab is measured again at exactly 200.
  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  // Re-measure if we went beyond our maximum size.
  if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth)
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(indicator.maxTabWidth,
      View.MeasureSpec.EXACTLY), heightMeasureSpec);
}
int index;
}
