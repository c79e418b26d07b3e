package com.evvovo.jiunil.view.function;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TicketRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TicketActivity activity;

    TicketRefreshListener(TicketActivity activity) {
        this.activity = activity;
    }

    // Pull down: start over from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loader.reset();
        activity.loadTickets(false);
    }

    // Pull up: load the next page and append it
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing active makes showTickets append the next page instead of replacing the list.
        activity.loader.setActive(false);
        activity.loadTickets(false);
    }
}
