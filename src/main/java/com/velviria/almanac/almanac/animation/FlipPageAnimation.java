package com.velviria.almanac.almanac.animation;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The turning page folds towards the left edge like a leaf of a book: it is drawn squeezed into
 * the width left between the left edge and the finger, over the page beneath it. Ends and
 * durations are those of {@link SlideAnimation}.
 */
public class FlipPageAnimation extends SlideAnimation {
  private final Rect src = new Rect();
  private final Rect dst = new Rect();

  @Override
  public void drawMoving(Canvas canvas) {
    src.set(0, 0, width, height);
    if (getDirection().equals(Direction.next)) {
      int offsetX = (int) (width - downX + touchPoint.x);
      if (offsetX > width) offsetX = width;
      if (offsetX < 0) offsetX = 0;
      canvas.drawBitmap(nextPage, 0, 0, null);
      dst.set(0, 0, offsetX, height);
      canvas.drawBitmap(currentPage, src, dst, null);
      drawShadow(offsetX, canvas);
    } else {
      int edge = Math.max(0, Math.min(width, (int) touchPoint.x));
      canvas.drawBitmap(currentPage, 0, 0, null);
      dst.set(0, 0, edge, height);
      canvas.drawBitmap(nextPage, src, dst, null);
      drawShadow(edge, canvas);
    }
  }
}
