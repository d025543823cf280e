/*
 * Reports a click on a store info row to the card view's onStoreClick consumer, passing the item
 * at the holder's real position.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import android.view.View;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class StoreInfoCardClickListener implements View.OnClickListener {
    public final /* synthetic */ StoreInfoCardView.StoreInfoAdapter.StoreInfoViewHolder holder;
    public final /* synthetic */ StoreInfoCardView.StoreInfoAdapter adapter;
    public final /* synthetic */ StoreInfoCardView cardView;

    public /* synthetic */ StoreInfoCardClickListener(StoreInfoCardView.StoreInfoAdapter.StoreInfoViewHolder storeInfoViewHolder, StoreInfoCardView.StoreInfoAdapter storeInfoAdapter, StoreInfoCardView storeInfoCardView) {
        this.holder = storeInfoViewHolder;
        this.adapter = storeInfoAdapter;
        this.cardView = storeInfoCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        kotlin.jvm.functions.Function1 consumer;
        // getRealPosition is checked against the adapter's current item count, so a negative index
        // or one past the end sends nothing. When getOnStoreClick returns null, the click is
        // ignored.
        int i = this.holder.getRealPosition();
        if (i >= 0 && i < this.adapter.getItems().size() && (consumer = this.cardView.getOnStoreClick()) != null) {
            consumer.invoke(this.adapter.getItems().get(i));
        }
    }
}
