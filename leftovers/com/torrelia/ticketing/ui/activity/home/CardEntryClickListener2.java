/*
 * Routes a View click to one of three static handlers on CardEntryActivity, chosen by the kind
 * fixed at construction, and passes the held activity along with the clicked view.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.view.View;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class CardEntryClickListener2 implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CardEntryActivity activity;

    public /* synthetic */ CardEntryClickListener2(CardEntryActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 and 1 each pick their own handler. Any other value, not only 2, falls to the
        // observeViewModel handler.
        switch (this.kind) {
            case 0:
                CardEntryActivity.bindListener$lambda0(this.activity, view);
                return;
            case 1:
                CardEntryActivity.bindListener$lambda2(this.activity, view);
                return;
            default:
                CardEntryActivity.observeViewModel$lambda12(this.activity, view);
                return;
        }
    }
}
