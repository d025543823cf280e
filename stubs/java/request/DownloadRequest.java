// Stand-in for the HTTP library's download request (EasyHttp's DownloadRequest, which no registry here
// serves), under the names the app's files give it: the body at the URL is written to the file with
// OkHttp (the client of config.HttpConfig), and the listener hears of the progress and the end on the
// main thread while the activity behind the owning dialog lives. A failed download leaves no file.
package request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.threads.Threads;
import config.HttpConfig;
import model.HttpMethod;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {

    /** The running download of each file, so that a repeated request can cancel the earlier one. */
    private static final Map<String, Call> RUNNING = new HashMap<>();

    private final Dialog mOwner;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private boolean mCancelRepeat;
    private IFileCallback<File> mCallback;

    public DownloadRequest(Dialog owner) {
        mOwner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    /** A download of the same file that is still running is cancelled when this one starts. */
    public DownloadRequest cancelRepeatRequest() {
        mCancelRepeat = true;
        return this;
    }

    public DownloadRequest onResponse(IFileCallback<File> callback) {
        mCallback = callback;
        return this;
    }

    public void start() {
        File file = mFile;
        okhttp3.Request request = new okhttp3.Request.Builder().url(mUrl).method(mMethod.name(), null).build();
        Call call = HttpConfig.getInstance().getClient().newCall(request);
        synchronized (RUNNING) {
            Call earlier = RUNNING.put(file.getPath(), call);
            if (earlier != null && mCancelRepeat) {
                earlier.cancel();
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code());
                    }
                    write(answer.body(), file);
                    onMain(() -> mCallback.onDownloadFinished(file));
                } catch (IOException e) {
                    // A cancelled download leaves the file to the request that replaced it.
                    if (!call.isCanceled()) {
                        file.delete();
                    }
                } finally {
                    done(call, file);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                done(call, file);
            }
        });
    }

    private void write(ResponseBody body, File file) throws IOException {
        File folder = file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        long total = body.contentLength();
        long written = 0;
        int shown = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                written += read;
                int progress = total > 0 ? (int) (written * 100 / total) : -1;
                if (progress != shown) {
                    shown = progress;
                    onMain(() -> mCallback.onDownloadProgress(file, progress));
                }
            }
        }
    }

    private static void done(Call call, File file) {
        synchronized (RUNNING) {
            RUNNING.remove(file.getPath(), call);
        }
    }

    private void onMain(Runnable runnable) {
        Threads.mainHandler.post(() -> {
            if (ownerAlive()) {
                runnable.run();
            }
        });
    }

    private boolean ownerAlive() {
        Context context = mOwner == null ? null : mOwner.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
