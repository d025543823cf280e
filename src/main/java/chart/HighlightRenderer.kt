/*
 * Replaces the LineChart's highlight drawing with a custom one. For each highlight it finds the
 * entry, converts it to pixels with the set's axis transformer, and draws, in order, a translucent
 * band about 30dp wide clamped to the content rect, a dashed vertical line through the full
 * content height, and a white dot with a gold ring. Drawing order matters, since each layer paints
 * over the previous one.
 */
package chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.core.graphics.toColorInt
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.max
import kotlin.math.min

class HighlightRenderer(
    chart: LineChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    // 画笔初始化
    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // ARGB with alpha 0x1A (26 of 255, about 10%), so the chart stays visible under the band.
        color = "#1AFFF000".toColorInt()  // 带透明度的黄色半透明带
        style = Paint.Style.FILL
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#FFD700".toColorInt()     // 金黄色虚线
        strokeWidth = Utils.convertDpToPixel(1.5f)
        style = Paint.Style.STROKE
        // Dash lengths are raw pixels (10 on, 5 off), not dp, unlike the stroke width.
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
    }

    private val dotFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE               // 白色实心点
        style = Paint.Style.FILL
    }

    private val dotStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#FFD700".toColorInt()      // 金黄色点边框
        strokeWidth = Utils.convertDpToPixel(2f)
        style = Paint.Style.STROKE
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        for (high in indices) {
            // Highlights pointing at a missing data set are skipped.
            val set = mChart.lineData.getDataSetByIndex(high.dataSetIndex) ?: continue

            if (set.isHighlightEnabled) {
                // Looks up the entry by the highlight's x and y; no match skips this highlight.
                val e = set.getEntryForXValue(high.x, high.y) ?: continue

                // 条目索引超出可绘制范围时跳过
                if (set.getEntryIndex(e) >= set.entryCount) continue

                // The transformer matches the set's left or right axis, so pixels line up with the
                // axis the set is plotted on.
                val trans = mChart.getTransformer(set.axisDependency)

                val pixels = trans.getPixelForValues(e.x, e.y)
                val xPixel = pixels.x.toFloat()
                val yPixel = pixels.y.toFloat()

                // Stores the pixel position on the highlight so the chart's marker can be placed
                // at the same point.
                high.setDraw(xPixel, yPixel)

                val bounds = mViewPortHandler.contentRect
                val bandWidth = Utils.convertDpToPixel(30f)
                var left = xPixel - bandWidth / 2
                var right = xPixel + bandWidth / 2

                // Clamping keeps the band inside the plot: with xPixel 20 and a 60px band (density
                // 2), left becomes -10 and is raised to bounds.left.
                left = max(left, bounds.left)
                right = min(right, bounds.right)

                // 1. 绘制半透明区域
                c.drawRect(left, bounds.top, right, bounds.bottom, bandPaint)

                // 2. 绘制中间虚线
                val path = Path().apply {
                    moveTo(xPixel, bounds.top)
                    lineTo(xPixel, bounds.bottom)
                }
                c.drawPath(path, linePaint)

                // 3. 实心点 + 外环
                val pointRadius = Utils.convertDpToPixel(4f)
                c.drawCircle(xPixel, yPixel, pointRadius, dotFillPaint)
                // Fill first, then stroke at the same radius, so the ring straddles the white
                // dot's edge.
                c.drawCircle(xPixel, yPixel, pointRadius, dotStrokePaint)
            }
        }
    }

}
