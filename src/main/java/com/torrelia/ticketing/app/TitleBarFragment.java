package com.torrelia.ticketing.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * A page with a title bar of its own: the TitleBar of its layout, if any, sits below the status
 * bar and its clicks come to the page (the left one goes back).
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> implements OnTitleBarListener {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = findTitleBar(view);
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
            ImmersionBar.setTitleBar(this, titleBar);
        }
    }

    @Nullable
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
