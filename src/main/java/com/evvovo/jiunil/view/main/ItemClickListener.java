/*
 * Opens DetailActivity for one shop when its row is clicked, passing the shop id as the "Id" extra
 * and starting it from the adapter's context.
 */
package com.evvovo.jiunil.view.main;

import android.content.Intent;
import android.view.View;

import com.evvovo.jiunil.model.NearbyShop;
import com.evvovo.jiunil.view.detail.DetailActivity;

class ItemClickListener implements View.OnClickListener {

    final ItemAdapter adapter;

    private final NearbyShop item;

    ItemClickListener(ItemAdapter adapter, NearbyShop item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.putExtra("Id", item.getId());
        adapter.context.startActivity(intent);
    }
}
