/*
 * Draws a one-dp line under RecyclerView items in the given color: getItemOffsets reserves
 * dividerHeight below each item, and onDraw paints into that gap beneath each attached child
 * except the last one.
 */
package chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(context: Context, @ColorInt dividerColor: Int) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint()
    /**
     * 1dp in pixels, truncated by toInt, so density 2.75 gives 2px.
     */
    private val dividerHeight = (1 * context.resources.displayMetrics.density).toInt()

    init {
        dividerPaint.color = dividerColor
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // The last attached child keeps its reserved gap but gets no line; with zero children this
        // is -1 and the loop does not run.
        val childCount = parent.childCount - 1 // 排除最后一个分割线

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts below the child's bottom margin, so it sits inside the offset
            // reserved above.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerHeight
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }
}
