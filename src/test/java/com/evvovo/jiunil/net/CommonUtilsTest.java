/*
 * Robolectric tests of CommonUtils date helpers, min and max, the token format, the shared loading
 * dialog, and PageCounter's paging state.
 */
package com.evvovo.jiunil.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evvovo.jiunil.R;
import com.evvovo.jiunil.model.PageCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The app's helpers: dates, min and max, the token, the loading dialog, and the page counter. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void datesMinMaxAndToken() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The expected text is computed from today's calendar, so the check holds on any day.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(tomorrow.getTime()), CommonUtils.formatDateAfterDays(1, "yyyyMMdd"));
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        // An offset of -1 must give the first day of the previous month, built here as that
        // month's year-month plus -01.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(first.getTime()) + "-01", CommonUtils.formatFirstDayOfMonthOffset(-1, "yyyy-MM-dd"));
        assertEquals("2026-03-05", CommonUtils.convertDateFormat("20260305"));
        // Text that does not parse as yyyyMMdd gives an empty string instead of an exception.
        assertEquals("", CommonUtils.convertDateFormat("bad"));
        assertEquals(-2f, CommonUtils.min(new float[] {3, -2, 5}), 0);
        assertEquals(5f, CommonUtils.max(new float[] {3, -2, 5}), 0);
        // An empty array gives 0 from max.
        assertEquals(0f, CommonUtils.max(new float[0]), 0);
        assertTrue(CommonUtils.generateToken().matches("[0-9a-f]{32}"));
    }

    @Test
    public void loadingDialogShowsItsMessageAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is kept in CommonUtils' static loadingDialog field, which the test reads
        // directly.
        CommonUtils.showLoadingCancelable(activity, "使用贵宾券", true);
        assertTrue(CommonUtils.loadingDialog.isShowing());
        assertEquals("使用贵宾券", ((TextView) CommonUtils.loadingDialog.findViewById(R.id.loading_msg)).getText().toString());
        CommonUtils.dismissLoading();
        assertFalse(CommonUtils.loadingDialog.isShowing());
    }

    @Test
    public void pageCounterCompletesAndResets() {
        PageCounter counter = new PageCounter(20);
        assertFalse(counter.isComplete());
        // With total 30, 20 loaded is not yet complete, while 30 loaded is.
        counter.setTotal(30);
        counter.setLoaded(20);
        assertFalse(counter.isComplete());
        counter.setLoaded(30);
        assertEquals(1, counter.nextPage());
        assertTrue(counter.isComplete());
        // reset marks the counter dirty, clears completion and puts the page back to 0.
        counter.reset();
        assertTrue(counter.isDirty());
        assertFalse(counter.isComplete());
        assertEquals(0, counter.getPage());
    }
}
