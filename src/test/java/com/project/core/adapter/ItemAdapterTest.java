/*
 * Checks ItemAdapter's setItems with a minimal anonymous adapter whose holder shows each String
 * item in a TextView. It covers three cases: the same list handed back after a change, a new list
 * replacing it, and an adapter built with null.
 */
package com.project.core.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {
    /**
     * The raw List type lets a test pass null as well as typed lists.
     */
    private static ItemAdapter adapter(List items) {
        return new ItemAdapter(RuntimeEnvironment.getApplication(), items) {
            @Override
            public ViewHolder createHolder(Context context) {
                return new ViewHolder(context) {
                    @Override
                    protected View createView(Context context) {
                        return new TextView(context);
                    }

                    @Override
                    public void bindData(Object object) {
                        ((TextView) getView()).setText((String) object);
                    }
                };
            }
        };
    }

    @Test
    public void theListHandedBackAfterAChangeIsShownAndANewOneReplacesIt() {
        List<String> items = new ArrayList<>(List.of("a"));
        ItemAdapter adapter = adapter(items);
        // The list is changed in place and then handed back as the same object. The adapter is
        // expected to show the new row, so the count is 2 and row 1 reads "b".
        items.add("b");
        adapter.setItems(items);
        assertEquals(2, adapter.getCount());
        assertEquals("b", ((TextView) adapter.getView(1, null, null)).getText().toString());

        // A different list replaces the first. The test expects the earlier list to be left empty
        // and only "c" to be counted.
        adapter.setItems(new ArrayList<>(List.of("c")));
        assertEquals(0, items.size());
        assertEquals(1, adapter.getCount());

        // An adapter built with a null list still accepts items later through setItems.
        ItemAdapter empty = adapter(null);
        empty.setItems(new ArrayList<>(List.of("d")));
        assertEquals(1, empty.getCount());
    }
}
