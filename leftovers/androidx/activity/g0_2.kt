/*
 * Routes one incoming event to a handler picked by the fixed index b, which is set at construction
 * together with the target c. Branch 0 delivers back-gesture progress from a callback stack of
 * type k0_2, working with the start branch in f0_2 through the shared stack.c field. Other
 * branches forward the event to collection helpers, a LiveData transformation or app screen
 * callbacks. The event is cast to the type each branch expects.
 */
package androidx.activity

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.http.api.ManageStoreInfoApi
import com.torrelia.ticketing.http.api.StoreReportApi
import com.torrelia.ticketing.ui.activity.home.CardListActivity
import com.torrelia.ticketing.ui.activity.manage.RankingDetailActivity
import com.torrelia.ticketing.ui.fragment.manage.ManageStoreDataFragment
import com.torrelia.ticketing.ui.fragment.manage.ManageStoreInfoFragment
import com.torrelia.ticketing.ui.viewmodel.CardInfoViewModel
import functions.Consumer
import kotlin.text.h_2

/**
 * Consumer whose branch is chosen by b. c must match that branch's cast. Branches without their
 * own return give Unit.
 */
class g0_2(
    @JvmField val c: Any,
    @JvmField val b: Int,
) : Consumer {

    override fun invoke(event: Any?): Any? {
        when (b) {
            0 -> {
                val stack = c as k0_2
                val backEvent = event as BackEventCompat
                // Progress goes to the callback recorded at start. Only when none is recorded does
                // it search, taking the newest enabled callback.
                var eligible: e0_2? = stack.c
                // Because the recorded stack.c is used without checking isEnabled, a callback
                // picked at gesture start keeps receiving progress even if it has since been
                // disabled.
                if (eligible == null) {
                    val iterator = stack.b.listIterator(stack.b.size)
                    while (iterator.hasPrevious()) {
                        val callback = iterator.previous() as e0_2
                        if (callback.isEnabled()) {
                            eligible = callback
                            break
                        }
                    }
                }
                // Unlike the start branch, this branch never writes stack.c, so a callback found
                // by the search here is not recorded. With no recorded callback and no enabled
                // one, the progress event is dropped.
                eligible?.handleOnBackProgressed(backEvent)
            }
            1 -> {
                val array = c as androidx.collection.d0_2
                // Events of this snapshot type get v(4) before they are added to the array. Other
                // events are added unchanged.
                if (event is androidx.compose.runtime.snapshots.b0_2) {
                    event.v(4)
                }
                array.d(event)
                return Unit
            }
            2 -> {
                val liveData = c as MediatorLiveData<*>
                return Transformations.e(liveData, event)
            }
            3 -> {
                val activity = c as AppActivity
                // A null or non-Boolean event throws on this cast before the activity is reached.
                val visible = event as Boolean
                return AppActivity.onFlagChanged(activity, visible)
            }
            4 -> {
                val fragment = c as AppFragment
                return AppFragment.onTextReceived(fragment, event as String)
            }
            5 -> {
                val activity = c as CardListActivity
                return CardListActivity.onRequestStateChanged(activity, event as CardInfoViewModel.RequestState)
            }
            6 -> {
                val activity = c as RankingDetailActivity
                return RankingDetailActivity.onStoreRankLoaded(activity, event as List<*>)
            }
            7 -> {
                val fragment = c as ManageStoreDataFragment
                return ManageStoreDataFragment.applyMonthReportData(fragment, event as StoreReportApi.Bean)
            }
            8 -> {
                val fragment = c as ManageStoreInfoFragment
                return ManageStoreInfoFragment.showSelfStoreDialog(fragment, event as ManageStoreInfoApi.Bean)
            }
            9 -> {
                val list = c as kotlin.collections.a_2<*>
                return kotlin.collections.a_2.b(list, event)
            }
            10 -> {
                val it = c as h_2.b
                // A non-Int event throws on the cast, and the index reaches it.c without any range
                // check here.
                var index = event as Int
                return it.c(index)
            }
            else -> {
                // The else branch takes every b outside 0 to 10, including negative values, so an
                // unexpected b lands here and then fails on the cast unless c is a Collection.
                val collection = c as Collection<*>
                // Returns a Boolean that says whether the collection contains the event.
                return collection.contains(event)
            }
        }
        // Only branch 0 reaches this line, and every other branch returns its own value directly.
        return Unit
    }
}
