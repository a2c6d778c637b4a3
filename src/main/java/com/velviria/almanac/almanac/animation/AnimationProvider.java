/*
 * Base for page-turn effects. It holds the two page bitmaps, the page size, the finger's down
 * point and current point, and the turn's direction and reverse flag. Callers set the pages and
 * points first; a subclass then reads them in startScroll to drive a Scroller, and in drawStatic
 * or drawMoving to paint.
 */
package com.velviria.almanac.almanac.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class AnimationProvider {
  /**
   * Created in the constructor and then updated in place by setTouchPoint, so it is not null once
   * the object is built.
   */
  protected PointF touchPoint = null;//触碰点
  protected int width = 0;//页面的宽
  protected int height = 0;//页面的高
  protected Bitmap currentPage, nextPage;
  protected float downX;//按下点的X
  protected float downY;//按下点Y

  private Direction direction = Direction.none;
  /**
   * True means the turn is abandoned and the current page comes back.
   */
  private boolean reverse = false;

  public boolean isReverse() {
    return reverse;
  }

  public Direction getDirection() {
    return direction;
  }


  public enum Direction {
    /**
     * none, next and pre are horizontal; up and down are not.
     */
    none(true),
    next(true),
    pre(true),
    up(false),
    down(false);

    Direction(boolean isHorizontal) {
      this.IsHorizontal = isHorizontal;
    }

    public final boolean IsHorizontal;
  }

  /**
   * 设置当前页和下一个页面
   */
  public void setPages(Bitmap currentPage, Bitmap nextPage, int width, int height) {
    this.currentPage = currentPage;
    this.nextPage = nextPage;
    this.width = width;
    this.height = height;
  }


  public enum Animation {
    none,
    curl,
    slide,
    shift
  }

  /**
   * 设置是否恢复原页
   */
  public void setReverse(boolean reverse) {
    this.reverse = reverse;
  }

  public AnimationProvider() {
    touchPoint = new PointF();
  }

  /**
   * 设置翻页方向
   */
  public void setDirection(Direction direction) {
    this.direction = direction;
  }

  /**
   * 设置手指按下的点
   */
  public void setTouchDown(float downX, float downY) {
    this.downX = downX;
    this.downY = downY;
  }

  /**
   * 设置触碰点
   */
  public void setTouchPoint(float x, float y) {
    touchPoint.x = x;
    touchPoint.y = y;
  }

  public abstract void startScroll(Scroller scroller);

  /**
   * 画出静止时的页面
   */
  public abstract void drawStatic(Canvas canvas);

  /**
   * 画出翻转过程中页面
   */
  public abstract void drawMoving(Canvas canvas);

}
