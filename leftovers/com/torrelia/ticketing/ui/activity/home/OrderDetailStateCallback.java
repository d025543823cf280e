/*
 * Adapts a Kotlin one-argument function to two OrderDetailActivity callbacks, picked by the kind
 * given at construction. One takes an OrderDetailViewModel.OrderDetailState and the other takes a
 * List.
 */
package com.torrelia.ticketing.ui.activity.home;

import com.torrelia.ticketing.ui.viewmodel.OrderDetailViewModel;

import java.util.List;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class OrderDetailStateCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ OrderDetailActivity activity;

    public /* synthetic */ OrderDetailStateCallback(OrderDetailActivity orderDetailActivity, int i) {
        this.kind = i;
        this.activity = orderDetailActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast before the call, so a value whose type does not match the chosen
        // kind throws ClassCastException and never reaches the activity.
        switch (this.kind) {
            case 0:
                return OrderDetailActivity.bindListener$lambda12(this.activity, (OrderDetailViewModel.OrderDetailState) obj);
            default:
                return OrderDetailActivity.bindListener$lambda19(this.activity, (List) obj);
        }
    }
}
