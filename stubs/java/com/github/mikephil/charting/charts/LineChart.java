/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts.LineChart), which no registry here
 * serves. MPAndroidChart is a renderer; this stand-in keeps the data and settings the app gives its
 * line chart and draws them plainly, so that the app's chart code runs. The chart view: its axes, data, renderer and marker; a tap (or a drag, when enabled) highlights the nearest entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Lays out and draws the axes, grid lines, labels, the data (through its renderer) and a marker at
 * each highlight, using x and y ranges that setData recomputes. Unlike MPAndroidChart, this stub
 * draws neither the legend nor the description, whatever their enabled flags say. Touch only picks
 * a highlight; the scale and drag settings never zoom or pan.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private final ChartAnimator animator = new ChartAnimator(animation -> postInvalidateOnAnimation());
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineChartRenderer renderer = new LineChartRenderer(this, animator, viewPortHandler);
    private MarkerView marker;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float extraBottomOffset;
    private LineData data;
    private Highlight[] highlights;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Kept; this stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    /** In dp, added below the x labels. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public LineChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(LineChartRenderer renderer) {
        this.renderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public LineData getData() {
        return data;
    }

    /** Sets the data, clears the highlights and recomputes the ranges. */
    public void setData(LineData data) {
        this.data = data;
        highlights = null;
        notifyDataSetChanged();
    }

    public LineData getLineData() {
        return data;
    }

    /** Recomputes the ranges of the data. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (xMin > xMax) {
            xMin = yMin = 0f;
            xMax = yMax = 1f;
        }
    }

    public void animateX(int durationMillis) {
        animator.animateX(durationMillis);
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A tap here always highlights the entry nearest by x alone and ignores the touch's y.
        // MPAndroidChart also weighs the y distance, and it clears the highlight when the same
        // value is tapped again.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragEnabled)) {
            highlightNearest(leftTransformer.getValueForPixelX(event.getX()));
        }
        return true;
    }

    /** Highlights the entry whose x is nearest to {@code x}, of all data sets. */
    private void highlightNearest(float x) {
        // Every data set is searched, so isHighlightEnabled has no effect on which entry is
        // picked. MPAndroidChart's highlighter skips data sets that have highlighting switched
        // off.
        Highlight nearest = null;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            Entry e = data.getDataSetByIndex(i).getEntryForXValue(x, Float.NaN);
            if (e != null && Math.abs(e.getX() - x) < distance) {
                distance = Math.abs(e.getX() - x);
                nearest = new Highlight(e.getX(), e.getY(), i);
            }
        }
        highlights = nearest == null ? null : new Highlight[]{nearest};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, where MPAndroidChart draws its no-data text.
        if (data == null) return;
        float[] xLabels = labels(xAxis, xAxis.resolveMinimum(xMin), xAxis.resolveMaximum(xMax));
        // The y range gets no extra margin here beyond rounding up to a label step, whereas
        // MPAndroidChart's YAxis by default pads the range by 10% above and below.
        float[] leftLabels = labels(axisLeft, axisLeft.resolveMinimum(yMin), axisLeft.resolveMaximum(yMax));
        float[] rightLabels = labels(axisRight, axisRight.resolveMinimum(yMin), axisRight.resolveMaximum(yMax));
        float space = Utils.convertDpToPixel(10f);
        float textHeight = axisPaint.getFontSpacing();
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xText = xAxis.isEnabled() ? textHeight + space / 2 : 0;
        viewPortHandler.setChartDimens(getWidth(), getHeight(),
                space + labelWidth(axisLeft, leftLabels),
                space + (xBottom ? 0 : xText),
                space + labelWidth(axisRight, rightLabels),
                space + (xBottom ? xText : 0) + Utils.convertDpToPixel(extraBottomOffset));
        float xRange = range(xLabels, xAxis.resolveMaximum(xMax));
        leftTransformer.prepareMatrix(xLabels[0], xRange, leftLabels[0], range(leftLabels, axisLeft.resolveMaximum(yMax)));
        rightTransformer.prepareMatrix(xLabels[0], xRange, rightLabels[0], range(rightLabels, axisRight.resolveMaximum(yMax)));

        RectF content = viewPortHandler.getContentRect();
        if (xAxis.isEnabled()) {
            axisPaint.setTextAlign(Paint.Align.CENTER);
            float textY = xBottom ? content.bottom + space / 2 + textHeight : content.top - space / 2;
            for (float value : xLabels) {
                float px = (float) leftTransformer.getPixelForValues(value, 0).x;
                grid(canvas, xAxis, px, content.top, px, content.bottom);
                text(canvas, xAxis, value, px, textY);
            }
            axisLine(canvas, xAxis, content.left, xBottom ? content.bottom : content.top, content.right,
                    xBottom ? content.bottom : content.top);
        }
        drawYAxis(canvas, axisLeft, leftTransformer, leftLabels, content.left, Paint.Align.RIGHT, -space / 2);
        drawYAxis(canvas, axisRight, rightTransformer, rightLabels, content.right, Paint.Align.LEFT, space / 2);

        renderer.drawData(canvas);
        if (highlights != null) {
            renderer.drawHighlighted(canvas, highlights);
            for (Highlight high : highlights) {
                ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
                Entry e = set == null ? null : set.getEntryForXValue(high.getX(), high.getY());
                if (drawMarkers && marker != null && e != null) {
                    marker.refreshContent(e, high);
                    marker.draw(canvas, high.getDrawX(), high.getDrawY());
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer trans, float[] labels, float lineX,
                           Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) return;
        RectF content = viewPortHandler.getContentRect();
        axisPaint.setTextAlign(align);
        for (float value : labels) {
            float py = (float) trans.getPixelForValues(0, value).y;
            grid(canvas, axis, content.left, py, content.right, py);
            text(canvas, axis, value, lineX + textOffset, py + axisPaint.getTextSize() / 3);
        }
        axisLine(canvas, axis, lineX, content.top, lineX, content.bottom);
    }

    private void grid(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        if (!axis.isDrawGridLinesEnabled()) return;
        float[] dash = axis.getGridDash();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(axis.getGridColor());
        axisPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        canvas.drawLine(x0, y0, x1, y1, axisPaint);
        axisPaint.setPathEffect(null);
    }

    private void axisLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(axis.getAxisLineColor());
        canvas.drawLine(x0, y0, x1, y1, axisPaint);
    }

    private void text(Canvas canvas, AxisBase axis, float value, float x, float y) {
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(axis.getTextColor());
        canvas.drawText(axis.getFormattedLabel(value), x, y, axisPaint);
    }

    private float labelWidth(YAxis axis, float[] labels) {
        if (!axis.isEnabled()) return 0;
        float width = 0;
        for (float value : labels) {
            width = Math.max(width, axisPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + Utils.convertDpToPixel(5f);
    }

    /** The span of an axis from its first label to its end, which is its last label or {@code max}. */
    private static float range(float[] labels, float max) {
        return Math.max(labels[labels.length - 1], max) - labels[0];
    }

    /**
     * The label values of an axis from {@code min} to {@code max}: forced, exactly the label count
     * spread evenly; else a round step, the end raised to a step when the data decides it.
     */
    private static float[] labels(AxisBase axis, float min, float max) {
        if (max <= min) max = min + 1f;
        int count = Math.max(2, axis.getLabelCount());
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) values[i] = min + (max - min) * i / (count - 1);
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude * (raw / magnitude > 5 ? 10 : raw / magnitude > 2 ? 5 : raw / magnitude > 1 ? 2 : 1);
        double end = axis.isAxisMaxCustom() ? max : Math.ceil(max / step) * step;
        int n = (int) Math.floor((end - min) / step + 1e-6) + 1;
        float[] values = new float[Math.max(2, n)];
        for (int i = 0; i < values.length; i++) values[i] = (float) (min + step * i);
        return values;
    }
}
