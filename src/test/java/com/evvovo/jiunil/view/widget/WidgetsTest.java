package com.evvovo.jiunil.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void badgeSitsOnItsTargetAndCounts() {
        LinearLayout parent = new LinearLayout(activity);
        TextView target = new TextView(activity);
        parent.addView(new View(activity));
        parent.addView(target);
        BadgeView badge = new BadgeView(activity, target);
        FrameLayout frame = (FrameLayout) parent.getChildAt(1);
        assertSame(target, frame.getChildAt(0));
        assertSame(badge, frame.getChildAt(1));
        assertFalse(badge.isShown());
        assertEquals(View.GONE, badge.getVisibility());

        badge.setPosition(BadgeView.POSITION_BOTTOM_LEFT);
        badge.show();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.toggle();
        assertEquals(View.GONE, badge.getVisibility());
        badge.setText("x");
        assertEquals(3, badge.increment(3));
        assertEquals(1, badge.decrement(2));
    }

    @Test
    public void circleImageMasksOutsideTheOval() {
        CircleImage image = new CircleImage(activity);
        image.layout(0, 0, 40, 40);
        Bitmap mask = image.createMask();
        assertEquals(Color.BLACK, mask.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, mask.getPixel(1, 1));
    }
}
