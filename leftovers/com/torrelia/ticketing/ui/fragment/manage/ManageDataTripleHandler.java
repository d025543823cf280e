/*
 * Adapts a Kotlin three-argument function to handlers on two screens, chosen by kind. Kinds 0 and
 * 1 pass two Strings and a Boolean to ManageDataFragment. Any other kind passes a DialogInterface,
 * a ShopApi.ShopBean and an Integer to CardCreateActivity.
 */
package com.torrelia.ticketing.ui.fragment.manage;

import android.content.DialogInterface;

import com.torrelia.ticketing.http.api.ShopApi;
import com.torrelia.ticketing.ui.activity.home.CardCreateActivity;

import kotlin.jvm.functions.Function3;

/* compiled from: D8$$SyntheticClass */
public final /* synthetic */ class ManageDataTripleHandler implements Function3<Object, Object, Object, Object> {
    public final /* synthetic */ int kind;
    /**
     * Kept as Object and cast at call time. It must be a ManageDataFragment for kinds 0 and 1 and
     * a CardCreateActivity for any other kind, or the cast throws ClassCastException.
     */
    public final /* synthetic */ Object owner;

    public /* synthetic */ ManageDataTripleHandler(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0:
                return ManageDataFragment.observeViewModel$lambda12((ManageDataFragment) this.owner, (String) first, (String) second, (Boolean) third);
            case 1:
                return ManageDataFragment.observeViewModel$lambda15((ManageDataFragment) this.owner, (String) first, (String) second, (Boolean) third);
            default:
                return CardCreateActivity.bindListener$lambda31$lambda30((CardCreateActivity) this.owner, (DialogInterface) first, (ShopApi.ShopBean) second, (Integer) third);
        }
    }
}
