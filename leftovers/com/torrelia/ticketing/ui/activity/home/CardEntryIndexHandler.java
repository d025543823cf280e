/*
 * Adapts a Kotlin one-argument function to two CardEntryActivity callbacks that take an Integer,
 * choosing the callback by kind and returning whatever it returns.
 */
package com.torrelia.ticketing.ui.activity.home;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class CardEntryIndexHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CardEntryActivity activity;

    public /* synthetic */ CardEntryIndexHandler(CardEntryActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object it) {
        // Kind 0 passes the boxed Integer on as it is. Every other kind unboxes it with intValue,
        // so a null argument throws NullPointerException there.
        switch (this.kind) {
            case 0:
                return CardEntryActivity.observeViewModel$lambda10(this.activity, (Integer) it);
            default:
                return CardEntryActivity.observeViewModel$lambda13(this.activity, ((Integer) it).intValue());
        }
    }
}
