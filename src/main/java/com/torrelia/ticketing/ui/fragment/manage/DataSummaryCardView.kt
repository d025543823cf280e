/*
 * Fills a white summary card with one main statistic and two sub statistics, each with title,
 * value, unit and a trend row. The layout is inflated in the init block, which Kotlin runs before
 * the findViewById properties declared below it, so the views exist when those fields are
 * assigned. bind writes values and trend percentages. setTrendVisible shows or hides all three
 * trend rows together and sets their shared label. The two calls are independent of each other.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import app.util.formatPrice
import com.torrelia.ticketing.R
import kotlin.math.abs

class DataSummaryCardView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * This block must stay above the view fields. Below them, findViewById would return null into
     * non-null properties and construction would fail.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.data_summary_card_layout, this, true)
        setBackgroundColor(Color.WHITE)
    }

    private val mainTitleView: TextView = findViewById(R.id.tv_main_title)
    private val mainValueView: TextView = findViewById(R.id.tv_main_value)
    private val mainUnitView: TextView = findViewById(R.id.tv_main_unit)
    private val mainTrendLayout: LinearLayout = findViewById(R.id.ll_main_trend)
    private val mainTrendLabelView: TextView = findViewById(R.id.tv_main_trend_label)
    private val mainTrendValueView: TextView = findViewById(R.id.tv_main_trend_value)
    private val subTitleView1: TextView = findViewById(R.id.tv_sub_title_1)
    private val subValueView1: TextView = findViewById(R.id.tv_sub_value_1)
    private val subUnitView1: TextView = findViewById(R.id.tv_sub_unit_1)
    private val subTrendLayout1: LinearLayout = findViewById(R.id.ll_sub_trend_1)
    private val subTrendLabelView1: TextView = findViewById(R.id.tv_sub_trend_label_1)
    private val subTrendValueView1: TextView = findViewById(R.id.tv_sub_trend_value_1)
    private val subTitleView2: TextView = findViewById(R.id.tv_sub_title_2)
    private val subValueView2: TextView = findViewById(R.id.tv_sub_value_2)
    private val subUnitView2: TextView = findViewById(R.id.tv_sub_unit_2)
    private val subTrendLayout2: LinearLayout = findViewById(R.id.ll_sub_trend_2)
    private val subTrendLabelView2: TextView = findViewById(R.id.tv_sub_trend_label_2)
    private val subTrendValueView2: TextView = findViewById(R.id.tv_sub_trend_value_2)

    /**
     * Titles containing "人数" show their value raw; all others go through formatPrice.
     */
    fun bind(data: StatCardData) {
        mainTitleView.text = data.title
        mainValueView.text =
            if (data.title.contains("人数")) data.value else data.value.formatPrice(false)
        mainUnitView.text = data.unit
        // The main item's trend comes from comparison, while each sub item uses its own trendRate.
        setTrendText(mainTrendValueView, data.comparison)
        val sub1 = data.subItem1
        subTitleView1.text = sub1.title
        subValueView1.text = if (sub1.title.contains("人数")) sub1.value else sub1.value.formatPrice(false)
        subUnitView1.text = sub1.unit
        setTrendText(subTrendValueView1, sub1.trendRate)
        val sub2 = data.subItem2
        subTitleView2.text = sub2.title
        subValueView2.text = if (sub2.title.contains("人数")) sub2.value else sub2.value.formatPrice(false)
        subUnitView2.text = sub2.unit
        setTrendText(subTrendValueView2, sub2.trendRate)
    }

    fun setTrendVisible(trendLabel: String, visible: Boolean) {
        val visibility = if (visible) VISIBLE else GONE
        mainTrendLayout.visibility = visibility
        subTrendLayout1.visibility = visibility
        subTrendLayout2.visibility = visibility
        // Labels are only rewritten when showing, so hiding keeps the old text.
        if (visible) {
            mainTrendLabelView.text = trendLabel
            subTrendLabelView1.text = trendLabel
            subTrendLabelView2.text = trendLabel
        }
    }

    companion object {
        /**
         * The rate is parsed as a number. Null or unparseable text counts as 0 and falls to the
         * flat branch.
         */
        private fun setTrendText(view: android.widget.TextView, rate: String?) {
            val value = rate?.toDoubleOrNull() ?: 0.0
            when {
                value > 0 -> {
                    // Example: "5" parses to 5.0 and displays "5.0%" in red with the up icon.
                    view.text = "$value%"
                    view.setTextColor("#FF0000".toColorInt())
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend_up_ic, 0, 0, 0)
                }

                value < 0 -> {
                    // Example: "-3.2" shows "3.2%"; the direction is given by the green color and
                    // down icon instead of the sign.
                    view.text = "${abs(value)}%"
                    view.setTextColor("#1FE800".toColorInt())
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend_down_ic, 0, 0, 0)
                }

                else -> {
                    // A zero or missing rate shows no number, only the flat icon.
                    view.text = ""
                    view.setTextColor("#1FE800".toColorInt())
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend_flat_ic, 0, 0, 0)
                }
            }
        }
    }
}
