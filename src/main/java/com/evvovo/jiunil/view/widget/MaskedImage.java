/*
 * Draws the image drawable into an offscreen layer, then draws a mask bitmap from the subclass
 * over it with DST_IN, so the layer keeps only pixels where the mask is opaque, scaled by the
 * mask's alpha. Subclasses supply the shape through createMask. The paint and mask are built on
 * first draw and cached, and the mask is made again only when it is null or recycled.
 */
package com.evvovo.jiunil.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

  private static final Xfermode XFER_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

  private Paint maskPaint;
  private Bitmap mask;

  public MaskedImage(Context context) {
    super(context);
  }

  public MaskedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public abstract Bitmap createMask();

  @Override
  protected void onDraw(Canvas canvas) {

    Drawable drawable = getDrawable();
    if (drawable != null) {
      try {
        if (maskPaint == null) {
          maskPaint = new Paint();
          maskPaint.setFilterBitmap(false);
          maskPaint.setXfermode(XFER_MODE);
        }
        // The separate layer makes DST_IN act only on the drawable's pixels, not on whatever is
        // already on the canvas beneath the view.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The drawable is stretched to the full view size, so the scale type does not shape what
        // gets masked.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (mask == null || mask.isRecycled()) {
          mask = createMask();
        }
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(sc);
      } catch (Exception e) {
        StringBuilder sb = new StringBuilder()
                .append("Attempting to draw with recycled bitmap. View ID = ");
      }
    }
  }

}
