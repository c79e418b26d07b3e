/*
 * Backs a list of NearbyShop rows; replacing, appending to or emptying the item list each call
 * notifyDataSetChanged so the list redraws. getView inflates main_item only when no recycled row
 * is offered, caches its child views in a ViewHolder kept as the row's tag, then fills text, score
 * badge, medal, activity marker and image from the shop. Each bound row also gets an
 * ItemClickListener that opens that shop's details.
 */
package com.evvovo.jiunil.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.jiunil.R;
import com.evvovo.jiunil.model.NearbyShop;
import com.evvovo.jiunil.net.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器
 */
public class ItemAdapter extends BaseAdapter {

    Context context;

    /**
     * Raw list that must hold NearbyShop objects, because getView casts every element; setItems
     * stores the caller's list itself, so appendItems later adds to that same list.
     */
    private List items;

    public ItemAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList();
        // Passes main_default to CommonUtils.initDisplayOptions; getView later hands the static
        // CommonUtils.displayOptions to every image load.
        CommonUtils.initDisplayOptions(R.drawable.main_default);
    }

    /**
     * Swaps in a fresh empty list instead of clearing the old one, so a list passed earlier to
     * setItems is left unchanged.
     */
    public void clearItems() {
        items = new ArrayList();
        notifyDataSetChanged();
    }

    public void setItems(List aItems) {
        this.items = aItems;
        notifyDataSetChanged();
    }

    public void appendItems(List aItems) {
        this.items.addAll(aItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow a shop across setItems,
        // appendItems or clearItems.
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // A null view means no recycled row is offered; otherwise the holder stored as the tag is
        // reused and no findViewById runs.
        if (view == null) {
            // Inflated with a null parent, so the root layout parameters of main_item are not
            // applied from the list.
            view = LayoutInflater.from(context).inflate(R.layout.main_item, null);
            holder = new ViewHolder(this);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.score = (TextView) view.findViewById(R.id.score);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.distance = (TextView) view.findViewById(R.id.distance);
            holder.rank = (ImageView) view.findViewById(R.id.rank);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.hui = (ImageView) view.findViewById(R.id.hui);
            holder.rankFont = (TextView) view.findViewById(R.id.rank_font);
            holder.rankIcon = (ImageView) view.findViewById(R.id.rank_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        NearbyShop item = (NearbyShop) items.get(index);
        // A null element skips all binding, so a recycled row keeps whatever content and click
        // listener it last had.
        if (item != null) {
            CommonUtils.imageLoader.displayImage(item.getEnvImg(), holder.img, CommonUtils.displayOptions);

            holder.title.setText(item.getName());
            holder.address.setText("地址：" + item.getAddr());
            holder.distance.setText("距离：" + item.getDistance());
            String score = item.getScore();
            holder.score.setText(score);

            // Only the exact string "10" swaps in the icon; any other score puts the font back.
            if ("10".equals(score)) { //评分为10，显示rank图标
                holder.rankFont.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
            } else {
                holder.rankFont.setVisibility(View.VISIBLE);
                holder.rankIcon.setVisibility(View.GONE);
            }

            // Ranks 1 to 3 show a medal; any other rank hides it with INVISIBLE so it still takes
            // space, and also forces the score font back on, overriding the branch above, e.g.
            // ranking 5 with score "10" shows the font and hides the icon.
            int ranking = item.getRanking();
            if (1 == ranking) {// 第一名，显示奖牌
                holder.rank.setVisibility(View.VISIBLE);
                holder.rank.setImageResource(R.drawable.rank1);
            } else if (2 == ranking) { // 第二名，显示奖牌
                holder.rank.setVisibility(View.VISIBLE);
                holder.rank.setImageResource(R.drawable.rank2);
            } else if (3 == ranking) { // 第三名，显示奖牌
                holder.rank.setVisibility(View.VISIBLE);
                holder.rank.setImageResource(R.drawable.rank3);
            } else {
                holder.rank.setVisibility(View.INVISIBLE);
                holder.rankFont.setVisibility(View.VISIBLE);
                holder.rankIcon.setVisibility(View.GONE);
            }

            //活动
            if (item.getActivityTypes() == null || item.getActivityTypes().isEmpty()) { //无
                // NearbyShop gives every item a list, so an empty list also hides the marker.
                holder.hui.setVisibility(View.GONE);
            } else { //有
                holder.hui.setVisibility(View.VISIBLE);
            }
            // A new listener on each bind ties the click to the shop now in this row, since the
            // view may have been recycled from another position.
            view.setOnClickListener(new ItemClickListener(this, item));
        }
        return view;
    }
}
