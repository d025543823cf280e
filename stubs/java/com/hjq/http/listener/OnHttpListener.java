// Stand-in for the EasyHttp library's listener (com.hjq.http.listener.OnHttpListener), which no registry
// here serves. Written from its callers: they always give success and failure; start, end and the
// cached-success form have defaults.
package com.hjq.http.listener;

import net.rentarex.PathProvider;

public interface OnHttpListener<T> {

    default void onHttpStart(PathProvider api) {}

    void onHttpSuccess(T result);

    /** The requests here never answer from a cache: they call this with false. */
    default void onHttpSuccess(T result, boolean cache) {
        onHttpSuccess(result);
    }

    void onHttpFail(Throwable throwable);

    default void onHttpEnd(PathProvider api) {}
}
