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
        activity.ticketListState.reset();
        activity.loadTickets(false);
    }

    // Pull up: load the next page and append it
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing firstPage makes showTickets append the next page instead of replacing the list.
        activity.ticketListState.setFirstPage(false);
        activity.loadTickets(false);
    }
}
