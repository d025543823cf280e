/*
 * Adapts a Kotlin one-argument function to two ManageStoreDataFragment observers and returns what
 * the observer returns. For kind 0 it gives a StatCardData to observeViewModel$lambda5; otherwise
 * it gives a StoreAnalysisApi.Bean to observeViewModel$lambda6.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import com.torrelia.ticketing.http.api.StoreAnalysisApi;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageStoreDataHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageStoreDataFragment fragment;

    public /* synthetic */ ManageStoreDataHandler(ManageStoreDataFragment manageStoreDataFragment, int i) {
        this.kind = i;
        this.fragment = manageStoreDataFragment;
    }

    @Override
    public final Object invoke(Object it) {
        // An argument whose type does not match the kind fails the cast with ClassCastException
        // before any observer runs.
        switch (this.kind) {
            case 0:
                return ManageStoreDataFragment.observeViewModel$lambda5(this.fragment, (StatCardData) it);
            default:
                return ManageStoreDataFragment.observeViewModel$lambda6(this.fragment, (StoreAnalysisApi.Bean) it);
        }
    }
}
