package com.evvovo.jiunil.view.main;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Both callbacks repeat the current query through MainActivity.requestDefault.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page state is reset before the request is issued, so the request runs against the
        // reset state.
        activity.shopListState.reset();
        activity.requestDefault(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The state from the last answer already holds the next page; clearing firstPage makes the
        // rows of that page append.
        activity.shopListState.setFirstPage(false);
        activity.requestDefault(false);
    }
}
