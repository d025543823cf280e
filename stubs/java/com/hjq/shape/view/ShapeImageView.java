/*
 * Stand-in for the ShapeView library's ShapeImageView (com.hjq.shape.view.ShapeImageView), which no registry here serves:
 * a AppCompatImageView that draws its shape (solid, pressed and selected colours, radius, stroke; attributes
 * shape_* of res/values/attrs_shape.xml) as its background through {@link ShapeDrawableBuilder}.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.torrelia.ticketing.R;

public class ShapeImageView extends AppCompatImageView {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawableBuilder = ShapeDrawableBuilder.of(this, attrs, R.styleable.ShapeImageView,
                R.styleable.ShapeImageView_shape_solidColor, R.styleable.ShapeImageView_shape_solidPressedColor,
                R.styleable.ShapeImageView_shape_solidSelectedColor, R.styleable.ShapeImageView_shape_radius,
                R.styleable.ShapeImageView_shape_strokeColor, R.styleable.ShapeImageView_shape_strokeSize);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
