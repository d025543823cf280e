/*
 * Routes clicks to CardCreateActivity's start-date or end-date handler with the captured activity
 * and the clicked view, picked by type.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

public final class CardCreateTapListener implements View.OnClickListener {

    // selects which click handler to run
    public final int type;
    public final CardCreateActivity activity;

    public CardCreateTapListener(CardCreateActivity cardCreateActivity, int type) {
        this.type = type;
        this.activity = cardCreateActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches the start-date handler; every other value goes to the end-date one.
        switch (this.type) {
            case 0:
                CardCreateActivity.onStartDateClick(this.activity, view);
                return;
            default:
                CardCreateActivity.onEndDateClick(this.activity, view);
                return;
        }
    }
}
