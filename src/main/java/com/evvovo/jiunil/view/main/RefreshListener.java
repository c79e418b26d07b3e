package com.evvovo.jiunil.view.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Both callbacks choose the request by defaultType: "8" and "7" (SearchTask's own parameters)
 * go to requestData, any other value goes to requestFilteredData.
 */
class RefreshListener implements com.handmark.pulltorefresh.library.n {

    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        // The page state is reset before the request is issued, so the request runs against the
        // reset state.
        activity.shopListState.reset();
        if ("8".equals(activity.defaultType) || "7".equals(activity.defaultType)) {
            activity.requestData(activity.defaultType, activity.defaultSubType, false);
        } else {
            activity.requestFilteredData(activity.defaultType, activity.defaultSubType, false);
        }
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        // The page is advanced before the same request is issued, so the request runs against the
        // next page.
        activity.shopListState.setActive(false);
        if ("8".equals(activity.defaultType) || "7".equals(activity.defaultType)) {
            activity.requestData(activity.defaultType, activity.defaultSubType, false);
        } else {
            activity.requestFilteredData(activity.defaultType, activity.defaultSubType, false);
        }
    }
}
