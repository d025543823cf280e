package base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base screen: sets the layout of {@link #getLayoutId()}, then runs {@link #initView()} and
 * {@link #initData()}; reads the extras of the intent that opened it; runs delayed work only while
 * it lives; passes activity results to the listener given with the intent.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** One main-thread handler for every screen; each screen's work is tagged with the screen. */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final AtomicInteger RESULT_KEYS = new AtomicInteger();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    /** The view that holds the layout set from {@link #getLayoutId()}. */
    protected ViewGroup getContentView() {
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Nullable
    private Bundle getBundle() {
        return getIntent() == null ? null : getIntent().getExtras();
    }

    public boolean getBoolean(String name) {
        Bundle bundle = getBundle();
        return bundle != null && bundle.getBoolean(name, false);
    }

    public String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    public int getInt(String name, int defaultValue) {
        Bundle bundle = getBundle();
        return bundle == null ? defaultValue : bundle.getInt(name, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : (S) bundle.getSerializable(name);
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

    /** Hides the soft keyboard that the view (the focused one, say) has open; a null view does nothing. */
    public void hideKeyboard(@Nullable View view) {
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Runs the task on the main thread after the delay, unless this screen is destroyed first. */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    /** Starts the screen of the intent; its result goes to the listener. */
    public void startActivityForResult(Intent intent, @Nullable ResultListener listener) {
        List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>(1);
        launcher.add(getActivityResultRegistry().register("BaseActivity#" + RESULT_KEYS.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get(0).unregister();
                    if (listener != null) {
                        listener.onActivityResult(result.getResultCode(), result.getData());
                    }
                }));
        launcher.get(0).launch(intent);
    }

    @Override
    protected void onDestroy() {
        HANDLER.removeCallbacksAndMessages(this);
        super.onDestroy();
    }

    /** Hears the result of a screen started with {@link #startActivityForResult(Intent, ResultListener)}. */
    public interface ResultListener {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
