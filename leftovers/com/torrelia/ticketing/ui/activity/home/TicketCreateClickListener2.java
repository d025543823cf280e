/*
 * Dispatches a View click to one of two static TicketCreateActivity handlers picked by kind,
 * passing the held activity and the clicked view.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class TicketCreateClickListener2 implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ TicketCreateActivity activity;

    public /* synthetic */ TicketCreateClickListener2(TicketCreateActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 runs bindListener$lambda2 and any other kind runs bindListener$lambda0, so the
        // kind numbers do not match the handler suffixes.
        switch (this.kind) {
            case 0:
                TicketCreateActivity.bindListener$lambda2(this.activity, view);
                return;
            default:
                TicketCreateActivity.bindListener$lambda0(this.activity, view);
                return;
        }
    }
}
