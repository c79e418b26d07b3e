package com.evvovo.jiunil.view.main;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stored in the row's tag so recycled rows reuse the views already found.
 */
class ViewHolder {

    public TextView title;
    public TextView score;
    public TextView address;
    public TextView distance;
    public ImageView rank;
    public ImageView img;
    public ImageView hui;
    public TextView rankFont;
    public ImageView rankIcon;
    final ItemAdapter adapter;

    ViewHolder(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
