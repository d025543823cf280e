// Stand-in, part of the HTTP library under the app's names (see app.bridge.ApiCall): its main-thread Handler.
package app.threads;

import android.os.Handler;
import android.os.Looper;

public final class Threads {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Threads() {}
}
