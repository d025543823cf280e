/*
 * Stand-in for the TitleBar library's view (com.hjq.bar.TitleBar), which no registry here serves:
 * a bar with a left, a centred title and a right text view, set from XML (title, leftTitle,
 * rightTitle, leftIcon of res/values/attrs_title_bar.xml) or code, whose clicks go to the
 * {@link OnTitleBarListener} set on it. As the library does, the left shows a back control (the word
 * 返回) unless the layout gives a left title or icon, and the title keeps clear of the side texts.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.torrelia.ticketing.R;

public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setMinimumHeight(padding * 4);
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, padding, 15);
        titleView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 0, 17);
        titleView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, padding, 15);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        boolean leftGiven = array.hasValue(R.styleable.TitleBar_leftTitle) || array.hasValue(R.styleable.TitleBar_leftIcon);
        leftView.setText(leftGiven ? array.getText(R.styleable.TitleBar_leftTitle) : "返回");
        titleView.setText(array.getText(R.styleable.TitleBar_title));
        rightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                array.getResourceId(R.styleable.TitleBar_leftIcon, 0), 0, 0, 0);
        array.recycle();

        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    private TextView addText(int gravity, int padding, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setSingleLine(true);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The title fills the room between equal margins, the wider side text's width, so that it
        // stays centred; when it does not fit there it takes the room between the side texts.
        int left = leftView.getMeasuredWidth();
        int right = rightView.getMeasuredWidth();
        int side = Math.max(left, right);
        boolean centred = titleView.getPaint().measureText(titleView.getText().toString()) <= getMeasuredWidth() - 2 * side;
        int leftMargin = centred ? side : left;
        int rightMargin = centred ? side : right;
        MarginLayoutParams params = (MarginLayoutParams) titleView.getLayoutParams();
        if (params.leftMargin != leftMargin || params.rightMargin != rightMargin) {
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setLeftTitle(CharSequence text) {
        leftView.setText(text);
    }

    public void setRightTitle(CharSequence text) {
        rightView.setText(text);
    }

    public TextView getRightView() {
        return rightView;
    }
}
