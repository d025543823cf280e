/*
 * Chooses between two static OrderDetailActivity click handlers by the kind given at construction.
 * Each handler receives the held activity and the clicked view, and nothing is returned.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class OrderDetailClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ OrderDetailActivity activity;

    public /* synthetic */ OrderDetailClickListener(OrderDetailActivity orderDetailActivity, int i) {
        this.kind = i;
        this.activity = orderDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to bindListener$lambda1 and every other kind goes to bindListener$lambda4.
        switch (this.kind) {
            case 0:
                OrderDetailActivity.bindListener$lambda1(this.activity, view);
                return;
            default:
                OrderDetailActivity.bindListener$lambda4(this.activity, view);
                return;
        }
    }
}
