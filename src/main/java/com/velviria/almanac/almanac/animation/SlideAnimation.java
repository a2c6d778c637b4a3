/*
 * Slides pages with a soft shadow at the moving edge. For next, the current page moves left off
 * the next page; otherwise the next page slides in from the left over the current one. setPages
 * must run before drawMoving, because it creates the rectangles that drawMoving reshapes.
 * startScroll scales the Scroller's duration to the distance left, up to 400 ms.
 */
package com.velviria.almanac.almanac.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

public class SlideAnimation extends AnimationProvider {
  private GradientDrawable shadowDrawable = null;//阴影
  private Rect currentRect = null;
  private Rect nextRect = null;


  public SlideAnimation() {
    // The shadow fades from black at 0x66 alpha on the left to fully transparent on the right.
    int colors[] = {0x66000000, 0};
    shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
  }

  @Override
  public void drawMoving(Canvas canvas) {
    if (getDirection().equals(Direction.next)) {
      // offsetX is how much of the current page still shows: width 1080, down at 900 and touch at
      // 600 give 780, so the page's right 780px are drawn at 0 to 780. Moving right of the down
      // point caps it at the full width.
      int offsetX = (int) (width - downX + touchPoint.x);
      if (offsetX > width) offsetX = width;
      currentRect.left = width - offsetX;
      nextRect.right = offsetX;
      canvas.drawBitmap(nextPage, 0, 0, null);
      canvas.drawBitmap(currentPage, currentRect, nextRect, null);
      drawShadow(offsetX, canvas);
    } else {
      currentRect.left = (int) (width - touchPoint.x);
      nextRect.right = (int) touchPoint.x;
      canvas.drawBitmap(currentPage, 0, 0, null);
      canvas.drawBitmap(nextPage, currentRect, nextRect, null);
      drawShadow((int) touchPoint.x, canvas);
    }
  }

  @Override
  public void drawStatic(Canvas canvas) {
    if (isReverse())
      canvas.drawBitmap(currentPage, 0, 0, null);
    else
      canvas.drawBitmap(nextPage, 0, 0, null);
  }

  @Override
  public void setPages(Bitmap currentPage, Bitmap nextPage, int width, int height) {
    super.setPages(currentPage, nextPage, width, height);
    currentRect = new Rect(0, 0, width, height);
    nextRect = new Rect(0, 0, width, height);
  }

  @Override
  public void startScroll(Scroller scroller) {
    int delay;
    if (getDirection().equals(Direction.next)) {
      int dx;
      if (isReverse()) {
        dx = (int) (width - downX + touchPoint.x);
        if (dx > width) dx = width;
        // The restore time is the share of 400 ms for the distance left: 780 of 1080 shown gives
        // 400 * 300 / 1080 = 111 ms to scroll back 300px.
        delay = 400 * (width - dx) / width;
        dx = width - dx;
      } else {
        dx = (int) (touchPoint.x + (width - downX));
        delay = Math.abs(dx) * 400 / width;
        dx = -dx;
      }
      scroller.startScroll((int) touchPoint.x, 0, dx, 0, delay);
    } else {

      int dx;
      if (isReverse()) {   //恢复动画
        dx = -(int) (touchPoint.x);
      } else {
        dx = (int) (width - touchPoint.x);
      }

      // Width must be nonzero, since it is the divisor here.
      delay = Math.abs(dx) * 400 / width;
      scroller.startScroll((int) (touchPoint.x), 0, dx, 0, delay);
    }
  }

  public void drawShadow(int x, Canvas canvas) {
    // The shadow band is 60px wide, starting at x and running the page's full height.
    shadowDrawable.setBounds(x, 0, x + 60, height);
    shadowDrawable.draw(canvas);
  }

}
