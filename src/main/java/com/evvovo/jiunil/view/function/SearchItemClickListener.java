/*
 * Click handler for one search grid tile. It returns result code 2 with the tile's id under
 * "SearchId" to the activity that opened the search screen, then finishes that screen. The
 * adapter's context must be an Activity for the casts to succeed.
 */
package com.evvovo.jiunil.view.function;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvovo.jiunil.model.SearchTypeItem;
import com.evvovo.jiunil.view.detail.DetailActivity;

class SearchItemClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    private final SearchTypeItem item;

    SearchItemClickListener(SearchAdapter adapter, SearchTypeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.putExtra("SearchId", item.getId());
        ((Activity) adapter.context).setResult(2, intent);
        ((Activity) adapter.context).finish();
    }
}
