/*
 * Combines four Function3 callbacks from different screens into one class: two forward a dialog's
 * ticket pick (dialog, ticket bean, Integer) and two forward a date-range change (two strings and
 * a Boolean). The target is stored as Object and cast to the screen class that type selects, so
 * type and target must be paired at construction.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.content.DialogInterface;

import com.torrelia.ticketing.http.api.ShopProductApi;
import com.torrelia.ticketing.ui.activity.manage.RankingDetailActivity;
import com.torrelia.ticketing.ui.fragment.manage.ManageStoreDataFragment;

import kotlin.jvm.functions.Function3;

public final class HomeDialogResultFunction implements Function3<Object, Object, Object, Object> {

    // selects which callback to run
    public final int type;
    public final Object target;

    public HomeDialogResultFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // 0, 1 and 2 are matched exactly; any other value is taken as a ManageStoreDataFragment
        // overview range change.
        switch (this.type) {
            case 0:
                return CardCreateActivity.onTicketPicked((CardCreateActivity) this.target, (DialogInterface) obj, (ShopProductApi.TicketBean) obj2, (Integer) obj3);
            case 1:
                return CardEntryActivity.onTicketPicked((CardEntryActivity) this.target, (DialogInterface) obj, (ShopProductApi.TicketBean) obj2, (Integer) obj3);
            case 2:
                return RankingDetailActivity.onDateRangeChanged((RankingDetailActivity) this.target, (String) obj, (String) obj2, (Boolean) obj3);
            default:
                return ManageStoreDataFragment.onOverviewRangeChanged((ManageStoreDataFragment) this.target, (String) obj, (String) obj2, (Boolean) obj3);
        }
    }
}
