/*
 * Adapts a Kotlin three-argument function to two ManageStoreDataFragment observers chosen by kind.
 * Both observers take two Strings and a Boolean, and the observer's result is returned.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import kotlin.jvm.functions.Function3;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageStoreDataTripleHandler implements Function3<Object, Object, Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageStoreDataFragment fragment;

    public /* synthetic */ ManageStoreDataTripleHandler(ManageStoreDataFragment manageStoreDataFragment, int i) {
        this.kind = i;
        this.fragment = manageStoreDataFragment;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Both branches cast the same way, so the kind alone decides whether
        // observeViewModel$lambda3 (kind 0) or observeViewModel$lambda4 (any other kind) runs.
        switch (this.kind) {
            case 0:
                return ManageStoreDataFragment.observeViewModel$lambda3(this.fragment, (String) first, (String) second, (Boolean) third);
            default:
                return ManageStoreDataFragment.observeViewModel$lambda4(this.fragment, (String) first, (String) second, (Boolean) third);
        }
    }
}
