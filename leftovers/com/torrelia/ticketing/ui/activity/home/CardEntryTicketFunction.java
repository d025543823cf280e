/*
 * Adapts a single-argument Kotlin callback to one of two CardEntryActivity handlers, choosing the
 * handler by the type fixed at construction and casting the argument to match.
 */
package com.torrelia.ticketing.ui.activity.home;

import com.torrelia.ticketing.http.api.ShopProductApi;

import kotlin.jvm.functions.Function1;

/**
 * Type 0 takes a TicketBean. Any other type takes an Integer count.
 */
public final class CardEntryTicketFunction implements Function1<Object, Object> {

    // selects which callback to run
    public final int type;
    public final CardEntryActivity activity;

    public CardEntryTicketFunction(CardEntryActivity cardEntryActivity, int type) {
        this.type = type;
        this.activity = cardEntryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Any non-null argument that is not a TicketBean throws ClassCastException here.
                return CardEntryActivity.onTicketResult(this.activity, (ShopProductApi.TicketBean) obj);
            default:
                // The Integer stays boxed, so a null argument is passed on rather than failing
                // here.
                return CardEntryActivity.onCountResult(this.activity, (Integer) obj);
        }
    }
}
