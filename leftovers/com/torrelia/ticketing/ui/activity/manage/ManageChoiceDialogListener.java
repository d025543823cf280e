/*
 * Handles a click on a dialog list item for two unrelated screens, chosen by kind. One is a
 * RankingDetailActivity with a String array; the other is a ManageStoreDataFragment period picker
 * with a List. Target and items are held as Object and cast only when a click arrives.
 */
package com.torrelia.ticketing.ui.activity.manage;

import android.content.DialogInterface;

import com.torrelia.ticketing.ui.fragment.manage.ManageStoreDataFragment;

import java.util.List;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageChoiceDialogListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int kind;
    /**
     * Cast to RankingDetailActivity for kind 0 and to ManageStoreDataFragment otherwise, so its
     * class must match the kind it was built with.
     */
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object items;

    public /* synthetic */ ManageChoiceDialogListener(int i, Object target, Object items) {
        this.kind = i;
        this.target = target;
        this.items = items;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                RankingDetailActivity.bindListener$lambda6((RankingDetailActivity) this.target, (String[]) this.items, dialogInterface, i);
                return;
            default:
                ManageStoreDataFragment.showPeriodPicker$lambda6((ManageStoreDataFragment) this.target, (List) this.items, dialogInterface, i);
                return;
        }
    }
}
