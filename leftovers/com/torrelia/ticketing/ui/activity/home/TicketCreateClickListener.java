/*
 * Sends a click to TicketCreateActivity's submit or type handler, chosen by the type given at
 * construction.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

public final class TicketCreateClickListener implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final TicketCreateActivity activity;

    public TicketCreateClickListener(TicketCreateActivity ticketCreateActivity, int type) {
        this.type = type;
        this.activity = ticketCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 submits; any other value runs the type handler with the same activity and view.
        switch (this.type) {
            case 0:
                TicketCreateActivity.onSubmitClick(this.activity, view);
                return;
            default:
                TicketCreateActivity.onTypeClick(this.activity, view);
                return;
        }
    }
}
