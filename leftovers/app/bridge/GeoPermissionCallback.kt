/*
 * Holds two untyped values and reads them differently for each interface: an ApiCall and a cache
 * flag when providing a Store, an InstanceCreator and Type for Gson construction, or a web origin
 * and geolocation callback when a permission result arrives. Only the interface that matches what
 * was stored works; the others fail at their casts.
 */
package app.bridge

import android.webkit.GeolocationPermissions
import app.store.Store
import com.google.gson.InstanceCreator
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.hjq.permissions.OnPermissionCallback
import java.lang.reflect.Type
import webPermission.WebLogger

/**
 * Shared callback implementation holding two values; every interface method reads them as its own types.
 */
class GeoPermissionCallback(val target: Any?, val argument: Any?) : Store.Provider, ObjectConstructor<Any>, OnPermissionCallback {

    constructor(logger: WebLogger, origin: String?, callback: GeolocationPermissions.Callback?) : this(origin, callback)

    /**
     * Only whether argument is null matters here: non-null reuses the call's cached store, and
     * null builds a fresh Store from its source.
     */
    override fun provide(): Store {
        val apiCall = target as ApiCall
        if (argument != null) {
            return apiCall.cachedStore
        }
        return Store(apiCall.storeSource())
    }

    override fun construct(): Any? =
        ConstructorConstructor.g(target as InstanceCreator<*>, argument as Type?)

    /**
     * Geolocation is granted, with allow and retain both true, only when nothing was denied; if
     * any permission was denied, the web callback is not invoked here.
     */
    override fun onResult(grantedList: List<String>, deniedList: List<String>) {
        val origin = target as String?
        val callback = argument as GeolocationPermissions.Callback?

        if (deniedList.isEmpty()) {
            WebLogger.log(
                String.format("onGeolocationPermissionsShowPrompt: callback.invoke(%s, true, true)", origin)
            )
            callback?.invoke(origin, true, true)
        }
    }
}
