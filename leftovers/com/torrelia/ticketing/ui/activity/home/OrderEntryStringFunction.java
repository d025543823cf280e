/*
 * Adapts two OrderEntryActivity result callbacks to one Kotlin one-argument function and returns
 * the handler's result.
 */
package com.torrelia.ticketing.ui.activity.home;

import com.torrelia.ticketing.http.api.ShopApi;

import kotlin.jvm.functions.Function1;

public final class OrderEntryStringFunction implements Function1<Object, Object> {

    // selects which callback to run
    public final int type;
    public final OrderEntryActivity activity;

    public OrderEntryStringFunction(OrderEntryActivity orderEntryActivity, int type) {
        this.type = type;
        this.activity = orderEntryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Type 0 expects a String; a null passes the cast and reaches the handler.
                return OrderEntryActivity.onTextResult(this.activity, (String) obj);
            default:
                // Any other type expects a shop bean.
                return OrderEntryActivity.onShopResult(this.activity, (ShopApi.ShopBean) obj);
        }
    }
}
