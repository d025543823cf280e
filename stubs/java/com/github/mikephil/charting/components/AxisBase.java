/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components.AxisBase), which no registry here
 * serves. MPAndroidChart is a renderer; this stand-in keeps the data and settings the app gives its
 * line chart and draws them plainly, so that the app's chart code runs. An axis: its range, labels, grid and line.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private float[] gridDash;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private boolean forceLabels;
    private ValueFormatter valueFormatter;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** Line length, space length and phase of a dashed grid; null for solid lines. */
    public float[] getGridDash() {
        return gridDash;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /**
     * With {@code force}, exactly {@code count} labels spread evenly over the range; without it,
     * about {@code count} labels at a round step.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of {@code value}, through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    public float getAxisMinimum() {
        return axisMinimum != null ? axisMinimum : 0f;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum != null ? axisMaximum : 0f;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** Whether the end of the axis is set rather than decided by the data. */
    public boolean isAxisMaxCustom() {
        return axisMaximum != null;
    }

    /** From now on the data decides the end of the axis. */
    public void resetAxisMaximum() {
        axisMaximum = null;
    }

    /** The axis's start: the one set, else {@code dataMin}. */
    public float resolveMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    /** The axis's end: the one set, else {@code dataMax}. */
    public float resolveMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }
}
