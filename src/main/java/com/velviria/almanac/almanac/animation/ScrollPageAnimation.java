package com.velviria.almanac.almanac.animation;

import android.graphics.Canvas;

/**
 * Both pages move together: the current page is pushed out while the other page follows right
 * behind it. Ends and durations are those of {@link SlideAnimation}.
 */
public class ScrollPageAnimation extends SlideAnimation {

  @Override
  public void drawMoving(Canvas canvas) {
    if (getDirection().equals(Direction.next)) {
      // Right edge of the outgoing page, as in SlideAnimation.
      int offsetX = (int) (width - downX + touchPoint.x);
      if (offsetX > width) offsetX = width;
      canvas.drawBitmap(currentPage, offsetX - width, 0, null);
      canvas.drawBitmap(nextPage, offsetX, 0, null);
    } else {
      // The previous page comes in from the left with its right edge at the finger.
      canvas.drawBitmap(nextPage, touchPoint.x - width, 0, null);
      canvas.drawBitmap(currentPage, touchPoint.x, 0, null);
    }
  }
}
