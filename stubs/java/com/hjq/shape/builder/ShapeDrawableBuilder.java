/*
 * Stand-in for the ShapeView library's drawable builder (com.hjq.shape.builder.ShapeDrawableBuilder),
 * which no registry here serves. Written from the app's calls: it keeps a shape's fill colours (normal,
 * pressed, selected), gradient, corner radius and stroke, and sets the matching drawable as the view's
 * background.
 */
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

public final class ShapeDrawableBuilder {

    private final View view;
    private int solidColor;
    private Integer pressedSolidColor;
    private Integer selectedSolidColor;
    private int[] gradientColors;
    private float radius;
    private int strokeColor;
    private int strokeSize;

    private ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    /**
     * Reads the shape attributes of a view's XML and, when it gives any, draws the shape at once.
     * {@code index} holds the view's styleable indices of solid colour, pressed solid colour,
     * selected solid colour, radius, stroke colour and stroke size, in this order.
     */
    public static ShapeDrawableBuilder of(View view, AttributeSet attrs, int[] styleable, int... index) {
        ShapeDrawableBuilder builder = new ShapeDrawableBuilder(view);
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, styleable);
        builder.solidColor = array.getColor(index[0], 0);
        if (array.hasValue(index[1])) {
            builder.pressedSolidColor = array.getColor(index[1], 0);
        }
        if (array.hasValue(index[2])) {
            builder.selectedSolidColor = array.getColor(index[2], 0);
        }
        builder.radius = array.getDimension(index[3], 0);
        builder.strokeColor = array.getColor(index[4], 0);
        builder.strokeSize = array.getDimensionPixelSize(index[5], 0);
        boolean given = array.getIndexCount() > 0;
        array.recycle();
        if (given) {
            builder.intoBackground();
        }
        return builder;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public ShapeDrawableBuilder setPressedSolidColor(Integer color) {
        pressedSolidColor = color;
        return this;
    }

    public Integer getPressedSolidColor() {
        return pressedSolidColor;
    }

    public ShapeDrawableBuilder setSelectedSolidColor(Integer color) {
        selectedSolidColor = color;
        return this;
    }

    public Integer getSelectedSolidColor() {
        return selectedSolidColor;
    }

    public ShapeDrawableBuilder setGradientColors(int[] colors) {
        gradientColors = colors;
        return this;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    /** Sets the drawable of the current settings as the view's background. */
    public void intoBackground() {
        Drawable normal = shape(solidColor, gradientColors);
        if (pressedSolidColor == null && selectedSolidColor == null) {
            view.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        if (pressedSolidColor != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedSolidColor, null));
        }
        if (selectedSolidColor != null) {
            states.addState(new int[]{android.R.attr.state_selected}, shape(selectedSolidColor, null));
        }
        states.addState(new int[]{}, normal);
        view.setBackground(states);
    }

    private GradientDrawable shape(int color, int[] gradient) {
        GradientDrawable drawable = new GradientDrawable();
        if (gradient != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradient);
        } else {
            drawable.setColor(color);
        }
        drawable.setCornerRadius(radius);
        if (strokeSize > 0) {
            drawable.setStroke(strokeSize, strokeColor);
        }
        return drawable;
    }
}
