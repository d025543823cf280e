/*
 * Adapts a Kotlin one-argument function to two ManageDataFragment observers, a List one for kind 0
 * and a Boolean one for every other kind, and returns the observer's result.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import java.util.List;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageDataListHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageDataFragment fragment;

    public /* synthetic */ ManageDataListHandler(ManageDataFragment manageDataFragment, int i) {
        this.kind = i;
        this.fragment = manageDataFragment;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0:
                // The argument is cast to List before the call, so a mismatched type throws
                // ClassCastException here.
                return ManageDataFragment.observeViewModel$lambda6(this.fragment, (List) it);
            default:
                return ManageDataFragment.observeViewModel$lambda9(this.fragment, (Boolean) it);
        }
    }
}
