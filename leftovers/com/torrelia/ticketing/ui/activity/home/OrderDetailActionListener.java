/*
 * Dispatches a View click to one of two static OrderDetailActivity handlers by the kind set in the
 * constructor, passing the held activity and the clicked view.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class OrderDetailActionListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ OrderDetailActivity activity;

    public /* synthetic */ OrderDetailActionListener(OrderDetailActivity orderDetailActivity, int i) {
        this.kind = i;
        this.activity = orderDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 reaches bindListener$lambda10. Any other value, negatives included, runs
        // bindListener$lambda2.
        switch (this.kind) {
            case 0:
                OrderDetailActivity.bindListener$lambda10(this.activity, view);
                return;
            default:
                OrderDetailActivity.bindListener$lambda2(this.activity, view);
                return;
        }
    }
}
