/*
 * Builds its rows as TextViews in one vertical LinearLayout inside the ScrollView, padded with
 * OFFSET blank rows at each end, and measures itself to exactly three rows. After a finger lifts,
 * stopCheckTask polls the scroll position every CHECK_DELAY ms until it stops moving. It then
 * rounds to the nearest row, posts a WheelScrollTask to snap there when needed, and records
 * selectedIndex. Every scroll change recolours the rows so the middle one is dark.
 * WheelDividerDrawable and WheelScrollTask receive this view and can read getSelectedAreaBorder
 * and the package-visible fields.
 */
package com.valterel.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items scroll under two divider lines, and the item that comes to rest
 * between them is the selected one. One item shows above and one below it.
 */
public class WheelView extends ScrollView {
    /**
     * Number of items shown above (and below) the selected one. The list is padded with that many
     * empty rows at each end, so scrolling to index * itemHeight puts item index in the middle.
     */
    private static final int OFFSET = 1;
    /**
     * Milliseconds between the checks that tell whether a fling has stopped.
     */
    private static final int CHECK_DELAY = 50;

    /**
     * Latest width, written in onSizeChanged.
     */
    int viewWidth;
    /**
     * Holds the divider colour and the 1dp stroke width set in init.
     */
    Paint paint;
    /**
     * Row height in pixels (40dp converted in init); every conversion between scroll offset and
     * item index divides by it.
     */
    int itemHeight;

    private LinearLayout itemLayout;
    /**
     * Only the real items; the blank padding rows exist only in itemLayout, so child index equals
     * item index plus OFFSET.
     */
    private List<String> items = new ArrayList<String>();
    /**
     * Changed by setItems, setSelection and stopCheckTask, not by scrolling itself, so it updates
     * only once a fling has settled.
     */
    private int selectedIndex;
    /**
     * Computed on first use and kept, since itemHeight is fixed after init.
     */
    private int[] selectedAreaBorder;
    /**
     * Scroll position at the last check; the fling counts as stopped when two checks CHECK_DELAY
     * apart see the same value.
     */
    private int initialY;

    /**
     * Runs until the scroll position no longer changes, then snaps to the nearest item and
     * selects it.
     */
    private final Runnable stopCheckTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY != newY) {
                initialY = newY;
                // Still moving: remember the position and check again after CHECK_DELAY.
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // For example, with itemHeight 50 a rest at y 170 snaps to index 3 (y 150), and a rest
            // at y 180 to index 4 (y 200).
            int index = initialY / itemHeight;
            // A rest at exactly half a row rounds down, because the test is strictly greater.
            if (initialY % itemHeight > itemHeight / 2) {
                index++;
            }
            // Clamps to the last item: with 5 items an index of 5 becomes 4, and with no items it
            // becomes 0.
            if (index > items.size() - 1) {
                index = Math.max(0, items.size() - 1);
            }
            // A rest exactly on a row boundary is already aligned and needs no snap scroll.
            if (initialY % itemHeight != 0) {
                post(new WheelScrollTask(WheelView.this, index));
            }
            // Set at once, before the posted snap scroll has run.
            selectedIndex = index;
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        // Set before any row is built, because createItemView and refreshItemColors both depend on
        // it.
        itemHeight = dip(40);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        paint = new Paint();
        paint.setColor(Color.parseColor("#83CDE6"));
        paint.setStrokeWidth(dip(1));
        setBackground(new WheelDividerDrawable(this));
        // Builds the padding rows from the empty list, so an unfilled wheel shows two blank rows.
        setItems(items);
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private TextView createItemView(String text) {
        TextView view = new TextView(getContext());
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        // Every row has the same fixed height, so scroll offsets map to rows by plain division.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return view;
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setItems(List<String> list) {
        // Copied, so later changes to the caller's list don't reach the wheel.
        items = new ArrayList<String>(list);
        itemLayout.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            itemLayout.addView(createItemView(""));
        }
        for (String item : items) {
            itemLayout.addView(createItemView(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            itemLayout.addView(createItemView(""));
        }
        selectedIndex = 0;
        // Back to the top, where the first item sits in the middle row.
        scrollTo(0, 0);
        refreshItemColors(0);
    }

    /**
     * Selects the item at position and scrolls it between the lines. The scroll is posted, so it
     * also works before the first layout.
     */
    public void setSelection(int position) {
        // Out-of-range positions are ignored, and so is any position on an empty wheel.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        // Colours for the target at once, because the posted scroll hasn't happened yet.
        refreshItemColors(position * itemHeight);
        post(new WheelScrollTask(this, position));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns null when there are no items.
     */
    public String getSelectedItem() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    /**
     * Top and bottom of the middle row, in view coordinates: the lines WheelDividerDrawable draws.
     */
    int[] getSelectedAreaBorder() {
        if (selectedAreaBorder == null) {
            selectedAreaBorder = new int[2];
            // With OFFSET 1 and 40dp rows, the borders are 40dp and 80dp: the middle of the three
            // visible rows.
            selectedAreaBorder[0] = itemHeight * OFFSET;
            selectedAreaBorder[1] = itemHeight * (OFFSET + 1);
        }
        return selectedAreaBorder;
    }

    /**
     * The middle row gets the dark text colour, the others grey.
     */
    private void refreshItemColors(int scrollY) {
        // ScrollView's constructor may scroll before init has built the rows.
        if (itemLayout == null || itemHeight == 0) {
            return;
        }
        // Rounds to the nearest row and skips the padding. Example: with itemHeight 40, scrollY 60
        // gives (60 + 20) / 40 + 1 = 3, the child that shows item 2.
        int middle = (scrollY + itemHeight / 2) / itemHeight + OFFSET;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            TextView view = (TextView) itemLayout.getChildAt(i);
            view.setTextColor(i == middle ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * Always exactly as high as the rows it shows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to three rows (OFFSET * 2 + 1) whatever the parent offers, which is
        // what lets scrolling to index * itemHeight centre that item.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recolours on every scroll step, so the dark row follows the finger and the snap
        // animation.
        refreshItemColors(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A fling may keep moving after the finger lifts, so polling starts from this
            // position.
            initialY = getScrollY();
            // Dropping any pending check keeps a single polling chain alive across repeated
            // touches.
            removeCallbacks(stopCheckTask);
            postDelayed(stopCheckTask, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the polling so it doesn't keep posting after the view has left the window.
        removeCallbacks(stopCheckTask);
        super.onDetachedFromWindow();
    }
}
