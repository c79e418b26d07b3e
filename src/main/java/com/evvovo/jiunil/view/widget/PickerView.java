/*
 * Renders a vertical wheel of strings: the selected entry is drawn at the centre and its
 * neighbours above and below, each shrinking and fading with distance from the centre. Dragging
 * moves scrollOffset, and once it passes half an item spacing the list is rotated by one and the
 * offset pulled back, so selectedIndex keeps its slot while entries move through it. On release a
 * ScrollTask built with this view and its handler is scheduled on the Timer every 10 ms. Sizes
 * come from onMeasure, and nothing is drawn before it runs.
 */
package com.evvovo.jiunil.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 取值wheel
 */
public class PickerView extends View {

  public static final float ITEM_SPACING_RATIO = 2.8f;

  public static final String TAG = "PickerView";

  public static final float DEFAULT_RATIO = 2.0f;

  /**
   * item数据
   */
  private List items;

  private int selectedIndex;

  private int viewWidth;

  private int viewHeight;

  private float minTextSize = 40;

  private Paint paint;

  private Timer timer;

  private OnItemSelectedListener listener;

  private float lastTouchY;

  private float maxTextSize = 80;

  private float maxAlpha = 255;

  private float minAlpha = 120;

  /**
   * Pixel displacement of the wheel from rest, positive when dragged down; handleTouchMove pulls
   * it back by one spacing each time it passes half a spacing.
   */
  float scrollOffset = 0;

  Handler handler = new PickerHandler(this);

  ScrollTask scrollTask;
  private int textColor = 0x333333;
  private boolean measured = false;

  public PickerView(Context context) {
    super(context);
    this.initView();
  }

  public PickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initView();
  }

  /**
   * 计算缩放因子
   */
  private float computeScale(float distance, float scrollOffset) {
    // Falls off with the square of the distance ratio and clamps at 0, e.g. an offset of half the
    // distance gives 1 - 0.25 = 0.75, and any offset at or beyond the distance gives 0.
    float scale = (float) (1 - Math.pow((Math.abs(scrollOffset) / distance), 2));
    if (scale < 0) {
      scale = 0;
    }
    return scale;
  }

  /**
   * 通知选择结果
   */
  final void notifySelectedItem() {
    if (listener != null) {
      // Needs a non-empty list of Strings; the value reported is whichever entry sits at
      // selectedIndex after the rotations so far.
      listener.onItemSelected((String) items.get(selectedIndex));
    }
  }

  /**
   * 绘制各个item
   */
  private void drawItems(Canvas canvas) {
    // The scale reference is a quarter of the view height, the same value onMeasure uses for
    // maxTextSize, so the centre entry is full size only at zero offset.
    float mid = (viewHeight / 4.0f);
    float scale = computeScale(mid, scrollOffset);
    float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
    paint.setTextSize(textSize);
    paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
    float x = (float) (viewWidth / 2.0);
    float y = (float) (viewHeight / 2.0 + scrollOffset);

    // 居中y坐标
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    y = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
    canvas.drawText((String) items.get(selectedIndex), x, y, paint);

    // Entries before selectedIndex are drawn upward and entries after it downward; each loop stops
    // at the list end, so the drawing does not wrap around.
    for (int offset = 1; (selectedIndex - offset) >= 0; offset++) {
      drawItem(canvas, offset, -1);
    }

    for (int offset = 1; (selectedIndex + offset) < items.size(); offset++) {
      drawItem(canvas, offset, 1);
    }

  }

  /**
   * 绘制单个item
   * 
   * @param flag
   *          +1表示向下绘制，-1表示向上绘制
   */
  private void drawItem(Canvas canvas, int offset, int flag) {
    // Distance from centre is offset spacings of 2.8 × minTextSize, shifted by the drag; e.g.
    // viewHeight 320 gives minTextSize 40, so the first neighbour at zero offset is 112 px away,
    // and 1 - (112/80)² is negative, clamped to 0 for minimum size and alpha.
    float d = (float) (ITEM_SPACING_RATIO * minTextSize * offset + flag * scrollOffset);
    float itemScale = computeScale(viewHeight / 4.0f, d);
    float itemTextSize = minTextSize + (maxTextSize - minTextSize) * itemScale;
    paint.setTextSize(itemTextSize);
    paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * itemScale));
    float y = (float) (viewHeight / 2.0 + flag * d);

    // 居中y坐标
    Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
    y = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
    canvas.drawText((String) items.get(selectedIndex + flag * offset), (float) (viewWidth / 2.0), y, paint);
  }

  private void handleTouchDown(MotionEvent event) {
    if (scrollTask != null) {
      scrollTask.cancel();
      scrollTask = null;
    }
    lastTouchY = event.getY();
  }

  private void rotateForward() {
    // 先移出头部
    String head = (String) items.get(0);
    // Rotating the list instead of changing selectedIndex brings the next entry into the centre
    // slot, e.g. [a,b,c] with index 1 becomes [b,c,a] and shows c.
    items.remove(0);
    items.add(head);
  }

  private void handleTouchMove(MotionEvent event) {
    float offset = event.getY() - lastTouchY;
    scrollOffset += offset;

    // Past half a spacing the list rotates one step and the offset shifts by a full spacing so
    // drawn positions stay continuous, e.g. with spacing 112 an offset of 60 becomes -52 with the
    // previous entry now centred.
    if (scrollOffset > (ITEM_SPACING_RATIO * minTextSize / 2)) {
      rotateBackward();
      scrollOffset -= ITEM_SPACING_RATIO * minTextSize;
    } else if (scrollOffset < (-ITEM_SPACING_RATIO * minTextSize / 2)) {
      rotateForward();
      scrollOffset += ITEM_SPACING_RATIO * minTextSize;
    }

    lastTouchY = event.getY();
    invalidate();
  }

  private void rotateBackward() {
    // 先移出尾部
    String tail = (String) items.get(items.size() - 1);
    items.remove(items.size() - 1);
    items.add(0, tail);
  }

  private void handleTouchUp(MotionEvent event) {
    // A release with no net offset needs no settling, so no task is scheduled.
    if (Math.abs(scrollOffset) < 0.0001) {
      scrollOffset = 0;
      return;
    }
    // Any running task is cancelled before a new one starts, with no delay and a 10 ms period.
    if (scrollTask != null) {
      scrollTask.cancel();
      scrollTask = null;
    }
    scrollTask = new ScrollTask(this, handler);
    timer.schedule(scrollTask, 0, 10);
  }

  /**
   * 初始化
   */
  private void initView() {

    timer = new Timer();
    items = new ArrayList<String>();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setColor(textColor);

  }

  /**
   * 设置选中index
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  /**
   * 设置选择事件
   */
  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * 设置item数据
   */
  public void setItems(List dataItems) {
    this.items = dataItems;
    // Selection starts at the middle element, e.g. 5 items give index 2 and an empty list gives 0.
    this.selectedIndex = dataItems.size() / 2;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (measured) {
      drawItems(canvas);
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    this.viewHeight = getMeasuredHeight();
    this.viewWidth = getMeasuredWidth();
    // Text sizes follow the measured height, max a quarter of it and min half of that, replacing
    // the field defaults of 80 and 40.
    this.maxTextSize = viewHeight / 4.0f;
    this.minTextSize = maxTextSize / 2f;
    this.measured = true;

    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      handleTouchDown(event);
      break;
    case MotionEvent.ACTION_MOVE:
      handleTouchMove(event);
      break;
    case MotionEvent.ACTION_UP:
      handleTouchUp(event);
      break;
    }
    // Returns true for every event so the view keeps receiving the moves and the up of a gesture
    // it saw start.
    return true;
  }
}
