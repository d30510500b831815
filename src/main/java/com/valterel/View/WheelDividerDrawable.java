/*
 * Draws two horizontal lines framing a WheelView's selected area, reading the wheel's width,
 * border positions and paint on every draw call. Alpha and color filter calls are ignored, and the
 * reported opacity is 0.
 */
package com.valterel.View;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * The divider drawable displayed upon the wheel indicating the current value.
 *
 */
class WheelDividerDrawable extends Drawable
{
final WheelView wheelView;
WheelDividerDrawable(final WheelView wheelView)
{
  super();
  this.wheelView = wheelView;
}

@Override
public void draw(final Canvas canvas)
{
  // Upper border line. Each line spans the middle two thirds of the width; for example, a
  // viewWidth of 600 gives x from 100 to 500.
  canvas.drawLine(
    wheelView.viewWidth*1/6, wheelView.getSelectedAreaBorder()[0],
    wheelView.viewWidth*5/6, wheelView.getSelectedAreaBorder()[0],
    wheelView.paint);
  canvas.drawLine(
    wheelView.viewWidth*1/6, wheelView.getSelectedAreaBorder()[1],
    wheelView.viewWidth*5/6, wheelView.getSelectedAreaBorder()[1],
    wheelView.paint);
}
@Override public void setAlpha(final int alpha) {}
@Override public void setColorFilter(final ColorFilter cf) {}
@Override public int getOpacity() {return 0;}
}
