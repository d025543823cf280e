package com.torrelia.ticketing.app;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;

import base.BaseActivity;
import net.rentarex.PathProvider;

/**
 * The app's base screen: status bar set up by ImmersionBar, the layout's TitleBar (if any) with
 * its clicks, a loading dialog, and the default handling of the requests it owns (loading dialog
 * from start to end, the failure's message as a toast).
 */
public abstract class AppActivity extends BaseActivity implements OnTitleBarListener, OnHttpListener<Object> {

    @Nullable
    private TitleBar titleBar;
    private ImmersionBar statusBarConfig;

    private Dialog loadingDialog;
    /** Open show calls; the dialog goes away when the last of them is hidden. */
    private int loadingCount;

    @Override
    protected void initLayout() {
        super.initLayout();
        titleBar = findTitleBar(getContentView());
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        getStatusBarConfig().init();
        if (titleBar != null) {
            ImmersionBar.setTitleBar(this, titleBar);
        }
        View bottomView = getImmersionBottomView();
        // Content drawn under the navigation bar keeps the bottom view clear of it.
        if (bottomView != null && getStatusBarConfig().getBarParams().fullScreen
                && ImmersionBar.hasNavigationBar(this)) {
            bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(),
                    bottomView.getPaddingRight(),
                    bottomView.getPaddingBottom() + ImmersionBar.getNavigationBarHeight(this));
        }
    }

    @Nullable
    private static TitleBar findTitleBar(@Nullable ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    private ImmersionBar getStatusBarConfig() {
        if (statusBarConfig == null) {
            statusBarConfig = createStatusBarConfig();
        }
        return statusBarConfig;
    }

    /** The status bar of this screen: dark text by default. */
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    /** The view along the bottom edge that must stay clear of the navigation bar; none by default. */
    @Nullable
    public View getImmersionBottomView() {
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setRightTitle(CharSequence text) {
        if (titleBar != null) {
            titleBar.setRightTitle(text);
        }
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    public void showLoadingDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loadingCount++;
        if (loadingDialog == null) {
            AppCompatDialog dialog = new AppCompatDialog(this);
            FrameLayout frame = new FrameLayout(this);
            ProgressBar progressBar = new ProgressBar(this);
            frame.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(frame);
            dialog.setCancelable(false);
            loadingDialog = dialog;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingCount > 0) {
            loadingCount--;
        }
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onHttpStart(PathProvider api) {
        showLoadingDialog();
    }

    @Override
    public void onHttpSuccess(Object result) {}

    @Override
    public void onHttpFail(Throwable throwable) {
        Toaster.show(throwable.getMessage());
    }

    @Override
    public void onHttpEnd(PathProvider api) {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        loadingCount = 0;
        super.onDestroy();
    }
}
