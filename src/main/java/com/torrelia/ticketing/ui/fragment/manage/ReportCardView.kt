/*
 * Builds a report card with a title, a date navigator and a vertical list of revenue rows drawn by
 * the inner ReportAdapter. Each row shows the record date and four amounts formatted with
 * formatPrice(false), and every cell of the first row is bold.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.formatPrice
import chart.DividerDecoration
import com.hjq.shape.layout.ShapeLinearLayout
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.StoreReportApi

class ReportCardView(context: Context, attrs: AttributeSet?) : ShapeLinearLayout(context, attrs, 0) {

    val dateNavigatorView: DateNavigatorView
    val titleView: TextView
    val adapter: ReportAdapter = ReportAdapter(context)
    /**
     * Starts at 8, the same initial value as RankingCardView.selectedPeriod.
     */
    var periodType: Int = 8
    var pendingSync = false
    private var enabled: Boolean = true

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.report_card_layout, this, true)

        // 1. 初始化 View ID
        titleView = findViewById(R.id.tv_report_title)
        dateNavigatorView = findViewById(R.id.dateNavigatorView)

        // 3. RecyclerView 配置
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        // A RecyclerView lays out no rows without a layout manager, so one is set before the
        // adapter.
        recyclerView.layoutManager = LinearLayoutManager(context)

        val decoration = DividerDecoration(context, Color.parseColor("#F6F6F6"))
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter

    }

    // ── Adapter (内部类) ──
    inner class ReportAdapter(context: Context) : BaseListAdapter<StoreReportApi.ReportInfo>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ReportViewHolder()
        }

        inner class ReportViewHolder : ItemHolder(R.layout.report_row_item) {
            /**
             * Lookups are lazy and accessed with ?., so a missing id leaves that cell unset
             * instead of failing.
             */
            private val dateView by lazy { findViewById<TextView>(R.id.tv_date) }
            private val totalView by lazy { findViewById<TextView>(R.id.tv_col1) }
            private val countView by lazy { findViewById<TextView>(R.id.tv_col2) }
            private val onlineView by lazy { findViewById<TextView>(R.id.tv_col3) }
            private val offlineView by lazy { findViewById<TextView>(R.id.tv_col4) }

            override fun bind(position: Int) {
                val item = items[position]

                dateView?.text = item.recordDate
                // Every amount goes through formatPrice(false), keeping the four columns in one
                // format.
                totalView?.text = item.jingshouru.formatPrice(false)
                countView?.text = item.totalPrice.formatPrice(false)
                onlineView?.text = item.xianshangPrice.formatPrice(false)
                offlineView?.text = item.xianxiaPrice.formatPrice(false)

                // 第一行加粗显示
                val isMain = position == 0
                val typeFace = if (isMain) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                dateView?.typeface = typeFace
                totalView?.typeface = typeFace
                countView?.typeface = typeFace
                onlineView?.typeface = typeFace
                offlineView?.typeface = typeFace
            }
        }
    }

}
