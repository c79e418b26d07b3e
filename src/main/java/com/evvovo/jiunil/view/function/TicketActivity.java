/*
 * Paged list screen for tickets with pull-to-refresh: pulling down restarts from the first page,
 * pulling up requests the next one, and a tap on the hint area retries. loadTickets sends each
 * page request through the shared ItemFactory, using the page and has-more flag held in
 * ticketListState. handleResult puts the returned page into TicketAdapter and replaces
 * ticketListState with the state the task returns, so the next request follows on from it. A
 * full-screen loading view covers the first load, while pull refreshes rely on the list's own
 * indicator.
 */
package com.evvovo.jiunil.view.function;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.project.core.util.NetworkUtils;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.config.AppConfig;
import com.evvovo.jiunil.net.CommonUtils;
import com.evvovo.jiunil.net2.ItemFactory;
import com.evvovo.jiunil.net2.ItemFactoryImpl;
import com.evvovo.jiunil.model.RetryState;
import com.evvovo.jiunil.request.RouteListTask;

import java.util.List;

public class TicketActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private TicketAdapter ticketAdapter;
    private ImageView backButton;
    private RelativeLayout hintLayout;
    private WebView loadingView;

    private ItemFactory taskFactory;
    /**
     * Package-visible so TicketRefreshListener can reset it, or clear its firstPage flag, before
     * calling loadTickets.
     */
    RetryState ticketListState;

    @Override
    protected void initViews() {
        setContentView(R.layout.template_list_refresh_activity);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        backButton = (ImageView) findViewById(R.id.header_back);
        ((TextView) findViewById(R.id.header_title)).setText("贵宾券");
        hintLayout = (RelativeLayout) findViewById(R.id.hint);
        loadingView = (WebView) findViewById(R.id.loading);
    }

    @Override
    public void handleResult(int requestCode, BaseTask task) {
        // Stops the pull indicator before the request code is checked, so it stops for any result.
        listView.onRefreshComplete();
        switch (requestCode) {
            case 1050: // 获取贵宾券列表成功
                RouteListTask headTask = (RouteListTask) task;
                // showTickets reads firstPage from the current state, so it has to run before that
                // state is replaced by the one the task returns.
                showTickets(headTask.getList());
                ticketListState = headTask.getInfo();
                loadingView.setVisibility(View.GONE);
                break;
            case 1051:
                CommonUtils.dismissLoading();
                loadingView.setVisibility(View.GONE);
                // With rows already shown, a failure only shows a toast and keeps the rows; with
                // none, the tappable hint takes the place of the empty list.
                if (ticketAdapter.getCount() > 0) {
                    showToast(getResources().getString(R.string.req_fail));
                } else {
                    hintLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        hintLayout.setOnClickListener(this);
        // A WebView shows the asset GIF so it animates, which a plain ImageView would not. It is
        // hidden once a 1050 or 1051 result arrives.
        loadingView.loadDataWithBaseURL(
                null,
                "<HTML><body bgcolor='#ECECEC'><div align=center><IMG src='file:///android_asset/loading.gif' width='150' height='135'/></div></body></html>",
                "text/html", "UTF-8", null);

        listView.setOnRefreshListener(new TicketRefreshListener(TicketActivity.this));
        ((ImageView) findViewById(R.id.header_quan)).setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        taskFactory = ItemFactoryImpl.getInstance();
        // The state and adapter must exist before loadTickets runs, since it reads ticketListState
        // and may call ticketAdapter.getCount().
        ticketListState = new RetryState();
        ticketAdapter = new TicketAdapter(TicketActivity.this);
        listView.setAdapter(ticketAdapter);
        loadTickets(true);
    }

    void loadTickets(boolean isShowHint) {
        // Once getHasMore() is "0", every call returns here with the all-loaded toast and no request
        // is made.
        if ("0".equals(ticketListState.getHasMore())) {
            showToast("数据已全部加载");
            return;
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            hintLayout.setVisibility(View.GONE);
            // Pull refreshes pass false because the list already shows its own indicator; the
            // first load and hint taps pass true.
            if (isShowHint) {
                loadingView.setVisibility(View.VISIBLE);
            }
            try {
                String token = CommonUtils.generateToken();
                taskFactory.createRouteListTask(this, token, AppConfig.defaultPageSize,
                        ticketListState.getPage(), AppConfig.channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No request is sent here, so the pull indicator is stopped directly rather than in
            // handleResult.
            listView.onRefreshComplete();
            if (ticketAdapter.getCount() > 0) {
                showToast("网络异常");
            } else {
                hintLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showTickets(List lists) {
        // A null or empty page leaves the list unchanged. On the first page the list is replaced;
        // otherwise the page is appended, which the pull-up handler arranges by clearing firstPage
        // first.
        if (lists != null && lists.size() > 0) {
            if (ticketListState.isFirstPage()) {
                ticketAdapter.setTickets(lists);
            } else {
                ticketAdapter.appendTickets(lists);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.hint:
                // Retries with the full loading view; without a network the hint stays visible.
                loadTickets(true);
                break;
        }
    }

}
