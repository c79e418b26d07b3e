/*
 * Search screen: the user either types a keyword or taps one of the items shown in a grid, and the
 * screen then finishes with a result for the activity that started it. A typed keyword returns
 * result code 1 with the trimmed text under "SearchValue". A grid tap, handled in
 * SearchItemClickListener, returns result code 2 with the item's id. The grid's items arrive in
 * the launching intent.
 */
package com.evvovo.jiunil.view.function;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.project.core.util.NetworkUtils;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.view.main.MainActivity;

import java.util.List;

public class SearchActivity extends BaseActivity {
    private ImageView backButton, searchButton;
    private EditText searchEdit;
    private GridView gridView;
    private SearchAdapter searchAdapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.search_activity);
        backButton = (ImageView) findViewById(R.id.header_back);
        searchButton = (ImageView) findViewById(R.id.search);
        searchEdit = (EditText) findViewById(R.id.header_title);
        gridView = (GridView) findViewById(R.id.gv);
    }

    @Override
    public void handleResult(int requestCode, BaseTask task) {

    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // The extra must be a List of SearchTypeItem, since SearchAdapter.getView casts each
        // element; a missing or empty list leaves the grid empty.
        List list = (List) getIntent().getSerializableExtra("SearchGvList");
        if (list != null && list.size() > 0) {
            searchAdapter = new SearchAdapter(this, list);
        } else {
            searchAdapter = new SearchAdapter(this);
        }
        gridView.setAdapter(searchAdapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                String title = searchEdit.getText().toString().trim();
                // Blank or whitespace-only input only shows a prompt toast and keeps the screen
                // open.
                if (!"".equals(title)) {
                    // Without a network the screen shows a toast and stays open, so no result is
                    // returned.
                    if (NetworkUtils.isNetworkAvailable(SearchActivity.this)) {
                        Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                        intent.putExtra("SearchValue", title);
                        setResult(1, intent);
                        finish();
                    } else {
                        showToast("网络异常");
                    }
                } else {
                    showToast("请输入搜索关键字");
                }
                break;
            case R.id.header_back:
                finish();
                break;
        }
    }

}
