/*
 * Packs several unrelated three-argument callbacks into one Kotlin Function3, keeping the receiver
 * as an untyped target and casting both it and the arguments per type. Types 0 to 2 forward a
 * dialog pick or a date-range change (two strings and a Boolean) to a screen's static handler and
 * return that handler's result. Type 3 and the default branch act on non-screen targets and return
 * Unit. Type and target must therefore be paired when the object is built.
 */
package com.torrelia.ticketing.ui.activity.home;

import android.content.DialogInterface;

import com.torrelia.ticketing.http.api.ShopApi;
import com.torrelia.ticketing.ui.fragment.manage.ManageDataFragment;
import com.torrelia.ticketing.ui.fragment.manage.ManageStoreDataFragment;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class CoroutineCancelFunction implements Function3<Object, Object, Object, Object> {

    // selects which callback to run
    public final int type;
    public final Object target;

    public CoroutineCancelFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A target or argument of the wrong class for the chosen type fails with
        // ClassCastException at the cast, before any handler runs.
        switch (this.type) {
            case 0:
                return OrderEntryActivity.onShopPicked((OrderEntryActivity) this.target, (DialogInterface) obj, (ShopApi.ShopBean) obj2, (Integer) obj3);
            case 1:
                return ManageDataFragment.onRankingRangeChanged((ManageDataFragment) this.target, (String) obj, (String) obj2, (Boolean) obj3);
            case 2:
                return ManageStoreDataFragment.onTrendRangeChanged((ManageStoreDataFragment) this.target, (String) obj, (String) obj2, (Boolean) obj3);
            case 3:
                {
                    // Type 3 treats the target as a one-argument function, calls it with the first
                    // argument as a Throwable and returns Unit whatever that function yields.
                    Function1 handler = (Function1) this.target;
                    Throwable cause = (Throwable) obj;
                    kotlin.coroutines.i_2 context = (kotlin.coroutines.i_2) obj3;
                    int state = CancellableContinuationImpl.b;
                    handler.invoke(cause);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any type outside 0 to 3, negatives included, lands here, calls d() on the
                    // target and returns Unit.
                    kotlinx.coroutines.sync.h_2 owner = (kotlinx.coroutines.sync.h_2) this.target;
                    Throwable cause = (Throwable) obj;
                    Unit value = (Unit) obj2;
                    kotlin.coroutines.i_2 context = (kotlin.coroutines.i_2) obj3;
                    owner.d();
                    return Unit.INSTANCE;
                }
        }
    }
}
