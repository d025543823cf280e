/*
 * Helpers that return lazy delegates for view lookups, so a property declared with `by` finds its
 * view on first read and caches it. Each uses LazyThreadSafetyMode.NONE, so reads must stay on one
 * thread. The property must not be read before its view exists, or the cached result is whatever
 * the lookup returned then.
 */
package view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import base.BaseAdapter
import base.BaseDialog
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.widget.PlayerView

inline fun <reified V : View> Activity.findActivityView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

/**
 * Both functions compile to a static findActivityView(Activity, int), so this name avoids a JVM
 * signature clash.
 */
@JvmName("findActivityViewOf")
inline fun <reified V : View> findActivityView(activity: Activity, id: Int) = activity.findActivityView<V>(id)

fun <V : View> AppFragment<*>.findFragmentView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

/**
 * Not generic; callers get a plain View and must cast.
 */
fun PlayerView.findPlayerView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) }

inline fun <reified V : View> BaseAdapter<*>.ItemHolder.findAdapterView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<V>(id) }

inline fun <reified V : View> BaseDialog.Holder<*>.findHolderView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { containerView.findViewById<V>(id) }

inline fun <reified V : View> BaseDialog.Builder<*>.lazyView(id: Int) =
    lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.startActivity(clazz: Class<out Activity>) = startActivity(Intent(requireContext(), clazz))
