/*
 * Shows a ranked list of store analysis items in a rounded card, each row with a name, price text
 * and a bar whose fill is the item's share of the overall total. bindData parses the total into
 * maxValue and hands the items to the inner adapter, whose holders read maxValue when they bind.
 * setPeriod pushes a period type and offset into the embedded DateNavigatorView and asks it to
 * refresh.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.formatPrice
import com.hjq.shape.layout.ShapeLinearLayout
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.StoreAnalysisApi

class AnalysisCardView(
    context: Context,
    attrs: AttributeSet?
) : ShapeLinearLayout(context, attrs, 0) {

    val titleView: TextView
    @JvmField val periodSelector: TextView
    @JvmField val dateNavigator: DateNavigatorView
    val adapter: AnalysisAdapter = AnalysisAdapter(context, this)
    /**
     * Period codes are 7, 8 and 9, matching setPeriod's label lookup and DateNavigatorView; 8
     * equals the navigator's default, so both start aligned.
     */
    @JvmField var periodType = 8
    /**
     * This is the denominator for every row's bar ratio. It stays 0 until bindData gets a parsable
     * total, and at 0 every bar is empty.
     */
    private var maxValue = 0f

    init {
        LayoutInflater.from(context).inflate(R.layout.analysis_card_layout, this, true)
        titleView = findViewById(R.id.tv_analysis_title)
        periodSelector = findViewById(R.id.tv_period_selector)
        dateNavigator = findViewById(R.id.dateNavigatorView)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        periodSelector.setOnClickListener(AnalysisPeriodClickListener(context, this))
    }

    fun bindData(data: StoreAnalysisApi.Bean?) {
        // A null bean leaves the previous rows and maxValue in place.
        if (data == null) return
        // Only digits and dots are kept before parsing, so "¥1,234.50" becomes 1234.5. A missing
        // total, or text that still fails to parse (empty, or two dots), gives 0.
        maxValue = data.total?.totalPrice?.replace(Regex("[^0-9.]"), "")?.toFloatOrNull() ?: 0f
        adapter.setData(ArrayList(data.item))
    }

    fun setPeriod(type: Int, offset: Int) {
        // periodType starts at 8 and the navigator's offset at 0. So setPeriod(8, 0) on a fresh
        // card returns here without setting the selector text or refreshing.
        if (periodType == type && dateNavigator.offset == offset) return
        periodType = type
        val labels = arrayOf("本周","本月","本年")
        // Type 7 picks labels[0] and 9 picks labels[2]. Any other type leaves the selector text as
        // it was but is still passed to the navigator.
        if (type in 7..9) periodSelector.text = labels[type - 7]
        dateNavigator.periodType = type
        dateNavigator.offset = offset
        // The navigator's fields are written first because refresh reads both to build its text
        // and callback.
        dateNavigator.refresh()
    }

    inner class AnalysisAdapter(context: Context, val analysisCardView: AnalysisCardView) : BaseListAdapter<StoreAnalysisApi.AnalysisInfo>(context) {
        /**
         * true gives the detailed row: labelled income, visible people count and blue bars. false
         * gives a bare price, hides the people line and uses yellow bars.
         */
        var showIncome = true
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AnalysisViewHolder()
        inner class AnalysisViewHolder : ItemHolder(R.layout.store_analysis_item) {
            private val indexView by lazy { findViewById<TextView>(R.id.tv_index) }
            private val nameView by lazy { findViewById<TextView>(R.id.tv_name) }
            private val incomeView by lazy { findViewById<TextView>(R.id.tv_income) }
            private val peopleView by lazy { findViewById<TextView>(R.id.tv_people) }
            private val barBackgroundView by lazy { findViewById<View>(R.id.view_bar_background) }
            private val barFillView by lazy { findViewById<View>(R.id.view_bar_fill) }
            override fun bind(position: Int) {
                val item = dataList[position]
                indexView?.text = (position + 1).toString()
                nameView?.text = item.name
                if (showIncome) {
                    incomeView?.text = "收入金额：¥ ${item.totalPrice.formatPrice(false)}"
                    peopleView?.visibility = VISIBLE
                    peopleView?.text = "体验人数：${item.totalCount.formatPrice(true)}"
                } else {
                    incomeView?.text = "¥ ${item.totalPrice.formatPrice(false)}"
                    peopleView?.visibility = GONE
                }
                val bgColors = if (showIncome) intArrayOf("#99E3FF".toColorInt(), "#FFFFFF".toColorInt(), "#99E3FF".toColorInt())
                else intArrayOf("#FBFF99".toColorInt(), "#FFFFFF".toColorInt(), "#FBFF99".toColorInt())
                val fillColors = if (showIncome) intArrayOf("#99E3FF".toColorInt(), "#00B9FF".toColorInt(), "#99E3FF".toColorInt())
                else intArrayOf("#FBFF99".toColorInt(), "#F6FF00".toColorInt(), "#FBFF99".toColorInt())
                // 4 dp in pixels, e.g. 11 px at density 2.75.
                val cornerRadius = analysisCardView.context.resources.displayMetrics.density * 4
                // New drawables are built on every bind, so a recycled row never keeps the other
                // mode's colors.
                val bgDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColors).apply { this.cornerRadius = cornerRadius }
                barBackgroundView?.background = bgDrawable
                val fillDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fillColors).apply { this.cornerRadius = cornerRadius }
                barFillView?.background = fillDrawable
                val value = item.totalPrice.replace(Regex("[^0-9.]"), "").toFloatOrNull() ?: 0f
                // Example: totalPrice "300" against maxValue 1200 gives 0.25, a quarter-width
                // fill. An item above the total is capped at 1, and a zero total yields 0 instead
                // of dividing.
                val ratio = if (analysisCardView.maxValue > 0) (value / analysisCardView.maxValue).coerceIn(0f, 1f) else 0f
                val params = barFillView?.layoutParams as ConstraintLayout.LayoutParams
                params.matchConstraintPercentWidth = ratio
                // Assigning the params back is what makes the view lay out again with the new
                // percentage.
                barFillView?.layoutParams = params
            }
        }
    }
}
