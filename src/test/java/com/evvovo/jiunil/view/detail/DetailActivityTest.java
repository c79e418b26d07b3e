/*
 * Exercises the shop detail screen, opened by tapping a row of the main list. The tests check the
 * loaded fields, the banner that turns by itself, the service grid, voting, claiming the coupon
 * and route navigation. Each test starts at a main screen that is already running and stops the
 * backend afterwards. The failure cases stop the backend at chosen moments so that only the next
 * request fails. The vote and coupon tests reopen the shop to show that the server kept the
 * change.
 */
package com.evvovo.jiunil.view.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvovo.jiunil.AppDriver;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // Each test begins from a main screen produced by the driver, with its list being loaded.
        main = AppDriver.startAtMain();
    }

    @After
    public void stop() {
        Backend.stop();
    }

    /** Opens the shop at this row of the main list, as a tap does, and waits for it to load. */
    private DetailActivity open(int row) {
        ListView list = main.findViewById(R.id.list);
        // The list is filled asynchronously, so the wait ends only when the wanted row exists.
        AppDriver.idleUntil(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        DetailActivity detail = AppDriver.next(DetailActivity.class);
        // Loading ends in either the content view or the hint, so waiting for either covers
        // success and failure.
        AppDriver.idleUntil(() -> detail.findViewById(R.id.sv).isShown() || detail.findViewById(R.id.hint).isShown());
        return detail;
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTappedShopWithBannerServicesAndVotes() {
        DetailActivity detail = open(0);
        assertEquals("楼外楼", text(detail, R.id.header_title));
        assertEquals("楼外楼", text(detail, R.id.title));
        assertEquals("￥180元/位", text(detail, R.id.fee));
        assertEquals("湖景雅致", text(detail, R.id.envir));
        assertEquals("适合家人、聚餐", text(detail, R.id.intro1));
        assertEquals("地址：西湖区孤山路30号", text(detail, R.id.address));
        assertEquals("电话：0571-87969023", text(detail, R.id.tel));
        assertEquals("营业时间：10:30-21:00", text(detail, R.id.time));
        // Hate, common and love counts are read in that order.
        assertEquals("2/10/40", text(detail, R.id.hate_value) + "/" + text(detail, R.id.common_value) + "/" + text(detail, R.id.love_value));
        assertEquals(3, detail.pager.getAdapter().getCount());
        LinearLayout dots = detail.findViewById(R.id.pager_index);
        // The three banner pages go with six children in the index strip.
        assertEquals(6, dots.getChildCount());

        // The banner advances every 4 seconds and wraps from the last page back to the first, and
        // currentPage follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, detail.pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, detail.pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, detail.pager.getCurrentItem());
        assertEquals(0, detail.currentPage);

        android.widget.GridView services = detail.findViewById(R.id.fuwu_gv);
        assertEquals("免费wifi", ((TextView) services.getAdapter().getItem(0)).getText().toString());
        assertEquals("支持刷卡", ((TextView) services.getAdapter().getItem(1)).getText().toString());
        assertEquals("免费停车", ((TextView) services.getAdapter().getItem(2)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_quan).getVisibility());

        // The second row's shop has no coupon, so the whole coupon section is gone.
        DetailActivity noCoupon = open(1);
        assertEquals(View.GONE, noCoupon.findViewById(R.id.ll_quan).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheHintAndATapLoadsAgain() throws Exception {
        // The backend is stopped before the shop is opened, so the first load fails and the hint
        // appears; after a restart a tap on the hint loads the shop.
        Backend.stop();
        DetailActivity detail = open(0);
        assertTrue(detail.findViewById(R.id.hint).isShown());
        Backend.start();
        detail.findViewById(R.id.hint).performClick();
        AppDriver.idleUntil(() -> detail.findViewById(R.id.sv).isShown());
        assertEquals("楼外楼", text(detail, R.id.title));
    }

    @Test
    public void votesOnceThenSaysAlreadyVotedOrFailed() {
        DetailActivity detail = open(0);
        detail.findViewById(R.id.love).performClick();
        // The love count rises from 40 to 41 while the others stay as they were, and the other
        // choices stop taking taps.
        AppDriver.idleUntil(() -> "41".equals(text(detail, R.id.love_value)));
        assertEquals("2", text(detail, R.id.hate_value));
        assertFalse(detail.findViewById(R.id.hate).isClickable());

        // Reopening shows the count kept by the server, and another vote only brings the
        // already-voted toast.
        DetailActivity again = open(0);
        assertEquals("41", text(again, R.id.love_value));
        again.findViewById(R.id.hate).performClick();
        AppDriver.idleUntil(() -> "您已评论".equals(AppDriver.toast()));

        // With the backend gone, a vote ends in the failure toast.
        Backend.stop();
        again.findViewById(R.id.common).performClick();
        AppDriver.idleUntil(() -> "评论失败".equals(AppDriver.toast()));
    }

    @Test
    public void closingTheTicketDialogClaimsTheCoupon() {
        DetailActivity detail = open(0);
        assertEquals("满200减30", text(detail, R.id.mess));
        detail.findViewById(R.id.vip_quan).performClick();
        Dialog ticket = ShadowDialog.getLatestDialog();
        assertEquals("楼外楼贵宾券", ((TextView) ticket.findViewById(R.id.title)).getText().toString());
        assertEquals("2099-12-31", ((TextView) ticket.findViewById(R.id.date)).getText().toString());
        // Dismissing the ticket dialog is what claims the coupon: the label turns to claimed, the
        // button stops taking taps, and reopening shows the same.
        ticket.dismiss();
        AppDriver.idleUntil(() -> "已领取".equals(text(detail, R.id.vip_quan_tv)));
        assertFalse(detail.findViewById(R.id.vip_quan).isClickable());

        DetailActivity again = open(0);
        assertEquals("已领取", text(again, R.id.vip_quan_tv));
        assertFalse(again.findViewById(R.id.vip_quan).isClickable());
    }

    @Test
    public void aFailedClaimSaysSo() {
        DetailActivity detail = open(0);
        detail.findViewById(R.id.vip_quan).performClick();
        // The backend is stopped between showing and dismissing the dialog, so the claim fails and
        // the label stays unclaimed.
        Backend.stop();
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.idleUntil(() -> "使用失败".equals(AppDriver.toast()));
        assertEquals("领取贵宾券", text(detail, R.id.vip_quan_tv));
    }

    @Test
    public void navigationOpensTheRouteToTheShop() {
        DetailActivity detail = open(0);
        detail.findViewById(R.id.nav).performClick();
        RoutePlanDemo route = AppDriver.next(RoutePlanDemo.class);
        // The route screen gets the shop's latitude. Its labels show the shop as the end and the
        // current address as the start, each with coordinates.
        assertEquals("30.256", route.getIntent().getStringExtra("Lat"));
        assertEquals("终点：西湖区孤山路30号 (30.256, 120.145)", ((TextView) route.findViewById(R.id.route_to)).getText().toString());
        assertEquals("起点：浙江省杭州市西湖区北山街 (30.259, 120.147)", ((TextView) route.findViewById(R.id.route_from)).getText().toString());
        route.findViewById(R.id.header_back).performClick();
        assertTrue(route.isFinishing());
    }
}
