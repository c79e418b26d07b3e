/*
 * Feeds sparse JSON to the ShopInfo and ActivityList parsers and checks each field's fallback
 * value.
 */
package com.evvovo.jiunil.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Missing or null fields fall back instead of failing the whole answer. */
@RunWith(RobolectricTestRunner.class)
public class ModelParseTest {
    @Test
    public void shopInfoFallsBackOnMissingFields() throws Exception {
        // phone is null and addr is absent, both giving ""; an empty img array gives null images,
        // no activity gives null; services keep numbers while comments become strings.
        ShopInfo shop = new ShopInfo().parse(new JSONObject("{\"name\":\"楼外楼\",\"phone\":null,\"img\":[],\"service\":[1,3],\"comments\":[1,2,3]}"));
        assertEquals("楼外楼", shop.getName());
        assertEquals("", shop.getPhone());
        assertEquals("", shop.getAddr());
        assertNull(shop.getImages());
        assertNull(shop.getActivity());
        assertEquals(3, shop.getServices().get(1));
        assertEquals("3", shop.getComments().get(2));

        // Only aid is present, so ActivityInfo.parse gives -1 for exist and "" for name.
        ActivityInfo coupon = new ShopInfo().parse(new JSONObject("{\"activity\":{\"aid\":\"9\"}}")).getActivity();
        assertEquals("9", coupon.getActivityId());
        assertEquals(-1, coupon.getExist());
        assertEquals("", coupon.getName());
    }

    @Test
    public void activityListFallsBackOnMissingFields() throws Exception {
        // The first item lacks overdue and id, falling back to -1 and ""; the second carries
        // overdue 1.
        List items = new ActivityList().parse(new JSONObject("{\"activityitem\":[{\"name\":\"券\"},{\"overdue\":1,\"id\":\"7\"}]}"));
        ActivityList first = (ActivityList) items.get(0);
        assertEquals(-1, first.getOverdue());
        assertEquals("", first.getId());
        assertEquals("券", first.getName());
        assertEquals(1, ((ActivityList) items.get(1)).getOverdue());
        // A null array yields an empty list, while a null object yields null.
        assertEquals(0, new ActivityList().parse(new JSONObject("{\"activityitem\":null}")).size());
        assertNull(new ActivityList().parse(null));
    }
}
