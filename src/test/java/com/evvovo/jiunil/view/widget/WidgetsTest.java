/*
 * Checks four custom widgets in a bare activity with native graphics. It covers BadgeView wrapping
 * its target in a FrameLayout in the parent, CircleImage's mask pixels, MyGridView's measured
 * height, and GalleryViewPager's calls to its parent's touch interception. Each test builds plain
 * views and a few anonymous adapters, then measures, lays out or sends touches by hand, because no
 * real window is used.
 */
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
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity whose
     * context the views are built from.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void badgeSitsOnItsTargetAndCounts() {
        LinearLayout parent = new LinearLayout(activity);
        TextView target = new TextView(activity);
        // A sibling is placed first so that the target sits at index 1. The test can then see that
        // the wrapping frame takes that same index.
        parent.addView(new View(activity));
        parent.addView(target);
        BadgeView badge = new BadgeView(activity, target);
        // The constructor is expected to leave a FrameLayout in the target's old slot, holding the
        // target first and the badge second.
        FrameLayout frame = (FrameLayout) parent.getChildAt(1);
        assertSame(target, frame.getChildAt(0));
        assertSame(badge, frame.getChildAt(1));
        // A new badge starts hidden, with visibility GONE.
        assertFalse(badge.isShown());
        assertEquals(View.GONE, badge.getVisibility());

        // The position is set before show, and show is expected to turn POSITION_BOTTOM_LEFT into
        // the frame gravity Gravity.BOTTOM | Gravity.LEFT.
        badge.setPosition(BadgeView.POSITION_BOTTOM_LEFT);
        badge.show();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge was visible, so toggle is expected to hide it again.
        badge.toggle();
        assertEquals(View.GONE, badge.getVisibility());
        // The text "x" is not a number, and the next assertion expects counting to start from 0.
        // So 0 + 3 gives 3, then 3 - 2 gives 1.
        badge.setText("x");
        assertEquals(3, badge.increment(3));
        assertEquals(1, badge.decrement(2));
    }

    @Test
    public void circleImageMasksOutsideTheOval() {
        CircleImage image = new CircleImage(activity);
        // Layout gives the view a 40 by 40 size, so the mask has real dimensions to draw into.
        image.layout(0, 0, 40, 40);
        Bitmap mask = image.createMask();
        // The oval fills the 40 by 40 box with its centre at (20, 20). The centre pixel is opaque
        // black. The corner pixel (1, 1) lies about 26.9 px from the centre, past the 20 px
        // radius, so it stays transparent.
        assertEquals(Color.BLACK, mask.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, mask.getPixel(1, 1));
    }

    @Test
    public void gridShowsAllRowsAndPagerLetsTheParentScrollPastItsEnds() {
        MyGridView grid = new MyGridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(new android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9"}) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View cell = new View(activity);
                cell.setMinimumHeight(50);
                return cell;
            }
        });
        // Nine cells in 3 columns make 3 rows of 50 px, so 150 px. The AT_MOST limit of 100 is
        // expected to be ignored, so every row shows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(150, grid.getMeasuredHeight());

        // A one-element array lets the anonymous parent write the flag from its override.
        boolean[] disallowed = new boolean[1];
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        GalleryViewPager pager = new GalleryViewPager(activity);
        parent.addView(pager);
        java.util.List<View> pages = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new View(activity));
        }
        // The adapter never adds page views. Only getCount matters for knowing whether the current
        // page is the last one.
        pager.setAdapter(new android.support.v4.view.PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Measuring and laying out gives the pager its 300 px width, so a 50 px drag counts as a
        // real horizontal move.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 200);
        // On the middle page, a drag from x 100 to x 50 pulls toward the next page. The pager is
        // expected to ask its parent not to intercept.
        pager.setCurrentItem(1);
        pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        pager.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 50, 10, 0));
        assertTrue(disallowed[0]);
        // On the last page there is no next page. The same drag is expected to pass false, which
        // lets the parent take the scroll.
        pager.setCurrentItem(2);
        pager.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        pager.onTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_MOVE, 50, 10, 0));
        assertFalse(disallowed[0]);
    }
}
