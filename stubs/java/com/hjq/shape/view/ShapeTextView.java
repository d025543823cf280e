/*
 * Stand-in for the ShapeView library's ShapeTextView (com.hjq.shape.view.ShapeTextView), which no registry here serves:
 * a AppCompatTextView that draws its shape (solid, pressed and selected colours, radius, stroke; attributes
 * shape_* of res/values/attrs_shape.xml) as its background through {@link ShapeDrawableBuilder}.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.torrelia.ticketing.R;

public class ShapeTextView extends AppCompatTextView {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawableBuilder = ShapeDrawableBuilder.of(this, attrs, R.styleable.ShapeTextView,
                R.styleable.ShapeTextView_shape_solidColor, R.styleable.ShapeTextView_shape_solidPressedColor,
                R.styleable.ShapeTextView_shape_solidSelectedColor, R.styleable.ShapeTextView_shape_radius,
                R.styleable.ShapeTextView_shape_strokeColor, R.styleable.ShapeTextView_shape_strokeSize);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
