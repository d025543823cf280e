/*
 * Adapts a Kotlin one-argument function to two OrderDetailActivity callbacks that take lists,
 * choosing by kind and returning the callback's result to the caller.
 */
package com.torrelia.ticketing.ui.activity.home;

import java.util.ArrayList;
import java.util.List;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class OrderDetailListCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ OrderDetailActivity activity;

    public /* synthetic */ OrderDetailListCallback(OrderDetailActivity orderDetailActivity, int i) {
        this.kind = i;
        this.activity = orderDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts to ArrayList, so a List of another class throws ClassCastException there.
        // Other kinds accept any List.
        switch (this.kind) {
            case 0:
                return OrderDetailActivity.bindListener$lambda14(this.activity, (ArrayList) obj);
            default:
                return OrderDetailActivity.bindListener$lambda21(this.activity, (List) obj);
        }
    }
}
