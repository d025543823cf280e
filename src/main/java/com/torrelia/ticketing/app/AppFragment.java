package com.torrelia.ticketing.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;

import net.rentarex.PathProvider;

/**
 * The app's base page: inflates {@link #getLayoutId()} and, the first time the page is resumed
 * with a new view, runs {@link #initView()} and {@link #initData()}; later resumes that come from
 * the host screen resuming go to {@link #onActivityResume}. Its requests show the host's loading
 * dialog from start to end and the failure's message as a toast.
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment
        implements View.OnClickListener, OnHttpListener<Object> {

    private A activity;
    private View rootView;
    /** Whether the current view has been initialised. */
    private boolean loaded;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        loaded = false;
        if (getLayoutId() <= 0) {
            return null;
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        rootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            initView();
            initData();
            return;
        }
        // While the host screen resumes, its own state is still STARTED.
        A host = activity;
        if (host != null && host.getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            onActivityResume(host);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** The host screen has come back to the front (for example from a screen it opened). */
    protected void onActivityResume(A attachActivity) {}

    public A getAttachActivity() {
        return activity;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return rootView == null ? null : (V) rootView.findViewById(id);
    }

    /** Clicks of the given views (null ones are skipped) go to {@link #onClick(View)}. */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {}

    @Override
    public void onHttpStart(PathProvider api) {
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    @Override
    public void onHttpSuccess(Object result) {}

    @Override
    public void onHttpFail(Throwable throwable) {
        Toaster.show(throwable.getMessage());
    }

    @Override
    public void onHttpEnd(PathProvider api) {
        if (activity != null) {
            activity.hideLoadingDialog();
        }
    }
}
