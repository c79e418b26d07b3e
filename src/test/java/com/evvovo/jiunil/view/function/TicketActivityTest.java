/*
 * Tests the coupon list opened from the main screen's header: paged loading with icons that show
 * whether a coupon is expired, load-more until the end, refresh, and opening a coupon's shop. Each
 * test starts at main, opens the list in setup and stops the backend afterwards. The failure cases
 * use the driver's network switch and stop the backend to reach the toast and hint paths.
 */
package com.evvovo.jiunil.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.jiunil.AppDriver;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.model.ActivityList;
import com.evvovo.jiunil.view.detail.DetailActivity;
import com.evvovo.jiunil.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {
    private MainActivity main;
    private TicketActivity tickets;
    private ListView list;

    @Before
    public void start() throws Exception {
        main = AppDriver.startAtMain();
        // The coupon screen is opened in setup, so each test begins with its first page loading.
        open();
    }

    /**
     * Opening taps the header coupon button and picks up the started coupon screen, replacing the
     * stored screen and list; it is reused after stopping the backend.
     */
    private void open() {
        main.findViewById(R.id.header_quan).performClick();
        tickets = AppDriver.next(TicketActivity.class);
        list = tickets.findViewById(R.id.list);
    }

    @After
    public void stop() {
        Backend.stop();
    }

    private void waitForRows(int count) {
        // A row count alone is not enough, because the loading view may still be shown; both must
        // settle.
        AppDriver.idleUntil(() -> list.getCount() == count && !tickets.findViewById(R.id.loading).isShown());
    }

    @Test
    public void pagesOfCouponsWithIconsReloadEndAndOpenTheShop() {
        waitForRows(5);
        assertEquals("贵宾券", ((TextView) tickets.findViewById(R.id.header_title)).getText().toString());
        View first = list.getChildAt(0);
        assertEquals("楼外楼贵宾券", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // A valid coupon shows the ticket icon and an expired one the invalid icon, read from the
        // drawable's resource id.
        assertEquals(R.drawable.icon_ticket, org.robolectric.Shadows.shadowOf(((ImageView) first.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        View expired = list.getChildAt(1);
        assertEquals("知味观早点券", ((TextView) expired.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.icon_ticket_invalid, org.robolectric.Shadows.shadowOf(((ImageView) expired.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // Pulling up loads more: 5 rows become 6, and the next pull only brings the all-loaded
        // toast.
        AppDriver.pull(list, false);
        waitForRows(6);
        AppDriver.pull(list, false);
        AppDriver.idleUntil(() -> "数据已全部加载".equals(AppDriver.toast()));

        // Refreshing goes back to 5 rows, and distinct ids show that no old rows were kept.
        AppDriver.pull(list, true);
        waitForRows(5);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((ActivityList) list.getAdapter().getItem(i)).getId());
        }
        assertEquals(5, ids.size());

        list.getChildAt(0).findViewById(R.id.ll_info).performClick();
        // Tapping a coupon's info area opens its shop with id "101".
        assertEquals("101", AppDriver.next(DetailActivity.class).getIntent().getStringExtra("Id"));
    }

    @Test
    public void failureAndNoNetworkShowTheHintOrAToast() throws Exception {
        waitForRows(5);
        // With no network the toast appears at once, since no request is made.
        AppDriver.network(false);
        AppDriver.pull(list, false);
        assertEquals("网络异常", AppDriver.toast());
        AppDriver.network(true);
        Backend.stop();
        AppDriver.pull(list, false);
        AppDriver.idleUntil(() -> tickets.getString(R.string.req_fail).equals(AppDriver.toast()));

        tickets.findViewById(R.id.header_back).performClick();
        assertTrue(tickets.isFinishing());
    }

    @Test
    public void aFailedFirstLoadShowsTheHintOnTopAndATapLists() throws Exception {
        // The backend is stopped before opening, so the first load fails and the hint shows once
        // loading has ended; after a restart a tap on the hint lists the coupons.
        Backend.stop();
        open();
        View hint = tickets.findViewById(R.id.hint);
        AppDriver.idleUntil(() -> hint.isShown() && !tickets.findViewById(R.id.loading).isShown());
        Backend.start();
        hint.performClick();
        waitForRows(5);
    }
}
