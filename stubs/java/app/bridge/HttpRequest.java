// Stand-in, part of the HTTP library under the app's names (see ApiCall): the POST request that the
// screens make with HttpRequest(owner).api(api).request(listener), and EasyHttp.post(owner) returns.
package app.bridge;

import androidx.lifecycle.LifecycleOwner;

public final class HttpRequest extends ApiCall<HttpRequest> {

    public HttpRequest(LifecycleOwner owner) {
        super(owner);
    }
}
