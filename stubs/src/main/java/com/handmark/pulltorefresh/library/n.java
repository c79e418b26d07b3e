// Stand-in for the pull-to-refresh library: the listener told of a pull at either end of the list.
package com.handmark.pulltorefresh.library;

public interface n {
    /** The list, at its top, was pulled down. */
    void a(PullToRefreshBase refreshView);

    /** The list, at its bottom, was pulled up. */
    void b(PullToRefreshBase refreshView);
}
