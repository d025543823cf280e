/*
 * Wraps two CardCreateActivity callbacks as one Kotlin one-argument function and returns whatever
 * the chosen handler returns.
 */
package com.torrelia.ticketing.ui.activity.home;

import com.torrelia.ticketing.http.api.ShopProductApi;

import kotlin.jvm.functions.Function1;

public final class CardCreateIntFunction implements Function1<Object, Object> {

    // selects which callback to run
    public final int type;
    public final CardCreateActivity activity;

    public CardCreateIntFunction(CardCreateActivity cardCreateActivity, int type) {
        this.type = type;
        this.activity = cardCreateActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                {
                    // Type 0 expects a boxed Integer and unboxes it; a null argument throws
                    // NullPointerException here and a non-Integer throws ClassCastException.
                    int intValue = (Integer) obj;
                    return CardCreateActivity.onNumberPicked(this.activity, intValue);
                }
            default:
                // Any non-zero type expects a ticket bean.
                return CardCreateActivity.onTicketResult(this.activity, (ShopProductApi.TicketBean) obj);
        }
    }
}
