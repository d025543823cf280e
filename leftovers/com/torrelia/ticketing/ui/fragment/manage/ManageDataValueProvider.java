/*
 * Supplies a no-argument Kotlin function that returns the result of one of three
 * ManageDataFragment initListeners handlers, each given only the held fragment.
 */
package com.torrelia.ticketing.ui.fragment.manage;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageDataValueProvider implements kotlin.jvm.functions.Function0<Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ ManageDataFragment fragment;

    public /* synthetic */ ManageDataValueProvider(ManageDataFragment manageDataFragment, int i) {
        this.kind = i;
        this.fragment = manageDataFragment;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 each pick their own handler. Any other value, not only 2, calls
        // initListeners$lambda17.
        switch (this.kind) {
            case 0:
                return ManageDataFragment.initListeners$lambda16$lambda15(this.fragment);
            case 1:
                return ManageDataFragment.initListeners$lambda16(this.fragment);
            default:
                return ManageDataFragment.initListeners$lambda17(this.fragment);
        }
    }
}
