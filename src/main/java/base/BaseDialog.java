package base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.torrelia.ticketing.R;

/**
 * The dialog every builder of the app shows. It is made by {@link Builder#show()}.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /** A part of a dialog whose views are looked up in its container view (view.findHolderView). */
    public static class Holder<T> {
        private final View containerView;

        public Holder(View containerView) {
            this.containerView = containerView;
        }

        public View getContainerView() {
            return containerView;
        }
    }

    /**
     * Fluent builder: the content view is inflated at once, so views can be looked up right after
     * setContentView; the dialog itself is created on the first show().
     */
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context context;
        @Nullable
        private BaseDialog dialog;
        @Nullable
        private View contentView;
        @StyleRes
        private int animStyle;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        /**
         * Inflates the layout as this dialog's content; its root's width and height become the
         * window's (MATCH_PARENT stays, anything else wraps the content).
         */
        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return self();
        }

        /**
         * A window-animation style, such as those of {@link action.AnimAction}.
         */
        public B setAnimStyle(@StyleRes int id) {
            animStyle = id;
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(id);
            }
            return self();
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
        }

        /**
         * Whether back and a touch outside close the dialog.
         */
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(cancelable);
            }
            return self();
        }

        @Nullable
        public <V extends View> V findViewById(@IdRes int id) {
            return contentView == null ? null : contentView.findViewById(id);
        }

        /**
         * Sends the clicks of these views to {@link #onClick(View)}; null views are skipped.
         */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View view) {
        }

        public BaseDialog create() {
            BaseDialog created = new BaseDialog(context, R.style.BaseDialogTheme);
            if (contentView != null) {
                created.setContentView(contentView);
            }
            created.setCancelable(cancelable);
            created.setCanceledOnTouchOutside(cancelable);
            Window window = created.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                ViewGroup.LayoutParams contentParams = contentView == null ? null : contentView.getLayoutParams();
                params.width = contentParams != null && contentParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                        ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = contentParams != null && contentParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                        ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = gravity;
                if (animStyle != 0) {
                    params.windowAnimations = animStyle;
                }
                window.setAttributes(params);
            }
            dialog = created;
            return created;
        }

        /**
         * Creates the dialog on the first call and shows it. Nothing is shown while the owning
         * activity is finishing or destroyed.
         */
        public BaseDialog show() {
            if (dialog == null) {
                create();
            }
            Activity activity = getActivity();
            if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
                dialog.show();
            }
            return dialog;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public Context getContext() {
            return context;
        }

        /**
         * The activity behind the context, or null if there is none.
         */
        public Activity getActivity() {
            Context current = context;
            while (current instanceof ContextWrapper) {
                if (current instanceof Activity) {
                    return (Activity) current;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            return null;
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        /**
         * Null until the first show().
         */
        public BaseDialog getDialog() {
            return dialog;
        }
    }
}
