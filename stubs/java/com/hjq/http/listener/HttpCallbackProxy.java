// Stand-in for the EasyHttp library's HttpCallbackProxy (com.hjq.http.listener), which no registry here
// serves. Written from its callers: made with the screen (or other owner) that listens, and subclassed
// anonymously to override what the caller handles itself.
package com.hjq.http.listener;

import com.hjq.toast.Toaster;

import net.rentarex.PathProvider;

public class HttpCallbackProxy<T> implements OnHttpListener<T> {

    private final OnHttpListener<Object> mListener;

    @SuppressWarnings("unchecked")
    public HttpCallbackProxy(OnHttpListener<?> listener) {
        mListener = (OnHttpListener<Object>) listener;
    }

    @Override
    public void onHttpStart(PathProvider api) {
        mListener.onHttpStart(api);
    }

    @Override
    public void onHttpSuccess(T result) {
        mListener.onHttpSuccess(result);
    }

    /** Shows the failure's message. */
    @Override
    public void onHttpFail(Throwable throwable) {
        Toaster.show(throwable.getMessage());
    }

    @Override
    public void onHttpEnd(PathProvider api) {
        mListener.onHttpEnd(api);
    }
}
