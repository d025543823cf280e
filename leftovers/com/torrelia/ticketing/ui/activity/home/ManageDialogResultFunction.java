/*
 * Bundles four three-argument callbacks into one Function3: two relay a dialog pick (dialog, bean,
 * Integer) to CardCreateActivity or CardEntryActivity, and two relay a date range (two strings and
 * a Boolean) to a manage fragment. The untyped target is cast to the class that type implies, and
 * the handler's return value is passed back unchanged.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.content.DialogInterface;

import com.torrelia.ticketing.http.api.ShopApi;
import com.torrelia.ticketing.http.api.ShopProductApi;
import com.torrelia.ticketing.ui.fragment.manage.ManageDataFragment;
import com.torrelia.ticketing.ui.fragment.manage.ManageStoreDataFragment;

import kotlin.jvm.functions.Function3;

public final class ManageDialogResultFunction implements Function3<Object, Object, Object, Object> {

    // selects which callback to run
    public final int type;
    public final Object target;

    public ManageDialogResultFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only 0 to 2 are matched; every other type, negatives included, goes to
        // ManageStoreDataFragment's ranking range handler.
        switch (this.type) {
            case 0:
                return CardCreateActivity.onChannelPicked((CardCreateActivity) this.target, (DialogInterface) obj, (ShopProductApi.ChannelBean) obj2, (Integer) obj3);
            case 1:
                return CardEntryActivity.onShopPicked((CardEntryActivity) this.target, (DialogInterface) obj, (ShopApi.ShopBean) obj2, (Integer) obj3);
            case 2:
                return ManageDataFragment.onOverviewRangeChanged((ManageDataFragment) this.target, (String) obj, (String) obj2, (Boolean) obj3);
            default:
                return ManageStoreDataFragment.onRankingRangeChanged((ManageStoreDataFragment) this.target, (String) obj, (String) obj2, (Boolean) obj3);
        }
    }
}
