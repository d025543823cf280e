/*
 * Adapts a Kotlin one-argument function to two ManageDataFragment observers and returns the
 * observer's result. Kind 0 receives a StatCardData and any other kind receives a
 * ChannelRankApi.Bean.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import com.torrelia.ticketing.http.api.ChannelRankApi;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageDataRankHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageDataFragment fragment;

    public /* synthetic */ ManageDataRankHandler(ManageDataFragment manageDataFragment, int i) {
        this.kind = i;
        this.fragment = manageDataFragment;
    }

    @Override
    public final Object invoke(Object it) {
        // The cast happens before dispatch, so the value passed in must be the type its kind
        // expects, or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                return ManageDataFragment.observeViewModel$lambda3(this.fragment, (StatCardData) it);
            default:
                return ManageDataFragment.observeViewModel$lambda5(this.fragment, (ChannelRankApi.Bean) it);
        }
    }
}
