// Stand-in for the pull-to-refresh library: a list view that notices a pull past either end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public abstract class PullToRefreshBase<T extends View> extends ListView {
    private static final float PULL_DISTANCE = 50f;

    /** Told of a pull at either end of the list. */
    public interface OnRefreshListener2<V extends View> {
        /** The list, at its top, was pulled down. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The list, at its bottom, was pulled up. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean atTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        return getChildCount() == 0
                || (getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float pulled = event.getY() - downY;
            // Unlike the library, a refresh fires only when the finger lifts after a fixed
            // 50-pixel pull. No loading header or footer is shown, both ends work without a mode
            // setting, and a pull fires again even while a refresh is under way.
            if (pulled > PULL_DISTANCE && atTop()) {
                refreshing = true;
                listener.onPullDownToRefresh(this);
            } else if (pulled < -PULL_DISTANCE && atBottom()) {
                refreshing = true;
                listener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
