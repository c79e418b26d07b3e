package com.project.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 描述: ListView Adapter
 */
public abstract class ItemAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public ItemAdapter(Context context,List items){
        this.context = context;
        this.items = items;
    }

    public abstract ViewHolder createHolder(Context context);

    public List getItems(){
        return this.items;
    }

    public void setItems(List items){
        // The old list is emptied before it is replaced, so a caller still holding it sees it
        // cleared; the list handed back in, or a null one, is not emptied.
        if (this.items != null && this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List list){
        // The stored list is appended to in place, so the list passed in by the caller grows as
        // well.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is not reused; a fresh holder and view are created.
        if(convertView != null && convertView.getTag() instanceof ViewHolder){
            holder = (ViewHolder) convertView.getTag();
        }else{
            holder = createHolder(context);
        }

        // Data is bound on every call, whether the holder is recycled or new.
        holder.bindData(items.get(position));

        return holder.getView();
    }
}
