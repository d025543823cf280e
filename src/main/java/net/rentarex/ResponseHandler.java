/*
 * Converts responses and errors for an API call into results, and finds the generic type a
 * callback declares.
 */
package net.rentarex;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import app.bridge.ApiCall;

public interface ResponseHandler {
    Object convertResponse(ApiCall<?> call, Response response, Type requestedType);

    Throwable convertError(ApiCall<?> call, Throwable error);

    /**
     * By default handling an error is just convertError; implementers can override to add steps.
     */
    default Throwable handleError(ApiCall<?> call, Throwable error) {
        return convertError(call, error);
    }

    /**
     * Takes the first type argument of the first parameterized interface the callback's class
     * declares directly, then of its generic superclass, else returns Void.class; a class
     * implementing Handler<String> yields String.
     */
    static Type resolveTypeArgument(Object callback) {
        Type[] interfaces = callback.getClass().getGenericInterfaces();
        if (interfaces.length > 0) {
            for (Type iface : interfaces) {
                if (iface instanceof ParameterizedType) {
                    return ((ParameterizedType) iface).getActualTypeArguments()[0];
                }
            }
        }
        Type superClass = callback.getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type[] tArgs = ((ParameterizedType) superClass).getActualTypeArguments();
            if (tArgs.length != 0) {
                return tArgs[0];
            }
        }

        return Void.class;
    }
}
