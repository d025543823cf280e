package view

import android.app.Activity
import android.view.View
import base.BaseAdapter
import base.BaseDialog
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.widget.PlayerView

/**
 * The view is looked up on first access, not at declaration, so it must exist by then. NONE skips
 * locking, so read it from one thread.
 */
inline fun <reified V : View> Activity.findActivityView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

fun AppFragment.findFragmentView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) }

fun PlayerView.findPlayerView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) }

inline fun <reified V : View> BaseAdapter<*>.Holder.findAdapterView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<V>(id) }

inline fun <reified V : View> BaseDialog.Holder<*>.findHolderView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { containerView.findViewById<V>(id) }
