/*
 * Checks the DataManager singleton: items stored by type and id, the action code each change sends
 * to a type's listeners, and plain Exceptions for calls on a type that is not registered. Because
 * the instance is shared across tests, @Before resets it and registers the news-type listener
 * again each time.
 */
package com.project.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DataManagerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Each notification is recorded as "action:id", and a null item is recorded as "null".
     */
    private final DataListener listener = (type, action, item) -> events.add(action + ":" + (item == null ? null : item.getId()));
    private final DataManager manager = DataManager.getInstance();

    private static DataItem item(String id) {
        return new DataItem() {
            @Override
            public DataType getType() {
                return DataType.DATA_MESSAGE_NEWS;
            }

            @Override
            public String getId() {
                return id;
            }
        };
    }

    @Before
    public void reset() {
        // The reset must come before the listener is added, because state left by an earlier test
        // would otherwise carry over.
        manager.reset();
        manager.addListener(DataType.DATA_MESSAGE_NEWS, listener);
    }

    @Test
    public void itemsByTypeAndIdWithTheirNotifications() {
        DataItem a = item("a");
        manager.addItem(a);
        manager.addItem(item("b"));
        assertSame(a, manager.getItem(DataType.DATA_MESSAGE_NEWS, "a"));
        DataItem a2 = item("a");
        // Replacing by the same id "a" returns the item it displaced, and the listener hears
        // action 2.
        assertSame(a, manager.replaceItem(a2));
        assertSame(a2, manager.removeByKey(DataType.DATA_MESSAGE_NEWS, "a"));
        assertEquals(1, manager.getItems(DataType.DATA_MESSAGE_NEWS).size());
        manager.clearItems(DataType.DATA_MESSAGE_NEWS);
        assertEquals(0, manager.getItems(DataType.DATA_MESSAGE_NEWS).size());
        manager.removeType(DataType.DATA_MESSAGE_NEWS);
        // The add calls give 0:a and 0:b, and replace gives 2:a. Removing by key gives 1:a, and
        // clearing the one item left gives 1:b. Removing the now-empty type sends 1 with a null
        // item.
        assertEquals(List.of("0:a", "0:b", "2:a", "1:a", "1:b", "1:null"), events);
    }

    @Test
    public void anUnregisteredTypeThrows() {
        // A missing id gives null, not an exception.
        assertNull(manager.removeByKey(DataType.DATA_MESSAGE_NEWS, "none"));
        // The news type is removed here. After that, every call below must throw, including the
        // one on DATA_UNKNOWN.
        manager.removeType(DataType.DATA_MESSAGE_NEWS);
        for (Runnable call : new Runnable[] {
                () -> manager.getItem(DataType.DATA_UNKNOWN, "a"),
                () -> manager.addItem(item("a")),
                () -> manager.addListener(DataType.DATA_MESSAGE_NEWS, listener),
                () -> manager.removeType(DataType.DATA_MESSAGE_NEWS)}) {
            try {
                call.run();
                fail("no exception");
            } catch (Exception expected) {
                // The exception must be exactly java.lang.Exception, not a subclass.
                assertEquals(Exception.class, expected.getClass());
            }
        }
    }
}
