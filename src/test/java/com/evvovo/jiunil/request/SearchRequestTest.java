/*
 * Checks that each nearby-search filter type and the keyword and area searches put their own
 * parameter into the request URL. Each task is run directly against a local backend that is
 * started before every test and stopped after it, and the tests then read the URL, error code and
 * result list.
 */
package com.evvovo.jiunil.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvovo.jiunil.model.NearbyShop;
import com.project.core.context.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The rule the main list rests on: each option's request parameter. */
@RunWith(RobolectricTestRunner.class)
public class SearchRequestTest {
    @Before
    public void start() throws Exception {
        // The app context is set up before the backend starts, so it is ready before any task
        // runs.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Backend.start();
    }

    @After
    public void stop() {
        Backend.stop();
    }

    /**
     * Every nearby task uses the same coordinates, token, page size 5 and channel, so only the
     * type, value and page differ. It is run on the calling thread, so its URL, error code and
     * list can be read as soon as it returns.
     */
    private NearbySearchTask nearby(String type, String value, int page) {
        NearbySearchTask task = new NearbySearchTask("30.2590", "120.1470", "token", 5, page, "jiunil", type, value);
        task.run();
        return task;
    }

    @Test
    public void eachFilterTypeSendsItsOwnParameter() {
        // Each pair is a filter type and the parameter name it must send with value 1. For
        // example, type "2" must give both "type=2" and "fitgroupsnum=1" in the URL.
        String[][] cases = {{"2", "fitgroupsnum"}, {"3", "aspend"}, {"4", "distance"}, {"6", "stid"}};
        for (String[] c : cases) {
            NearbySearchTask task = nearby(c[0], "1", 1);
            assertTrue(task.getUrl(), task.getUrl().contains("type=" + c[0]) && task.getUrl().contains(c[1] + "=1"));
            assertEquals(0, task.getErrorCode());
        }
        // The price filter (type 3) with value "0" must put this shop first.
        NearbySearchTask byPrice = nearby("3", "0", 1);
        assertEquals("新白鹿餐厅", ((NearbyShop) byPrice.getList().get(0)).getName());

        // Type "7" searches by keyword and type "8" by area detail item. The area query for item 3
        // returns three shops.
        SearchTask keyword = new SearchTask("30.2590", "120.1470", "token", 5, 1, "jiunil", "7", "楼");
        keyword.run();
        assertTrue(keyword.getUrl().contains("searchwords="));
        assertEquals(1, keyword.getList().size());
        SearchTask area = new SearchTask("30.2590", "120.1470", "token", 5, 1, "jiunil", "8", "3");
        area.run();
        assertTrue(area.getUrl().contains("areadetailitemid=3"));
        assertEquals(3, area.getList().size());
    }
}
