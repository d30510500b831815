package com.valterel.View;

/**
 * The task to run in order to perform a wheel scroll.
 *
 */
class WheelScrollTask implements Runnable
{
final WheelView wheel;
final int position;
WheelScrollTask(final WheelView wheel, final int position)
{
  this.wheel = wheel;
  this.position = position;
}
/**
 * Scrolls so the item at position sits at the top, with x fixed at 0. For example, position 3 with
 * itemHeight 50 scrolls to y 150.
 */
@Override public void run() {wheel.smoothScrollTo(0, this.position * wheel.itemHeight);}
}
