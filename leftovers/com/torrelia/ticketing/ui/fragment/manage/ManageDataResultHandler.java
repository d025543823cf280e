/*
 * Adapts a Kotlin one-argument function to two ManageDataFragment observers and returns the
 * observer's result. It passes a StatCardData for kind 0 and a ProductRankApi.Bean for any other
 * kind.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import com.torrelia.ticketing.http.api.ProductRankApi;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageDataResultHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageDataFragment fragment;

    public /* synthetic */ ManageDataResultHandler(ManageDataFragment manageDataFragment, int i) {
        this.kind = i;
        this.fragment = manageDataFragment;
    }

    @Override
    public final Object invoke(Object it) {
        // Kind 0 reaches observeViewModel$lambda13 and the rest reach observeViewModel$lambda11,
        // so the suffix order does not follow the kind order.
        switch (this.kind) {
            case 0:
                return ManageDataFragment.observeViewModel$lambda13(this.fragment, (StatCardData) it);
            default:
                return ManageDataFragment.observeViewModel$lambda11(this.fragment, (ProductRankApi.Bean) it);
        }
    }
}
