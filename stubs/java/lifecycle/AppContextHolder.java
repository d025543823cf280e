// Stand-in, part of the HTTP library under the app's names (see app.bridge.ApiCall): the owner of
// requests that belong to the whole app rather than to a screen; its lifecycle never ends.
package lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class AppContextHolder implements LifecycleOwner {

    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private final LifecycleRegistry mLifecycle = LifecycleRegistry.createUnsafe(this);

    private AppContextHolder() {
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
