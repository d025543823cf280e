/*
 * Routes clicks to OrderEntryActivity's start-date or end-date handler with the captured activity
 * and the clicked view.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

public final class OrderEntryTapListener implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final OrderEntryActivity activity;

    public OrderEntryTapListener(OrderEntryActivity orderEntryActivity, int type) {
        this.type = type;
        this.activity = orderEntryActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 picks the start-date handler; every other value, not only 1, picks the end-date one.
        switch (this.type) {
            case 0:
                OrderEntryActivity.onStartDateClick(this.activity, view);
                return;
            default:
                OrderEntryActivity.onEndDateClick(this.activity, view);
                return;
        }
    }
}
