/*
 * Supplies a width for the page at a given position.
 */
package com.valterel.ViewPager;

public interface PageWidthProvider
{
int getPageWidth(int position);
}
