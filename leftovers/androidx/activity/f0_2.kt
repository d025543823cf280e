/*
 * One Consumer type that picks its behaviour from b and casts the held object c and the incoming
 * event to the types that branch expects. Branch 0 picks the back callback that gets a
 * back-started event. The other branches forward the event to screen or library handlers, append
 * strings to a list, or format a descriptor element. It returns Unit unless the branch returns its
 * delegate's result.
 */
package androidx.activity

import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.ui.activity.home.CardCreateActivity
import com.torrelia.ticketing.ui.activity.home.CardListActivity
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.fragment.home.HomeStoreInfoFragment
import functions.Consumer
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache
import serialization.BuiltDescriptor

class f0_2(
    @JvmField val c: Any,
    @JvmField val b: Int,
) : Consumer {

    /**
     * If c or the event does not match the type branch b expects, the cast throws
     * ClassCastException.
     */
    override fun invoke(event: Any?): Any? {
        when (b) {
            0 -> {
                val stack = c as k0_2
                val backEvent = event as BackEventCompat
                // Walks the callbacks from last to first, so the most recently added enabled
                // callback is chosen; if none is enabled, eligible stays null.
                val iterator = stack.b.listIterator(stack.b.size)
                var eligible: e0_2? = null
                while (iterator.hasPrevious()) {
                    val callback = iterator.previous() as e0_2
                    if (callback.isEnabled()) {
                        eligible = callback
                        break
                    }
                }
                // If a callback is already recorded in c, stack.b() runs before c is overwritten
                // with the new choice, which may be null.
                if (stack.c != null) {
                    stack.b()
                }
                stack.c = eligible
                eligible?.handleOnBackStarted(backEvent)
            }
            1 -> {
                val abstractApplier = c as androidx.compose.runtime.f0_2
                abstractApplier.a(event)
                return Unit
            }
            2 -> {
                val snapshot = c as androidx.compose.runtime.snapshots.v_2
                // Under snapshot.g, the y_2 holder for the entry is created only once and
                // registered through entry.f.j under owner, so later events reuse the same holder.
                synchronized(snapshot.g) {
                    val entry = snapshot.i!!
                    val owner = entry.b!!
                    val token = entry.d
                    var values = entry.c
                    if (values == null) {
                        values = androidx.collection.y_2<Any>(null)
                        entry.c = values
                        entry.f.j(owner, values)
                    }
                    entry.c(event, token, owner, values)
                }
            }
            3 -> {
                val activity = c as AppActivity
                return AppActivity.onTextReceived(activity, event as String)
            }
            4 -> {
                val activity = c as CardCreateActivity
                return CardCreateActivity.onShopChanged(activity, event as ShopApi.ShopBean)
            }
            5 -> {
                val activity = c as CardListActivity
                return CardListActivity.onCardListChanged(activity, event as ArrayList<*>)
            }
            6 -> {
                val activity = c as OrderEntryActivity
                return OrderEntryActivity.setHeadcountText(activity, event as String)
            }
            7 -> {
                val fragment = c as HomeStoreInfoFragment
                return HomeStoreInfoFragment.onShopLoaded(fragment, event as ShopApi.ShopBean)
            }
            8 -> {
                val list = c as ArrayList<Any?>
                list.add(event as String)
            }
            9 -> {
                val cache = c as DiskLruCache
                return DiskLruCache.a(cache, event as IOException)
            }
            else -> {
                // The event is an element index; e.g. index 0 with element name "id" whose
                // descriptor's serial name is "kotlin.Int" gives "id: kotlin.Int".
                val serialDescriptor = c as BuiltDescriptor
                val index = event as Int
                return "" + serialDescriptor.elementNames.get(index) + ": " +
                    serialDescriptor.elementDescriptors.get(index).serialName()
            }
        }
        return Unit
    }
}
