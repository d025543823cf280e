// Stand-in, part of the HTTP library under the app's names (see app.bridge.ApiCall): the one shared
// configuration of every request. AppApplication sets the server address and the handler; headers put
// here go with every later request.
package config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.rentarex.ResponseHandler;
import okhttp3.OkHttpClient;

public final class HttpConfig {

    private static final HttpConfig INSTANCE = new HttpConfig();

    private final Map<String, String> mHeaders = new ConcurrentHashMap<>();
    private final OkHttpClient mClient = new OkHttpClient();
    private volatile String mServerUrl;
    private volatile ResponseHandler mHandler;

    private HttpConfig() {}

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /** The address the Api paths are appended to, ending in "/". */
    public String getServerUrl() {
        return mServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public ResponseHandler getHandler() {
        return mHandler;
    }

    public void setHandler(ResponseHandler handler) {
        mHandler = handler;
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
