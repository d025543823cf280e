// Stand-in for the HTTP library's request (EasyHttp's request classes, which no registry here serves),
// under the names the app's own files give it: net.rentarex.ResponseHandler turns its answers into
// results, and HttpRequest is the one request kind the app makes.
// A request POSTs the Api object's own fields as JSON (Gson) to the configured server address plus
// the Api's path, with the configured headers; listeners hear back on the main thread, unless their
// owner's lifecycle has ended by then.
package app.bridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import app.store.TypedHttpCallback;
import app.threads.Threads;
import config.HttpConfig;
import net.rentarex.PathProvider;
import net.rentarex.ResponseHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ApiCall<T extends ApiCall<?>> implements Request {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner mOwner;
    private PathProvider mApi;

    protected ApiCall(LifecycleOwner owner) {
        mOwner = owner;
    }

    @SuppressWarnings("unchecked")
    public T api(PathProvider api) {
        mApi = api;
        return (T) this;
    }

    public void setApi(PathProvider api) {
        mApi = api;
    }

    /** Sends the request; the listener's type argument is the type the answer is read as. */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Type type = ResponseHandler.resolveTypeArgument(listener);
        ResponseHandler handler = HttpConfig.getInstance().getHandler();
        PathProvider api = mApi;
        onMain(() -> callback.onHttpStart(api));
        newCall().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (Response answer = response) {
                    result = handler.convertResponse(ApiCall.this, answer, type);
                } catch (Exception e) {
                    fail(handler.handleError(ApiCall.this, e));
                    return;
                }
                onMain(() -> {
                    callback.onHttpSuccess(result, false);
                    callback.onHttpEnd(api);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler.handleError(ApiCall.this, e));
            }

            private void fail(Throwable error) {
                onMain(() -> {
                    callback.onHttpFail(error);
                    callback.onHttpEnd(api);
                });
            }
        });
    }

    /** Sends the request on the calling thread and returns the answer read as the callback's type. */
    @SuppressWarnings("unchecked")
    public <R> R execute(TypedHttpCallback<R> responseType) throws Exception {
        Type type = ResponseHandler.resolveTypeArgument(responseType);
        ResponseHandler handler = HttpConfig.getInstance().getHandler();
        try (Response response = newCall().execute()) {
            return (R) handler.convertResponse(this, response, type);
        } catch (Exception e) {
            Throwable error = handler.handleError(this, e);
            throw error instanceof Exception ? (Exception) error : new Exception(error);
        }
    }

    private Call newCall() {
        HttpConfig config = HttpConfig.getInstance();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(config.getServerUrl() + mApi.getPath())
                .post(RequestBody.create(GsonFactory.getSingletonGson().toJson(mApi), JSON));
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return config.getClient().newCall(builder.build());
    }

    /** Runs on the main thread while the owner lives; dropped once it is destroyed. */
    private void onMain(Runnable runnable) {
        Runnable guarded = () -> {
            if (mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        };
        if (Threads.mainHandler.getLooper().isCurrentThread()) {
            guarded.run();
        } else {
            Threads.mainHandler.post(guarded);
        }
    }
}
