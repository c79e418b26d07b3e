/*
 * Opens DetailActivity for one ticket, passing its id under the "Id" extra. Unlike the search tile
 * handler, it starts a new screen instead of finishing the current one with a result.
 */
package com.evvovo.jiunil.view.function;

import android.content.Intent;
import android.view.View;

import com.evvovo.jiunil.model.ActivityList;
import com.evvovo.jiunil.view.detail.DetailActivity;

class TicketItemClickListener implements View.OnClickListener {
    private final ActivityList ticket;
    final  TicketAdapter adapter;

    TicketItemClickListener( TicketAdapter adapter,ActivityList ticket) {
        this.adapter =  adapter;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.putExtra("Id", ticket.getId());
        adapter.context.startActivity(intent);
    }
}
