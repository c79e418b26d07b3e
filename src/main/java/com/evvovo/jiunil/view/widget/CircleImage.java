/*
 * Supplies MaskedImage with a mask at the view's current size holding an anti-aliased black filled
 * oval across the full bounds, so only the part of the drawable inside the oval stays visible; a
 * square view gives a circle.
 */
package com.evvovo.jiunil.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

// 圆形imageview
public class CircleImage extends MaskedImage {
	
	public CircleImage(Context context) {
		super(context);
	}

	public CircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		final Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(mask);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), paint);
		return mask;
	}

}
