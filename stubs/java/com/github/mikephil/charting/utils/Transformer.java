/*
 * Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting.utils.Transformer), which no registry here
 * serves. MPAndroidChart is a renderer; this stand-in keeps the data and settings the app gives its
 * line chart and draws them plainly, so that the app's chart code runs. It maps data values to pixels of the content rectangle.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** The values shown: x from {@code xMin} over {@code xRange}, y from {@code yMin} over {@code yRange}. */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange > 0 ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0 ? yRange : 1f;
    }

    public MPPointD getPixelForValues(float x, float y) {
        RectF content = viewPortHandler.getContentRect();
        return new MPPointD(content.left + (x - xMin) / xRange * content.width(),
                content.bottom - (y - yMin) / yRange * content.height());
    }

    /** The x value at pixel {@code px}. */
    public float getValueForPixelX(float px) {
        RectF content = viewPortHandler.getContentRect();
        return content.width() <= 0 ? xMin : xMin + (px - content.left) / content.width() * xRange;
    }
}
