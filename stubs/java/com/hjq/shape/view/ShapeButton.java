/*
 * Stand-in for the ShapeView library's ShapeButton (com.hjq.shape.view.ShapeButton), which no registry here serves:
 * a AppCompatButton that draws its shape (solid, pressed and selected colours, radius, stroke; attributes
 * shape_* of res/values/attrs_shape.xml) as its background through {@link ShapeDrawableBuilder}.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.torrelia.ticketing.R;

public class ShapeButton extends AppCompatButton {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawableBuilder = ShapeDrawableBuilder.of(this, attrs, R.styleable.ShapeButton,
                R.styleable.ShapeButton_shape_solidColor, R.styleable.ShapeButton_shape_solidPressedColor,
                R.styleable.ShapeButton_shape_solidSelectedColor, R.styleable.ShapeButton_shape_radius,
                R.styleable.ShapeButton_shape_strokeColor, R.styleable.ShapeButton_shape_strokeSize);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
