/*
 * Lets implementers observe each request's call, fields and store; default ignores it.
 */
package net.rentarex;

import app.bridge.ApiCall;
import app.store.Fields;
import app.store.ValueStore;

public interface RequestListener {
    default void onRequest(ApiCall<?> call, Fields fields, ValueStore store) {}
}
