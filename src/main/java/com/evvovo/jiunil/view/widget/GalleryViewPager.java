/*
 * Lets a horizontal pager share gestures with a scrolling parent. On touch down it stops the
 * parent from intercepting; during a move it hands the gesture back when motion is mostly vertical
 * or, on the first or last page, when the drag heads past the end. lastTouchX, lastTouchY and
 * scrollDirection are shared by the intercept and touch handlers and reset on each down and up.
 */
package com.evvovo.jiunil.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.project.core.context.Logger;

public class GalleryViewPager extends ViewPager {

  private float lastTouchX;
  private float lastTouchY;

  /**
   * scrollDirection stays 0 until a move sets one of these, and then it is kept until the next
   * down or up.
   */
  int DIRECTION_FORWARD = 1, DIRECTION_BACKWARD = 2;
  int scrollDirection = 0;

  public GalleryViewPager(Context context) {
    super(context);
  }

  public GalleryViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:// 按下
        getParent().requestDisallowInterceptTouchEvent(true);
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        scrollDirection = 0;
        break;
      case MotionEvent.ACTION_UP:// 松开
        getParent().requestDisallowInterceptTouchEvent(false);
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        scrollDirection = 0;
        break;
      case MotionEvent.ACTION_MOVE:// 移动
        Logger.debug("onInterceptTouchEvent action:ACTION_MOVE");

        // Compares distance from the stored point, e.g. dx 10 and dy 30 count as vertical and let
        // the parent intercept.
        if (Math.abs(lastTouchX - ev.getX()) < Math.abs(lastTouchY - ev.getY())) { // 上下滚动
          getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;

      default:
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        getParent().requestDisallowInterceptTouchEvent(true);
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        scrollDirection = 0;
        break;
      case MotionEvent.ACTION_UP:
        getParent().requestDisallowInterceptTouchEvent(false);
        lastTouchX = ev.getX();
        lastTouchY = ev.getY();
        scrollDirection = 0;
        break;
      case MotionEvent.ACTION_MOVE:
        // Direction is only tracked on the first or last page. Otherwise the pager keeps the
        // gesture.
        if (getCurrentItem() > 0 && getCurrentItem() < getAdapter().getCount() - 1) { // 位于中间页
          break;
        }

        if (lastTouchX > ev.getX() && scrollDirection == 0) {
          scrollDirection = DIRECTION_FORWARD; // 向左滑动
        } else if (lastTouchX < ev.getX() && scrollDirection == 0) {
          scrollDirection = DIRECTION_BACKWARD; // 向右滑动
        }

        // A forward drag on the last page, or a backward one on the first, lets the parent take
        // over, e.g. with 3 pages at item 2 dragging left releases the parent.
        if (scrollDirection == DIRECTION_FORWARD && getCurrentItem() == getAdapter().getCount() - 1) {
          getParent().requestDisallowInterceptTouchEvent(false);
        } else if (scrollDirection == DIRECTION_BACKWARD && getCurrentItem() == 0) {
          getParent().requestDisallowInterceptTouchEvent(false);
        }

        lastTouchX = ev.getX();
        break;

      default:
        break;
    }

    // Reports every event as consumed, whatever ViewPager returned.
    super.onTouchEvent(ev);
    return true;
  }
}
