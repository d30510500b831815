/*
 * Notified with the position of a tab when it is selected.
 */
package com.valterel.ViewPager;

public interface TabSelectListener
{
public void onTabSelected(int position);
}
