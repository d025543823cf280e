/*
 * Chart marker that inflates the given layout into itself and measures and lays it out once at
 * construction. On each refresh it writes the selected entry's y value into the tv_marker_value
 * TextView.
 */
package chart

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import java.text.DecimalFormat
import com.github.mikephil.charting.components.MarkerView as ChartMarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils
import app.res.ViewIds

// 自定义markerView
@SuppressLint("ViewConstructor")
class MarkerView(context: Context, layoutResource: Int) : ChartMarkerView(context) {

    private val valueView: TextView
    /**
     * 'w' is a literal suffix with up to two decimals: 12345 becomes 1.2345, shown as "1.23w".
     */
    private val wanFormat =
        DecimalFormat("0.##w")

    // 格式化整数
    private val intFormat = java.text.DecimalFormat("0")


    private val offsetPx :Float = Utils.convertDpToPixel(12f)

    init {
        // With a root and no attach flag, inflate attaches the layout to this marker and returns
        // the marker, so the block below sizes the marker itself.
        LayoutInflater.from(context).inflate(layoutResource, this).apply {
            // 设置布局参数为WRAP_CONTENT，使布局大小能适应内容
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 使用UNSPECIFIED模式测量布局
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            // 使用测量宽度和高度布置布局
            layout(0, 0, measuredWidth, measuredHeight)
        }

        // 初始化TextView引用
        valueView = findViewById(ViewIds.tv_marker_value)
    }

    // 显示选中点的数值：满一万以 w 为单位
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // 10000 is inclusive, giving "1w"; negative values always take the integer format.
        valueView.text = if (e.y >= 10000f) wanFormat.format(e.y / 10000f) else intFormat.format(e.y)
        // Called after setting the text, because the base refreshContent re-measures and lays out
        // the marker, picking up the new text width.
        super.refreshContent(e, highlight)
    }
}
