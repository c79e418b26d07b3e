// Stand-in for the pull-to-refresh library: the list view that layouts hold.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class PullToRefreshListView extends PullToRefreshBase {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(ListAdapter adapter) {
        setAdapter(adapter);
    }
}
