package com.evvovo.jiunil.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evvovo.jiunil.model.ActivityList;
import com.evvovo.jiunil.request.CommentListTask;
import com.evvovo.jiunil.request.DetailTask;
import com.evvovo.jiunil.request.RouteListTask;
import com.evvovo.jiunil.request.SearchTask;
import com.project.core.context.AppContext;
import com.project.core.listener.BaseTask;
import com.project.core.listener.TaskListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** Each create*Entry runs its task on the worker pool and reports its code to the listener. */
@RunWith(RobolectricTestRunner.class)
public class ItemFactoryTest {
    private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    private final TaskListener listener = (code, task) -> results.add(new Object[] {code, task});
    private final ItemFactory factory = ItemFactoryImpl.getInstance();
    private Backend backend;

    @Before
    public void start() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        backend = Backend.start();
    }

    @After
    public void stop() {
        Backend.stop();
    }

    private BaseTask expect(int code) throws InterruptedException {
        Object[] result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        assertEquals(code, result[0]);
        return (BaseTask) result[1];
    }

    @Test
    public void listsDetailAndCouponPages() throws Exception {
        factory.createListEntry(listener, "30.2590", "120.1470", "t", 5, 1, "jiunil", "5", "");
        SearchTask search = (SearchTask) expect(1020);
        assertEquals(5, search.getList().size());
        assertEquals(4, search.getDetail().getAreas().size());
        assertEquals("杭州市", search.getDetail().getParentAreaName());
        assertEquals(5, search.getOtherList().size());

        factory.createActivityEntry(listener, "30.2590", "120.1470", "t", 5, 1, "jiunil", "2", "0");
        expect(1010);

        factory.createShopEntry(listener, "t", "jiunil", "1", "103");
        assertEquals("海底捞火锅", ((DetailTask) expect(1012)).getDetail().getName());
        factory.createShopEntry(listener, "t", "jiunil", "1", "999");
        expect(1013);

        factory.createCounterEntry(listener, "t", 5, 2, "jiunil");
        RouteListTask page = (RouteListTask) expect(1050);
        assertEquals("清酒券", ((ActivityList) page.getList().get(0)).getName());
        assertEquals("0", page.getInfo().getToken());
    }

    @Test
    public void votesAndClaimsReportTheirOutcomes() throws Exception {
        factory.createCommentEntry(listener, "t", "104", "jiunil", 2);
        assertEquals("16", ((CommentListTask) expect(1016)).getComments().get(1));
        factory.createCommentEntry(listener, "t", "104", "jiunil", 3);
        expect(1018);
        factory.createCommentEntry(listener, "t", "999", "jiunil", 3);
        expect(1017);

        factory.createMenuEntry(listener, "t", "105", "9005", "jiunil", 1);
        expect(1014);
        factory.createMenuEntry(listener, "t", "105", "9005", "jiunil", 1);
        expect(1015);
    }

    @Test
    public void recordsTheLocationOrRefusesABadOne() throws Exception {
        factory.createAreaEntry(listener, "30.2590", "120.1470", "t", "x", "西湖区");
        expect(1000);
        assertEquals("西湖区", backend.locations.get(0)[2]);
        factory.createAreaEntry(listener, "north", "120.1470", "t", "x", "西湖区");
        expect(1001);
    }
}
