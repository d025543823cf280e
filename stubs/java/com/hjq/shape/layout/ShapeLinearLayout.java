/*
 * Stand-in for the ShapeView library's ShapeLinearLayout (com.hjq.shape.layout.ShapeLinearLayout), which no registry here serves:
 * a LinearLayout that draws its shape (solid, pressed and selected colours, radius, stroke; attributes
 * shape_* of res/values/attrs_shape.xml) as its background through {@link ShapeDrawableBuilder}.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.torrelia.ticketing.R;

public class ShapeLinearLayout extends LinearLayout {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawableBuilder = ShapeDrawableBuilder.of(this, attrs, R.styleable.ShapeLinearLayout,
                R.styleable.ShapeLinearLayout_shape_solidColor, R.styleable.ShapeLinearLayout_shape_solidPressedColor,
                R.styleable.ShapeLinearLayout_shape_solidSelectedColor, R.styleable.ShapeLinearLayout_shape_radius,
                R.styleable.ShapeLinearLayout_shape_strokeColor, R.styleable.ShapeLinearLayout_shape_strokeSize);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
