/*
 * Decodes a call's result into a requested type and decides whether to retry a response.
 */
package net.rentarex;

import java.lang.reflect.Type;

import okhttp3.Response;

import app.bridge.ApiCall;

public interface ResponseDecoder {
    Object decode(ApiCall<?> call, Type resultType, long requestId);

    boolean shouldRetry(ApiCall<?> call, Response response, Object result);
}
