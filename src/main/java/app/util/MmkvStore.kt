package app.util

import com.tencent.mmkv.MMKV

/**
 * Resolved on first access, so MMKV must be initialized before any function here runs.
 */
private val mmkvLazy: Lazy<MMKV> = lazy { MMKV.defaultMMKV() }

val mmkv: MMKV
    get() = mmkvLazy.value

/**
 * A missing key reads as 0, the same as a stored 0.
 */
fun getInt(key: String): Int {
    return mmkv.decodeInt(key, 0)
}

fun getString(key: String): String {
    return mmkv.decodeString(key, "") ?: ""
}

// Stores the value under the key by its type; null removes the key
fun putValue(value: Any?, key: String) {
    // Types not listed, such as sets, match no branch and store nothing.
    when (value) {
        null -> mmkv.removeValueForKey(key)
        is String -> mmkv.encode(key, value)
        is Float -> mmkv.encode(key, value)
        is Boolean -> mmkv.encode(key, value)
        is Int -> mmkv.encode(key, value)
        is Long -> mmkv.encode(key, value)
        is Double -> mmkv.encode(key, value)
        is ByteArray -> mmkv.encode(key, value)
    }
}

@JvmName("putReceiverValue")
fun Any?.putValue(key: String) = putValue(this, key)

/**
 * Removes only these four keys; other stored values survive.
 */
fun clearUserData() {
    mmkv.removeValueForKey("shopId")
    mmkv.removeValueForKey("userToken")
    mmkv.removeValueForKey("userRole")
    mmkv.removeValueForKey("userData")
}

/**
 * The same helpers for callers whose own members of these names (a screen's intent extras) would
 * hide the top-level ones.
 */
object MmkvStore {

    fun getInt(key: String): Int = app.util.getInt(key)

    fun getString(key: String): String = app.util.getString(key)

    fun putValue(value: Any?, key: String) = app.util.putValue(value, key)

    fun clearUserData() = app.util.clearUserData()
}
