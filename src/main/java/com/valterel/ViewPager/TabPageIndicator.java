/*
 * Keeps a row of TabViews in step with a ViewPager in both directions. A tap calls setCurrentItem,
 * and the pager's onPageSelected then marks and centres the tab, so the selection always follows
 * the pager. The indicator registers itself on the pager and forwards all three page callbacks to
 * an optional outer listener. Centring runs as a single posted tabSelector: each selection
 * replaces it, attach posts it again and detach removes it.
 */
package com.valterel.ViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * A scrolling row of tabs, one per page title of a ViewPager's adapter. Tapping a tab switches the
 * pager; a page change moves the selection and is passed on to the listener set with
 * setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements TabPageChangeListener, TabSelectListener
{
/**
 * Widest a tab may measure, read by TabView; 0 or less means no cap. Set in onMeasure from the
 * indicator's width and the number of tabs.
 */
int maxTabWidth;
/**
 * The scroll view's only child; it wraps its content so the row can grow wider than the screen and
 * scroll.
 */
private final LinearLayout tabLayout;
/**
 * The bound pager; while it is null, tab taps do nothing.
 */
private ViewPager viewPager;
private ViewPager.OnPageChangeListener listener;
/**
 * Last tab marked selected; onMeasure centres it again when the width changes.
 */
private int selectedTabIndex;
/**
 * The pending centring scroll, or null once it has run; at most one is queued.
 */
private Runnable tabSelector;
private final View.OnClickListener tabClickListener = new View.OnClickListener()
{
  @Override public void onClick(final View view)
  {
    NBSEventTrace.onClickEvent(view);
    // Each tab carries its own index, so one shared listener serves all of them.
    onTabSelected(((TabView) view).getIndex());
  }
};

public TabPageIndicator(final Context context) {this(context, null);}
public TabPageIndicator(final Context context, final AttributeSet attrs)
{
  super(context, attrs);
  setHorizontalScrollBarEnabled(false);
  tabLayout = new LinearLayout(context);
  addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.MATCH_PARENT));
}

/**
 * Binds the pager and builds one tab per page; the pager's current page is selected.
 */
public void setViewPager(final ViewPager pager)
{
  // Binding the same pager again does nothing and keeps the current tabs.
  if (viewPager == pager) return;
  // Detaches from the old pager first, so its page changes no longer move these tabs.
  if (viewPager != null) viewPager.removeOnPageChangeListener(this);
  // The tabs are built from the adapter, so a pager without one is rejected before it is stored.
  if (pager.getAdapter() == null)
    throw new IllegalStateException("ViewPager does not have adapter instance.");
  viewPager = pager;
  pager.addOnPageChangeListener(this);
  buildTabs();
}

/**
 * The listener hears every page change after the indicator has updated its tabs.
 */
public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener)
{
  this.listener = listener;
}

/**
 * Tabs share the row equally unless the adapter says how wide each page's tab is.
 */
private void buildTabs()
{
  // Rebuilt from scratch; old tabs and their selected state are dropped.
  tabLayout.removeAllViews();
  final PagerAdapter adapter = viewPager.getAdapter();
  final int count = adapter.getCount();
  for (int i = 0; i < count; i++)
  {
    final CharSequence title = adapter.getPageTitle(i);
    final TabView tabView = new TabView(this, getContext());
    tabView.index = i;
    tabView.setFocusable(true);
    tabView.setOnClickListener(tabClickListener);
    // A null page title becomes an empty tab label.
    tabView.setText(title == null ? "" : title);
    // Example: an adapter with three pages and no PageWidthProvider gets three tabs of weight 1,
    // each a third of the row.
    final LinearLayout.LayoutParams params = adapter instanceof PageWidthProvider
      ? new LinearLayout.LayoutParams(((PageWidthProvider) adapter).getPageWidth(i), ViewGroup.LayoutParams.MATCH_PARENT)
      : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    tabLayout.addView(tabView, params);
  }
  // Clamped to the last tab in case the current item lies past the count; with no pages this gives
  // -1, and no tab is selected.
  selectedTabIndex = Math.min(viewPager.getCurrentItem(), count - 1);
  selectTab(selectedTabIndex);
  // Asks for a new layout so onMeasure works out maxTabWidth for the new tab count.
  requestLayout();
}

/**
 * Marks the tab at position selected and scrolls it to the middle of the row.
 */
private void selectTab(final int position)
{
  selectedTabIndex = position;
  for (int i = 0; i < tabLayout.getChildCount(); i++)
  {
    final View child = tabLayout.getChildAt(i);
    final boolean selected = i == position;
    child.setSelected(selected);
    // Only the selected tab is scrolled to; the others just lose their selected state.
    if (selected) animateToTab(child);
  }
}

private void animateToTab(final View tabView)
{
  // A newer selection replaces the pending scroll, so the row doesn't end up on an older tab.
  if (tabSelector != null) removeCallbacks(tabSelector);
  // Posted so the tab has been laid out and its left edge and width are known.
  tabSelector = new Runnable()
  {
    @Override public void run()
    {
      // Centres the tab. Example: a 100 px tab at left 500 in a 400 px view scrolls to 500 - (400
      // - 100) / 2 = 350.
      smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
      // Cleared so onAttachedToWindow doesn't post a scroll that has already run.
      tabSelector = null;
    }
  };
  post(tabSelector);
}

@Override public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
{
  // With more than two tabs one tab may take two fifths of the width, with two tabs half.
  final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
  // An exact width fills the viewport, so the tab row stretches to the indicator's full width.
  final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
  setFillViewport(lockedExpanded);
  final int childCount = tabLayout.getChildCount();
  // Example: at 1000 px, five tabs are capped at 400 px each and two tabs at 500 px; one tab, or
  // an unspecified width, means no cap.
  if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST))
    maxTabWidth = childCount > 2 ? MeasureSpec.getSize(widthMeasureSpec) * 2 / 5
      : MeasureSpec.getSize(widthMeasureSpec) / 2;
  else
    maxTabWidth = -1;
  // Width before this pass, compared afterwards to tell whether it changed.
  final int oldWidth = getMeasuredWidth();
  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  // A new width moves the tabs, so centre the selected one again.
  if (lockedExpanded && oldWidth != getMeasuredWidth() && selectedTabIndex < childCount)
    selectTab(selectedTabIndex);
}

@Override public void onAttachedToWindow()
{
  super.onAttachedToWindow();
  // A centring that is still pending is posted again once the view is attached.
  if (tabSelector != null) post(tabSelector);
}

@Override public void onDetachedFromWindow()
{
  super.onDetachedFromWindow();
  // Removes the pending scroll while detached; the field stays set, so a later attach posts it
  // again.
  if (tabSelector != null) removeCallbacks(tabSelector);
}

/**
 * A tab was tapped: show its page. The pager's page change then selects the tab.
 */
@Override public void onTabSelected(final int position)
{
  // Does nothing before setViewPager.
  if (viewPager != null) viewPager.setCurrentItem(position);
}

@Override public void onPageScrollStateChanged(final int state)
{
  // Forwarded unchanged; the indicator itself ignores scroll states and offsets.
  if (listener != null) listener.onPageScrollStateChanged(state);
}

@Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
{
  if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
}

@Override public void onPageSelected(final int position)
{
  selectTab(position);
  if (listener != null) listener.onPageSelected(position);
}
}
