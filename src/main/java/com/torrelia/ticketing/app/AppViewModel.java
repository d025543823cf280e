package com.torrelia.ticketing.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;

import net.rentarex.PathProvider;

/**
 * The app's base view-model: the owner of its own requests, alive (resumed) from creation until
 * it is cleared, when its lifecycle ends and its requests are dropped. A failure's message is
 * shown as a toast.
 */
public class AppViewModel extends ViewModel implements LifecycleOwner, OnHttpListener<Object> {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public AppViewModel() {
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onHttpSuccess(Object result) {}

    @Override
    public void onHttpFail(Throwable throwable) {
        Toaster.show(throwable.getMessage());
    }

    /** A request listener that passes what it does not handle itself on to the view-model. */
    public class AppHttpListener<T> implements OnHttpListener<T> {

        @Override
        public void onHttpStart(PathProvider api) {
            AppViewModel.this.onHttpStart(api);
        }

        @Override
        public void onHttpSuccess(T result) {
            AppViewModel.this.onHttpSuccess(result);
        }

        @Override
        public void onHttpFail(Throwable throwable) {
            AppViewModel.this.onHttpFail(throwable);
        }

        @Override
        public void onHttpEnd(PathProvider api) {
            AppViewModel.this.onHttpEnd(api);
        }
    }
}
