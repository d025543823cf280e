/*
 * Stand-in for the ShapeView library's ShapeEditText (com.hjq.shape.view.ShapeEditText), which no registry here serves:
 * a AppCompatEditText that draws its shape (solid, pressed and selected colours, radius, stroke; attributes
 * shape_* of res/values/attrs_shape.xml) as its background through {@link ShapeDrawableBuilder}.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.torrelia.ticketing.R;

public class ShapeEditText extends AppCompatEditText {

    private final ShapeDrawableBuilder shapeDrawableBuilder;

    public ShapeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ShapeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawableBuilder = ShapeDrawableBuilder.of(this, attrs, R.styleable.ShapeEditText,
                R.styleable.ShapeEditText_shape_solidColor, R.styleable.ShapeEditText_shape_solidPressedColor,
                R.styleable.ShapeEditText_shape_solidSelectedColor, R.styleable.ShapeEditText_shape_radius,
                R.styleable.ShapeEditText_shape_strokeColor, R.styleable.ShapeEditText_shape_strokeSize);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }
}
