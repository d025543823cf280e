package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.torrelia.ticketing.R;

import action.AnimAction;
import base.BaseDialog;

/**
 * A dialog in the common frame: a title, the subclass's own content, and a cancel and a confirm
 * button (ids tv_ui_cancel and tv_ui_confirm) whose clicks reach the subclass's onClick.
 */
public abstract class BaseDialogBuilder<B extends BaseDialogBuilder<?>> extends BaseDialog.Builder<B> {

    private final ViewGroup containerView;
    private final TextView titleView;
    private final TextView cancelView;
    private final View lineView;
    private final TextView confirmView;

    public BaseDialogBuilder(Context context) {
        super(context);
        setContentView(R.layout.ui_dialog);
        setAnimStyle(AnimAction.ANIM_SCALE);
        containerView = findViewById(R.id.ll_ui_container);
        titleView = findViewById(R.id.tv_ui_title);
        cancelView = findViewById(R.id.tv_ui_cancel);
        lineView = findViewById(R.id.v_ui_line);
        confirmView = findViewById(R.id.tv_ui_confirm);
        setOnClickListener(cancelView, confirmView);
    }

    /**
     * Inflates the layout into the frame, between the title and the buttons.
     */
    @SuppressWarnings("unchecked")
    public B setContentLayout(@LayoutRes int id) {
        View view = LayoutInflater.from(getContext()).inflate(id, containerView, false);
        // The title is the container's first child, so the content goes right after it.
        containerView.addView(view, 1);
        return (B) this;
    }

    /**
     * An empty title hides the title line.
     */
    @SuppressWarnings("unchecked")
    public B setTitle(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return (B) this;
    }

    /**
     * Null or empty text hides the cancel button, leaving confirm alone.
     */
    @SuppressWarnings("unchecked")
    public B setCancel(CharSequence text) {
        cancelView.setText(text);
        int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
        cancelView.setVisibility(visibility);
        lineView.setVisibility(visibility);
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setConfirm(CharSequence text) {
        confirmView.setText(text);
        return (B) this;
    }
}
