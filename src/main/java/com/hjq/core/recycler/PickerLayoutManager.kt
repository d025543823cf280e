package com.hjq.core.recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A vertical picker wheel: VISIBLE_ITEMS rows are shown, the middle one is the picked one, and a
 * scroll always comes to rest with a row in the middle. Rows away from the middle fade.
 */
class PickerLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    /**
     * Told when a scroll of the wheel has come to rest.
     */
    fun interface OnPickerListener {
        fun onPicked(recyclerView: RecyclerView)
    }

    var listener: OnPickerListener? = null

    private val snapHelper = LinearSnapHelper()
    private var recyclerView: RecyclerView? = null
    private var itemHeight = 0

    /** The row asked for by scrollToPosition until a layout has put it in the middle. */
    private var pendingPosition = RecyclerView.NO_POSITION

    /**
     * The adapter position of the row in the middle of the wheel.
     */
    val pickedPosition: Int
        get() {
            if (itemCount == 0) return 0
            var picked = pendingPosition
            if (picked == RecyclerView.NO_POSITION) {
                val center = height / 2
                var distance = Int.MAX_VALUE
                picked = 0
                for (i in 0 until childCount) {
                    val child = getChildAt(i) ?: continue
                    val childDistance = abs((getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - center)
                    if (childDistance < distance) {
                        distance = childDistance
                        picked = getPosition(child)
                    }
                }
            }
            return picked.coerceIn(0, itemCount - 1)
        }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        // The rows above the first and below the last are drawn in the padding.
        view.clipToPadding = false
        snapHelper.attachToRecyclerView(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        snapHelper.attachToRecyclerView(null)
        recyclerView = null
    }

    override fun isAutoMeasureEnabled(): Boolean = false

    /**
     * Unless the height is exact, the wheel is VISIBLE_ITEMS rows high. The padding above and
     * below lets the first and the last row reach the middle, so a row scrolled to sits there.
     */
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        if (itemHeight == 0 && state.itemCount > 0) {
            val item = recycler.getViewForPosition(0)
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            itemHeight = item.measuredHeight
            recycler.recycleView(item)
        }
        val height = if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || itemHeight == 0) {
            View.MeasureSpec.getSize(heightSpec)
        } else if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            min(itemHeight * VISIBLE_ITEMS, View.MeasureSpec.getSize(heightSpec))
        } else {
            itemHeight * VISIBLE_ITEMS
        }
        val padding = if (itemHeight == 0) 0 else ((height - itemHeight) / 2).coerceAtLeast(0)
        val view = recyclerView
        if (view != null && (view.paddingTop != padding || view.paddingBottom != padding)) {
            view.setPadding(view.paddingLeft, padding, view.paddingRight, padding)
        }
        val width = chooseSize(widthSpec, paddingLeft + paddingRight, minimumWidth)
        setMeasuredDimension(width, height)
    }

    override fun scrollToPosition(position: Int) {
        pendingPosition = position
        super.scrollToPosition(position)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        fadeChildren()
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        pendingPosition = RecyclerView.NO_POSITION
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        fadeChildren()
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        val view = recyclerView
        if (state == RecyclerView.SCROLL_STATE_IDLE && view != null) {
            listener?.onPicked(view)
        }
    }

    private fun fadeChildren() {
        if (itemHeight == 0) return
        val center = height / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val rows = abs((getDecoratedTop(child) + getDecoratedBottom(child)) / 2f - center) / itemHeight
            child.alpha = 1f - min(rows, 2f) * 0.35f
        }
    }

    private companion object {
        const val VISIBLE_ITEMS = 5
    }
}
