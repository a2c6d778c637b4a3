/*
 * Turns pages with no motion: both draw methods paint a whole page, the current one when reversed
 * and the next one otherwise. startScroll gives the Scroller a zero duration, so the scroll ends
 * at once.
 */
package com.velviria.almanac.almanac.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

public class ShiftAnimation extends AnimationProvider {

  @Override
  public void drawMoving(Canvas canvas) {
    if (isReverse())
      canvas.drawBitmap(currentPage, 0, 0, null);
    else
      canvas.drawBitmap(nextPage, 0, 0, null);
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
  }

  @Override
  public void startScroll(Scroller scroller) {
    int dx;
    if (getDirection().equals(Direction.next)) {
      if (isReverse()) {
        // The reverse case scrolls back by the part of the page already pulled away: width 1080,
        // down at 900 and touch at 600 give 780, so dx = 1080 - 780 = 300.
        dx = (int) (width - downX + touchPoint.x);
        if (dx > width) dx = width;
        dx = width - dx;
      } else {
        dx = (int) (touchPoint.x + (width - downX));
        dx = -dx;
      }
      // 平移翻页不做动画，立即完成
      scroller.startScroll((int) touchPoint.x, 0, dx, 0, 0);
    } else {

      if (isReverse()) {   //恢复动画
        dx = -(int) Math.abs(touchPoint.x - downX);
      } else {
        dx = (int) (width - (touchPoint.x - downX));
      }


      scroller.startScroll((int) (touchPoint.x), 0, dx, 0, 0);

    }
  }
}
