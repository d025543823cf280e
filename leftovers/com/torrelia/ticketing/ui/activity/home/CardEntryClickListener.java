/*
 * Routes a click on a CardEntryActivity view to one of three static handlers, chosen by type, with
 * the captured activity and the clicked view.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

public final class CardEntryClickListener implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final CardEntryActivity activity;

    public CardEntryClickListener(CardEntryActivity cardEntryActivity, int type) {
        this.type = type;
        this.activity = cardEntryActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 are matched exactly; any other value, negatives included, goes to the start-date
        // handler.
        switch (this.type) {
            case 0:
                CardEntryActivity.onShopClick(this.activity, view);
                return;
            case 1:
                CardEntryActivity.onTicketClick(this.activity, view);
                return;
            default:
                CardEntryActivity.onStartDateClick(this.activity, view);
                return;
        }
    }
}
