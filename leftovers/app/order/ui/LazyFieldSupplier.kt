/*
 * Produces one value on demand from a single target object, with the integer kind choosing both
 * how target is cast and what is returned. Kinds 0, 2, 3 and 4 look up a TextView inside a view
 * holder's itemView, kind 1 reads a state holder's current value, kind 5 wraps a PlayerView in a
 * PlayerViewDelegate, and any kind below 0 or above 7 registers a lifecycle observer. Because it
 * is a () -> Any?, an instance can be passed wherever a no-argument initializer is expected.
 */
package app.order.ui

import android.widget.TextView
import app.lifecycle.StateObserver
import app.lifecycle.StateOwner
import app.res.ViewIds
import app.state.EmptyState
import app.state.StateHolder
import com.torrelia.ticketing.ui.fragment.manage.AnalysisCardView
import com.torrelia.ticketing.ui.fragment.manage.ReportCardView
import com.torrelia.ticketing.ui.fragment.manage.StoreInfoCardView
import com.torrelia.ticketing.widget.PlayerView
import com.torrelia.ticketing.widget.PlayerViewDelegate
import okhttp3.Handshake

/**
 * Shared initializer: [kind] selects which value is produced from [target].
 */
class LazyFieldSupplier(val target: Any, val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch casts target to the type its kind requires, so pairing a kind with a target
        // of another type fails with a ClassCastException.
        when (kind) {
            0 -> {
                return (target as RankingAdapter.RankingViewHolder).itemView
                    .findViewById<TextView>(ViewIds.tv_item_name)
            }
            1 -> {
                // A null source yields EmptyState instead of null, so this case still hands back
                // an object.
                val source = (target as StateHolder).source
                return if (source != null) {
                    source.current()
                } else {
                    EmptyState
                }
            }
            2 -> {
                return (target as AnalysisCardView.AnalysisAdapter.AnalysisViewHolder).itemView
                    .findViewById<TextView>(ViewIds.tv_name)
            }
            3 -> {
                return (target as ReportCardView.ReportAdapter.ReportViewHolder).itemView
                    .findViewById<TextView>(ViewIds.tv_col_revenue)
            }
            4 -> {
                return (target as StoreInfoCardView.StoreInfoAdapter.StoreInfoViewHolder).itemView
                    .findViewById<TextView>(ViewIds.tv_open_time)
            }
            5 -> {
                return PlayerViewDelegate(target as PlayerView)
            }
            6 -> {
                return kotlin.jvm.internal.m_2.a(target as kotlin.jvm.internal.m_2)
            }
            7 -> {
                return Handshake.a(target as () -> Any?)
            }
            else -> {
                // The fallback has a side effect: each call adds a new StateObserver to the
                // owner's lifecycle, so invoking it twice registers two observers, and it returns
                // Unit.
                val owner = target as StateOwner
                owner.lifecycle.addObserver(StateObserver(owner))
                return Unit
            }
        }
    }
}
