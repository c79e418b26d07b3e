/*
 * Grid adapter that shows each SearchTypeItem's name on a colored tile and attaches a
 * SearchItemClickListener to each tile. Items come from the constructor or from setItems. With the
 * one-argument constructor the list starts empty, so getCount returns 0 until setItems is called.
 * Cell views are recycled through SearchViewHolder.
 */
package com.evvovo.jiunil.view.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovo.jiunil.R;
import com.evvovo.jiunil.net.CommonUtils;
import com.evvovo.jiunil.model.SearchTypeItem;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works when no list is passed; the two-argument
     * constructor and setItems replace it with the caller's own list reference.
     */
    private List items = new ArrayList();
    Context context;
    /**
     * One color per grid position: position i gets bgColors[i], and from the 18th entry on the 17
     * colors repeat.
     */
    private int[] bgColors = {R.color.search_item1, R.color.search_item2, R.color.search_item3, R.color.search_item4,
            R.color.search_item5, R.color.search_item6, R.color.search_item7, R.color.search_item8, R.color.search_item9
            , R.color.search_item10, R.color.search_item12, R.color.search_item13, R.color.search_item14, R.color.search_item15
            , R.color.search_item16, R.color.search_item17, R.color.search_item18};

    public SearchAdapter(Context context) {
        this.context = context;
        CommonUtils.initDisplayOptions(R.drawable.main_default);
    }

    public SearchAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        CommonUtils.initDisplayOptions(R.drawable.main_default);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_gv_item,
                    null);
            holder = new SearchViewHolder(this);
            holder.title = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (SearchViewHolder) view.getTag();
        }
        // Every element must be a SearchTypeItem or this cast throws ClassCastException.
        SearchTypeItem item = (SearchTypeItem) items.get(i);
        holder.title.setText(item.getName());
        // The modulo keeps the index in range: position 20 gets bgColors[20 % 17], which is
        // bgColors[3], the fourth color.
        holder.title.setBackgroundResource(bgColors[i % bgColors.length]);
        // A new listener is attached on every bind, so a recycled cell always opens the item it
        // currently shows.
        view.setOnClickListener(new SearchItemClickListener(this, item));
        return view;
    }

}
