/*
 * Sends clicks to OrderEntryActivity's shop or channel handler together with the captured activity
 * and the clicked view.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

public final class OrderEntryClickListener implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final OrderEntryActivity activity;

    public OrderEntryClickListener(OrderEntryActivity orderEntryActivity, int type) {
        this.type = type;
        this.activity = orderEntryActivity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 selects the shop handler; any other value selects the channel handler.
        switch (this.type) {
            case 0:
                OrderEntryActivity.onShopClick(this.activity, view);
                return;
            default:
                OrderEntryActivity.onChannelClick(this.activity, view);
                return;
        }
    }
}
