/*
 * Adapts a Kotlin one-argument function to two ManageStoreDataFragment observers and returns the
 * observer's result. Kind 0 takes a StatCardData and any other kind takes a StoreAnalysisApi.Bean.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import com.torrelia.ticketing.http.api.StoreAnalysisApi;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageStoreDataBeanHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageStoreDataFragment fragment;

    public /* synthetic */ ManageStoreDataBeanHandler(ManageStoreDataFragment manageStoreDataFragment, int i) {
        this.kind = i;
        this.fragment = manageStoreDataFragment;
    }

    @Override
    public final Object invoke(Object it) {
        // Routes to observeViewModel$lambda7 and lambda8. ManageStoreDataHandler routes the same
        // two argument types to lambda5 and lambda6.
        switch (this.kind) {
            case 0:
                return ManageStoreDataFragment.observeViewModel$lambda7(this.fragment, (StatCardData) it);
            default:
                return ManageStoreDataFragment.observeViewModel$lambda8(this.fragment, (StoreAnalysisApi.Bean) it);
        }
    }
}
