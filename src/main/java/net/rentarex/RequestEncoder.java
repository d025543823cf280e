/*
 * Collects named values into Fields, then encodes a request with them into a body.
 */
package net.rentarex;

import okhttp3.RequestBody;

import app.bridge.Request;
import app.store.Fields;

public interface RequestEncoder {
    void addField(Fields fields, String name, Object value);

    RequestBody encodeBody(Request request, Fields fields);
}
