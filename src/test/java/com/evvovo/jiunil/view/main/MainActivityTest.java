/*
 * Drives the main shop list from a running screen: first-page fields, filter tabs, paging, failure
 * hints, relocation and search. Each test waits for the first page in setup and stops the backend
 * afterwards. Filters, relocation and search each reload the list and change what later pages and
 * refreshes fetch. The later tests check that this state survives retries, refreshes and paging.
 * Search is opened for a result, and its result is passed back to main by hand.
 */
package com.evvovo.jiunil.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovo.jiunil.AppDriver;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.model.NearbyShop;
import com.evvovo.jiunil.model.SearchTypeItem;
import com.evvovo.jiunil.view.detail.DetailActivity;
import com.evvovo.jiunil.view.function.SearchActivity;
import com.evvovo.jiunil.view.function.SearchAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void start() throws Exception {
        // Setup waits for the first rows, so every test starts from a filled list.
        main = AppDriver.startAtMain();
        list = main.findViewById(R.id.list);
        AppDriver.idleUntil(() -> list.getCount() > 0);
    }

    @After
    public void stop() {
        Backend.stop();
    }

    /**
     * Names are read from the adapter's items, not from views, so rows off screen are counted too.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((NearbyShop) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Both the row count and the hidden loading view are needed, because a reload can briefly show
     * the old count.
     */
    private void waitForNames(int count) {
        AppDriver.idleUntil(() -> list.getCount() == count && !main.findViewById(R.id.loading).isShown());
    }

    /**
     * Tapping a tab opens its popup. The option's view is built by the grid's own adapter and then
     * passed to the item click, so the same handler runs as for a tap.
     */
    private void choose(int tab, int option) {
        main.findViewById(tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv);
        grid.performItemClick(grid.getAdapter().getView(option, null, grid), option, option);
    }

    /** Taps the search icon and opens the search screen that Main asked for. */
    private SearchActivity openSearch() {
        // Main starts search for a result but the screen is not launched, so it is built from the
        // recorded request intent.
        main.findViewById(R.id.search_icon).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        return org.robolectric.Robolectric.buildActivity(SearchActivity.class, request).setup().get();
    }

    @Test
    public void listsTheFirstPageWithEachShopsOwnFields() {
        assertEquals(5, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("楼外楼", text(first, R.id.title));
        assertEquals("地址：西湖区孤山路30号", text(first, R.id.address));
        assertEquals("距离：0.4km", text(first, R.id.distance));
        assertEquals("10", text(first, R.id.score));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rank).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.hui).getVisibility());
        // Position 3 is drawn into the view first built for position 0. The rank must switch from
        // icon to text, so a reused row is reset and does not keep the old display.
        View recycled = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
        assertEquals("知味观", text(recycled, R.id.title));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.rank_font).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.rank_icon).getVisibility());
        View second = list.getChildAt(1);
        assertEquals("外婆家", text(second, R.id.title));
        // Rows without a rank keep its space (INVISIBLE), while the discount mark is removed
        // (GONE).
        assertEquals(View.INVISIBLE, second.findViewById(R.id.rank).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.hui).getVisibility());

        second.performClick();
        assertEquals("104", AppDriver.next(DetailActivity.class).getIntent().getStringExtra("Id"));
    }

    @Test
    public void filtersReloadTheListForTheChosenOption() {
        // A tapped tab turns the header red, and choosing an option reloads the list.
        main.findViewById(R.id.main_bottom1).performClick();
        assertEquals(main.getResources().getColor(R.color.red_header), ((TextView) main.findViewById(R.id.main_bottom1)).getCurrentTextColor());
        choose(R.id.main_bottom1, 1);
        waitForNames(5);
        assertEquals(List.of("外婆家", "西堤牛排", "鼎泰丰", "绿茶餐厅", "隐泉日料"), names());

        choose(R.id.main_bottom3, 3);
        waitForNames(1);
        assertEquals(List.of("隐泉日料"), names());

        // The area tab's grid lists plain strings. A click without a view still reloads the list,
        // closes the popup and turns the tab black again.
        main.findViewById(R.id.main_bottom2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv);
        assertEquals("滨江区", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);
        waitForNames(3);
        assertEquals(List.of("隐泉日料", "炉鱼烧烤", "一兰拉面"), names());
        assertFalse(popup.isShowing());
        assertEquals(main.getResources().getColor(R.color.black), ((TextView) main.findViewById(R.id.main_bottom2)).getCurrentTextColor());
    }

    @Test
    public void pagingAppendsReloadsAndEnds() {
        // Paging goes 5, 10, 12 with no repeats, and a further pull only brings the all-loaded
        // toast.
        AppDriver.pull(list, false);
        waitForNames(10);
        AppDriver.pull(list, false);
        waitForNames(12);
        assertEquals(12, new HashSet<>(names()).size());
        AppDriver.pull(list, false);
        AppDriver.idle();
        assertEquals("数据已全部加载", AppDriver.toast());

        // Refreshing returns to the first page.
        AppDriver.pull(list, true);
        waitForNames(5);
        assertEquals("楼外楼", names().get(0));

        // With no network, the toast appears at once.
        AppDriver.network(false);
        AppDriver.pull(list, false);
        assertEquals("网络异常", AppDriver.toast());
        AppDriver.network(true);

        // With the backend stopped, a failed page keeps the rows already shown.
        Backend.stop();
        AppDriver.pull(list, false);
        AppDriver.idleUntil(() -> main.getString(R.string.req_fail).equals(AppDriver.toast()));
        assertEquals(5, list.getCount());
    }

    @Test
    public void withNoRowsAFailureShowsTheHintAndATapRetries() throws Exception {
        // Choosing a filter offline clears the list and shows the hint. The first tap with the
        // backend stopped fails again; after a restart a tap loads the chosen filter's page, so
        // the filter survives retries.
        AppDriver.network(false);
        choose(R.id.main_bottom1, 1);
        View hint = main.findViewById(R.id.hint);
        assertTrue(hint.isShown());
        AppDriver.network(true);
        Backend.stop();
        hint.performClick();
        AppDriver.idleUntil(() -> hint.isShown() && !main.findViewById(R.id.loading).isShown());
        Backend.start();
        hint.performClick();
        waitForNames(5);
        assertEquals("外婆家", names().get(0));
        assertFalse(hint.isShown());
    }

    @Test
    public void afterAFailedFirstLoadTheHintBringsTheListAndItsHotSearches() throws Exception {
        // The first load fails with the backend stopped; after a restart a tap on the hint loads
        // both the list and the five hot searches that search shows.
        Backend.stop();
        main = AppDriver.launchTo(MainActivity.class);
        list = main.findViewById(R.id.list);
        View hint = main.findViewById(R.id.hint);
        AppDriver.idleUntil(hint::isShown);
        Backend.start();
        hint.performClick();
        waitForNames(5);
        assertEquals(5, ((GridView) openSearch().findViewById(R.id.gv)).getCount());
    }

    @Test
    public void relocationReloadsForTheNewPlaceAndCancelKeepsIt() {
        TextView address = main.findViewById(R.id.address_curr);
        // Tapping the address asks before switching, and cancel leaves the address as it was.
        address.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否切换到当前定位？", ((TextView) dialog.findViewById(R.id.tip)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("浙江省杭州市西湖区北山街", address.getText().toString());

        // After a new fix is confirmed, the list reloads around it and the address shows the new
        // place.
        AppDriver.giveLocation(30.2060, 120.2140, "浙江省杭州市滨江区星光大道");
        address.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        AppDriver.idleUntil(() -> list.getCount() > 0 && "一兰拉面".equals(names().get(0)));
        assertEquals("浙江省杭州市滨江区星光大道", address.getText().toString());
        assertEquals(5, list.getCount());
    }

    @Test
    public void aRecreatedScreenLocatesAloneAndTheOldOneHearsNothing() {
        org.robolectric.android.controller.ActivityController<MainActivity> screen = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = screen.get();
        // The screen is recreated, and only the new instance may receive the fix; the old one's
        // flag stays false.
        screen.recreate();
        AppDriver.giveLocation(30.2060, 120.2140, "浙江省杭州市滨江区星光大道");
        screen.get().findViewById(R.id.address_curr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        AppDriver.idleUntil(() -> screen.get().locationReceived);
        assertFalse(old.locationReceived);
    }

    @Test
    public void aRelocationAfterAFilterPagesTheListNearTheNewPlace() {
        // A relocation after a filter reloads near the new place, and the next page brings 5 more
        // distinct shops, so paging follows the new place.
        choose(R.id.main_bottom3, 1);
        waitForNames(5);
        AppDriver.giveLocation(30.3200, 120.1420, "浙江省杭州市拱墅区大关路");
        main.findViewById(R.id.address_curr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        AppDriver.idleUntil(() -> list.getCount() == 5 && "胡同烤肉".equals(names().get(0)));
        AppDriver.pull(list, false);
        waitForNames(10);
        assertEquals(10, new HashSet<>(names()).size());
    }

    @Test
    public void searchByKeywordAndByHotSearch() {
        SearchActivity search = openSearch();
        Intent request = search.getIntent();
        GridView hot = search.findViewById(R.id.gv);
        assertEquals(5, hot.getCount());

        EditText keyword = search.findViewById(R.id.header_title);
        // A keyword of only spaces gets the prompt toast and leaves search open.
        keyword.setText("  ");
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索关键字", AppDriver.toast());
        assertFalse(search.isFinishing());

        keyword.setText("湖墅");
        search.findViewById(R.id.search).performClick();
        assertTrue(search.isFinishing());
        // The result is handed back to main by hand.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitForNames(2);
        assertEquals(List.of("外婆家", "鼎泰丰"), names());
        AppDriver.pull(list, true);
        // The refresh must end past the first page with the same two rows, so it repeats the
        // keyword search.
        AppDriver.idleUntil(() -> main.shopListState.isFirstPage() == false && list.getCount() == 2);
        assertEquals(List.of("外婆家", "鼎泰丰"), names());

        // A second search screen from the same request returns the first hot search, which lists
        // one shop.
        SearchActivity again = org.robolectric.Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        GridView grid = again.findViewById(R.id.gv);
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(main).receiveResult(request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        waitForNames(1);
        assertEquals(List.of("海底捞火锅"), names());

        // Eighteen items are more than the five hot searches, and the last one must still get its
        // own label.
        List<SearchTypeItem> many = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            many.add(new SearchTypeItem());
            many.get(i).setName("类" + i);
        }
        ((SearchAdapter) grid.getAdapter()).setItems(many);
        assertEquals("类17", text(grid.getAdapter().getView(17, null, grid), R.id.title));
    }

    @Test
    public void aKeywordWithASpaceComesBackAsAList() {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.header_title)).setText("孤山 路");
        search.findViewById(R.id.search).performClick();
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitForNames(0);
        assertFalse(main.findViewById(R.id.hint).isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the prompt, and a second one right after exits the app
        // and finishes the screen.
        assertFalse(AppDriver.exits(() -> main.dispatchKeyEvent(back)));
        assertEquals("再按一次退出应用", AppDriver.toast());
        assertTrue(AppDriver.exits(() -> main.dispatchKeyEvent(back)));
        assertTrue(main.isFinishing());
    }
}
