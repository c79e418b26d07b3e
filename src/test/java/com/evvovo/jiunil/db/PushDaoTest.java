/*
 * Robolectric tests of PushDao's message store: the cap of fifty with the oldest dropped first,
 * lookup by id and key, update, and removal by key or by object.
 */
package com.evvovo.jiunil.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evvovo.jiunil.model.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushDaoTest {
    /**
     * Builds a message with only subtitle and icon url set; the id that getById looks up is given
     * by the dao on add and read back with getTitle.
     */
    private static ListItem message(String title, String url) {
        ListItem item = new ListItem();
        item.setSubtitle(title);
        item.setIconUrl(url);
        return item;
    }

    @Test
    public void keepsAtMostFiftyMessagesDroppingTheOldest() {
        PushDao dao = PushDao.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 51; i++) {
            dao.add(message("m" + i, "http://u/" + i));
        }
        // 51 adds into a cap of 50 drop the first, id 1, so the oldest left is m2.
        assertEquals(50, dao.size());
        assertNull(dao.getById("1"));
        assertEquals("m2", ((ListItem) dao.getAll().get(0)).getSubtitle());

        ListItem second = dao.getById("2");
        second.setSubtitle("changed");
        dao.update(second);
        assertEquals("changed", ((ListItem) dao.getByKey("2")).getSubtitle());
        dao.removeByKey("2");
        assertNull(dao.getById("2"));
        assertEquals(49, dao.size());
    }

    @Test
    public void deleteRemovesTheMessageItIsGiven() {
        PushDao dao = PushDao.getInstance(RuntimeEnvironment.getApplication());
        dao.add(message("gone", "http://u/gone"));
        // Counts relative to the current size, since getInstance may return a dao that already
        // holds messages.
        int before = dao.size();
        ListItem added = (ListItem) dao.getAll().get(before - 1);
        dao.delete(added);
        assertEquals(before - 1, dao.size());
        assertNull(dao.getById(added.getTitle()));
    }
}
