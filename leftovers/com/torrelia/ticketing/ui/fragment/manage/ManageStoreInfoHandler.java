/*
 * Adapts a Kotlin one-argument function to two ManageStoreInfoFragment observers and returns the
 * observer's result. Kind 0 gets a List and any other kind gets a ManageStoreInfoApi.Bean.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import com.torrelia.ticketing.http.api.ManageStoreInfoApi;

import java.util.List;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageStoreInfoHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageStoreInfoFragment fragment;

    public /* synthetic */ ManageStoreInfoHandler(ManageStoreInfoFragment manageStoreInfoFragment, int i) {
        this.kind = i;
        this.fragment = manageStoreInfoFragment;
    }

    @Override
    public final Object invoke(Object it) {
        // Kind 0 maps to observeViewModel$lambda2 and all others to observeViewModel$lambda6. A
        // mismatched argument type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return ManageStoreInfoFragment.observeViewModel$lambda2(this.fragment, (List) it);
            default:
                return ManageStoreInfoFragment.observeViewModel$lambda6(this.fragment, (ManageStoreInfoApi.Bean) it);
        }
    }
}
