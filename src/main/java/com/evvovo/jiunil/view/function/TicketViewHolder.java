/*
 * Caches the title, info, date, icon and info-area views of one inflated ticket row so recycled
 * rows skip findViewById.
 */
package com.evvovo.jiunil.view.function;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TicketViewHolder {

    public TextView title;
    public TextView info;
    public TextView date;
    public ImageView icon;
    public LinearLayout layout;
    final TicketAdapter adapter;

    TicketViewHolder(TicketAdapter adapter) {
        this.adapter = adapter;
    }
}
