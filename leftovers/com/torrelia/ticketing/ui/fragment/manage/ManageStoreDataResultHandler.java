/*
 * Adapts a Kotlin one-argument function to three ManageStoreDataFragment observers chosen by kind.
 * The observers take a List, a StatCardData or a Boolean, and the observer's result is returned.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import java.util.List;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageStoreDataResultHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageStoreDataFragment fragment;

    public /* synthetic */ ManageStoreDataResultHandler(ManageStoreDataFragment manageStoreDataFragment, int i) {
        this.kind = i;
        this.fragment = manageStoreDataFragment;
    }

    @Override
    public final Object invoke(Object it) {
        // Kind 0 expects a List and kind 1 a StatCardData. Any other kind, not only 2, casts to
        // Boolean and calls observeViewModel$lambda2.
        switch (this.kind) {
            case 0:
                return ManageStoreDataFragment.observeViewModel$lambda0(this.fragment, (List) it);
            case 1:
                return ManageStoreDataFragment.observeViewModel$lambda1(this.fragment, (StatCardData) it);
            default:
                return ManageStoreDataFragment.observeViewModel$lambda2(this.fragment, (Boolean) it);
        }
    }
}
