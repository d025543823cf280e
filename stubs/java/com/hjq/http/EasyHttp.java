// Stand-in for the EasyHttp library's entry point (com.hjq.http.EasyHttp), which no registry here serves.
// The requests it makes are the app's app.bridge.HttpRequest.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import app.bridge.HttpRequest;

public final class EasyHttp {

    private EasyHttp() {}

    public static HttpRequest post(LifecycleOwner owner) {
        return new HttpRequest(owner);
    }
}
