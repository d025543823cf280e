/*
 * Routes a view click to one of two static CardCreateActivity handlers, passing the captured
 * activity and the clicked view.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

public final class CardCreateClickListener implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final CardCreateActivity activity;

    public CardCreateClickListener(CardCreateActivity cardCreateActivity, int type) {
        this.type = type;
        this.activity = cardCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        // 0 reaches the ticket handler; any other type, not only 1, reaches the channel handler.
        switch (this.type) {
            case 0:
                CardCreateActivity.onTicketClick(this.activity, view);
                return;
            default:
                CardCreateActivity.onChannelClick(this.activity, view);
                return;
        }
    }
}
