package com.valterel.ViewPager;

import android.support.v4.view.ViewPager;

/**
 * A TabPageChangeListener provides an extension of the standard {@link ViewPager.OnPageChangeListener} interface.
 */
public interface TabPageChangeListener extends ViewPager.OnPageChangeListener
{
}
