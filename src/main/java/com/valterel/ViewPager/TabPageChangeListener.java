package com.valterel.ViewPager;

import android.support.v4.view.dg;

/**
 * A TabPageChangeListener provides an extension of the standard {@link dg} interface.
 */
public interface TabPageChangeListener extends dg
{
}
