/*
 * Holds a single object in map whose type depends on the constructor: the given object, a
 * LinkedHashMap for kind 4, a copy of the default HTTP params for other kinds, a y_2.f result, or
 * a y_2 built from two floats. Each method casts map to the type it expects, so calling it on a
 * store built another way throws ClassCastException.
 */
package app.store

import androidx.compose.animation.core.o_2
import androidx.compose.animation.core.w_2
import androidx.compose.animation.core.y_2
import functions.Action0
import http.HttpClientConfig
import values.ValueAccess
import values.ValueHolder

class ValueStore : o_2, ValueAccess {

    @JvmField
    val map: Any

    constructor(initial: Any) {
        map = initial
    }

    constructor(kind: Int) {
        when (kind) {
            4 -> map = LinkedHashMap<String, Any?>()
            else -> map = HashMap<String, String>(HttpClientConfig.getInstance().defaultParams)
        }
    }

    constructor(kind: Int, marker: ConstructorMarker?) {
        map = androidx.compose.runtime.y_2.f(ValueHolder(kind))
    }

    constructor(first: Float, second: Float) {
        map = y_2(first, second, 4)
    }

    fun getOrPut(key: String, factory: Action0): Any? {
        val entries = map as LinkedHashMap<String, Any?>
        val cached: Any? = entries[key]
        // A stored null counts as missing, so the factory runs again and its result replaces the
        // null.
        if (cached == null) {
            val created = factory.invoke()
            entries[key] = created
            return created
        }
        return cached
    }

    fun putIfNotNull(key: String?, value: String?) {
        if (key == null || value == null) {
            return
        }
        (map as HashMap<String, String?>)[key] = value
    }

    override fun get(index: Int): w_2 {
        return map as y_2
    }
}
