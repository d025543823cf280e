/*
 * Adapts three OrderEntryActivity callbacks to one Kotlin one-argument function, casting the
 * argument to what the chosen handler takes.
 */
package com.torrelia.ticketing.ui.activity.home;

import kotlin.jvm.functions.Function1;

public final class OrderEntryBooleanFunction implements Function1<Object, Object> {

    // selects which callback to run
    public final int type;
    public final OrderEntryActivity activity;

    public OrderEntryBooleanFunction(OrderEntryActivity orderEntryActivity, int type) {
        this.type = type;
        this.activity = orderEntryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Types 0 and 1 take a Boolean, passed on boxed rather than unboxed here.
                return OrderEntryActivity.onSwitchChanged(this.activity, (Boolean) obj);
            case 1:
                return OrderEntryActivity.onCheckChanged(this.activity, (Boolean) obj);
            default:
                {
                    // Any other type unboxes an Integer, so a null argument fails here with
                    // NullPointerException.
                    int intValue = (Integer) obj;
                    return OrderEntryActivity.onNumberPicked(this.activity, intValue);
                }
        }
    }
}
