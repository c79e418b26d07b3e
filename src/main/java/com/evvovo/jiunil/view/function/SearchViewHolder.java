/*
 * Keeps a cell's title view so a recycled grid cell is rebound without looking the view up again.
 */
package com.evvovo.jiunil.view.function;

import android.widget.LinearLayout;
import android.widget.TextView;

class SearchViewHolder {

    public TextView title;
    public LinearLayout layout;
    final SearchAdapter adapter;

    SearchViewHolder(SearchAdapter adapter) {
        this.adapter = adapter;
    }
}
