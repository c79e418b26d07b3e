package com.evvovo.jiunil.view.function;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

class TicketRefreshListener implements n {
    final TicketActivity activity;

    TicketRefreshListener(TicketActivity activity) {
        this.activity = activity;
    }

    // Pull down: start over from the first page
    @Override
    public void a(PullToRefreshBase refreshView) {
        activity.loader.reset();
        activity.loadTickets(false);
    }

    // Pull up: load the next page and append it
    @Override
    public void b(PullToRefreshBase refreshView) {
        // Clearing active makes showTickets append the next page instead of replacing the list.
        activity.loader.setActive(false);
        activity.loadTickets(false);
    }
}
