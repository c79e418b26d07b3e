/*
 * List adapter for tickets: each row shows an ActivityList's name, message and deadline, an icon
 * chosen by its overdue flag, and a tappable info area that opens the detail screen.
 * TicketActivity replaces the rows with setTickets for a first page and adds rows with
 * appendTickets for later pages.
 */
package com.evvovo.jiunil.view.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvovo.jiunil.R;
import com.evvovo.jiunil.net.CommonUtils;
import com.evvovo.jiunil.model.ActivityList;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends BaseAdapter {
    private List tickets = new ArrayList();
    Context context;

    public TicketAdapter(Context context) {
        this.context = context;
        CommonUtils.initDisplayOptions(R.drawable.main_default);
    }

    public void setTickets(List tickets) {
        // Keeps the caller's list itself, so later appendTickets calls add into that same list
        // object.
        this.tickets = tickets;
        notifyDataSetChanged();
    }

    public void appendTickets(List tickets) {
        // The held list must support addAll; this holds for the initial ArrayList, but afterwards
        // it depends on the list setTickets was last given.
        this.tickets.addAll(tickets);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int i) {
        return tickets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TicketViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ticket_item,
                    null);
            holder = new TicketViewHolder(this);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.info = (TextView) view.findViewById(R.id.info);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.layout = (LinearLayout) view.findViewById(R.id.ll_info);
            view.setTag(holder);
        } else {
            holder = (TicketViewHolder) view.getTag();
        }
        ActivityList ticket = (ActivityList) tickets.get(i);
        holder.title.setText(ticket.getName());
        holder.info.setText(ticket.getMessage());
        holder.date.setText(ticket.getDeadline());
        // Only overdue values 0 and 1 set an icon; any other value leaves a recycled row showing
        // its previous icon.
        switch (ticket.getOverdue()) {
            case 0:
                holder.icon.setImageResource(R.drawable.icon_ticket);
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.icon_ticket_invalid);
                break;
        }
        // Only the info area opens the detail screen, not the whole row; a fresh listener on each
        // bind keeps recycled rows pointing at their current ticket.
        holder.layout.setOnClickListener(new TicketItemClickListener(this, ticket));
        return view;
    }

}
