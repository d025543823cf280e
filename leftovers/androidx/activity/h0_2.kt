/*
 * Action0 counterpart of f0_2, choosing its work by b. Each call either runs a side effect on c or
 * builds a value from it. Those values include text views looked up in list item holders, a
 * combined descriptor array, a Handshake built from a list, and a polymorphic descriptor bound to
 * a class.
 */
package androidx.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.y0_2
import androidx.compose.runtime.p1_2
import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.SavedStateHandlesProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.order.ui.RankingAdapter
import app.res.ViewIds
import com.torrelia.ticketing.ui.fragment.manage.AnalysisCardView
import com.torrelia.ticketing.ui.fragment.manage.ReportCardView
import com.torrelia.ticketing.ui.fragment.manage.StoreInfoCardView
import com.torrelia.ticketing.widget.PlayerView
import functions.Action0
import internals.DescriptorSupport
import internals.GeneratedDescriptor
import kotlin.reflect.KClass
import ui.popup.TicketMenuAdapter
import okhttp3.Handshake
import okhttp3.internal.http2.Http2Connection
import serialization.ContextBoundDescriptor
import serialization.Descriptor
import serialization.DescriptorKind
import serialization.Descriptors
import serializers.PolySerializer

class h0_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) : Action0 {

    override fun invoke(): Any? {
        when (b) {
            0 -> {
                val snapshot = c as k0_2
                snapshot.c()
                return Unit
            }
            1 -> {
                return (c as androidx.compose.runtime.m_2).M()
            }
            2 -> {
                val data = c as CoroutineLiveData<*>
                return CoroutineLiveData.a(data)
            }
            3 -> {
                val owner = c as androidx.lifecycle.ViewModelStoreOwner
                return SavedStateHandlesProvider.a(owner)
            }
            4 -> {
                val holder = c as RankingAdapter.RankingViewHolder
                // The nullable cast lets a missing view come back as null, while a view of another
                // type throws.
                return holder.itemView.findViewById<View>(ViewIds.tv_item_count) as TextView?
            }
            5 -> {
                val reader = c as GeneratedDescriptor
                // Reading the Lazy's value computes the type descriptors on the first call; later
                // calls reuse the stored array.
                return DescriptorSupport.combine(
                    reader,
                    (reader.lazyTypeDescriptors as Lazy<*>).value as Array<Descriptor>,
                )
            }
            6 -> {
                val holder = c as AnalysisCardView.AnalysisAdapter.AnalysisViewHolder
                return holder.itemView.findViewById<View>(ViewIds.tv_count) as TextView?
            }
            7 -> {
                val holder = c as ReportCardView.ReportAdapter.ReportViewHolder
                return holder.itemView.findViewById<View>(ViewIds.tv_col_offline) as TextView?
            }
            8 -> {
                val holder = c as StoreInfoCardView.StoreInfoAdapter.StoreInfoViewHolder
                return holder.itemView.findViewById<View>(ViewIds.tv_products) as TextView?
            }
            9 -> {
                val holder = c as TicketMenuAdapter.MenuItemHolder
                // Unlike branches 4 and 6 to 8, the whole item view is the TextView, so a null or
                // non-TextView item view throws.
                return holder.itemView as TextView
            }
            10 -> {
                val playerView = c as PlayerView
                PlayerView.defaultMode
                return y0_2(playerView, 13)
            }
            11 -> {
                // Works as a constant supplier that returns c unchanged.
                return c
            }
            12 -> {
                val list = c as List<*>
                return Handshake.Companion.a(list)
            }
            13 -> {
                val connection = c as Http2Connection
                return Http2Connection.g(connection)
            }
            else -> {
                // Builds a descriptor named "kotlinx.serialization.Polymorphic" of Polymorphic
                // kind with no type parameters, configured by p1_2 over this serializer. It then
                // wraps the descriptor with the serializer's baseClass so it is bound to that
                // class.
                val descriptor = c as PolySerializer
                val built = Descriptors.build(
                    "kotlinx.serialization.Polymorphic",
                    DescriptorKind.Polymorphic.instance,
                    arrayOfNulls<Descriptor>(0),
                    p1_2(descriptor, 7),
                )
                val context: KClass<*> = descriptor.baseClass
                return ContextBoundDescriptor(built, context)
            }
        }
    }
}
