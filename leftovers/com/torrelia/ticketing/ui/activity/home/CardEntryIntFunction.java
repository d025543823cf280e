/*
 * Exposes two CardEntryActivity callbacks as one Kotlin one-argument function and returns the
 * selected handler's result.
 */
package com.torrelia.ticketing.ui.activity.home;

import com.torrelia.ticketing.http.api.ShopApi;

import kotlin.jvm.functions.Function1;

public final class CardEntryIntFunction implements Function1<Object, Object> {

    // selects which callback to run
    public final int type;
    public final CardEntryActivity activity;

    public CardEntryIntFunction(CardEntryActivity cardEntryActivity, int type) {
        this.type = type;
        this.activity = cardEntryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Type 0 casts the argument to a shop bean.
                return CardEntryActivity.onShopResult(this.activity, (ShopApi.ShopBean) obj);
            default:
                {
                    // Every other type unboxes an Integer, so a null or non-Integer argument fails
                    // before the handler runs.
                    int intValue = (Integer) obj;
                    return CardEntryActivity.onNumberPicked(this.activity, intValue);
                }
        }
    }
}
