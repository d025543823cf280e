/*
 * Forwards a dialog selection, given as dialog, picked bean and Integer, to one of two static
 * handlers and returns the handler's result.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.content.DialogInterface;

import com.torrelia.ticketing.http.api.ShopApi;
import com.torrelia.ticketing.http.api.ShopProductApi;
import com.torrelia.ticketing.ui.fragment.home.HomeEntryFragment;

import kotlin.jvm.functions.Function3;

public final class HomeEntryDialogFunction implements Function3<Object, Object, Object, Object> {

    // selects which callback to run
    public final int type;
    public final Object target;

    public HomeEntryDialogFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only type 0 takes the OrderEntryActivity channel path; any other value casts the target
        // to HomeEntryFragment and the second argument to a shop bean, so a mismatched pair throws
        // ClassCastException.
        if (this.type != 0) {
            return HomeEntryFragment.onShopPicked((HomeEntryFragment) this.target, (DialogInterface) obj, (ShopApi.ShopBean) obj2, (Integer) obj3);
        }
        return OrderEntryActivity.onChannelPicked((OrderEntryActivity) this.target, (DialogInterface) obj, (ShopProductApi.ChannelBean) obj2, (Integer) obj3);
    }
}
