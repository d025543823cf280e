/*
 * Supplies a no-argument Kotlin function whose invoke returns the result of one of two
 * ManageDataFragment initListeners handlers. The handler is chosen by kind and given only the held
 * fragment.
 */
package com.torrelia.ticketing.ui.fragment.manage;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageDataProvider implements kotlin.jvm.functions.Function0<Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageDataFragment fragment;

    public /* synthetic */ ManageDataProvider(ManageDataFragment manageDataFragment, int i) {
        this.kind = i;
        this.fragment = manageDataFragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls initListeners$lambda18; any other kind calls initListeners$lambda4$lambda0.
        switch (this.kind) {
            case 0:
                return ManageDataFragment.initListeners$lambda18(this.fragment);
            default:
                return ManageDataFragment.initListeners$lambda4$lambda0(this.fragment);
        }
    }
}
