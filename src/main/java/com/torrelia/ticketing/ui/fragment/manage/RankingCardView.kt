/*
 * Builds a ranking card from an inflated layout: a title, two filter buttons, a period selector
 * with a date navigator, column headers and a list of at most five ranks. Filter and view-all
 * clicks go to replaceable callbacks, while the period selector is handled by a
 * RankingPeriodClickListener that holds this card. setContent sets titles and header columns and
 * resets the period label; setPeriod then moves selectedPeriod and the navigator together,
 * skipping work when nothing changed.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.RankingAdapter
import chart.DividerDecoration
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.http.api.StoreRankApi

// ── 自定义视图：排行榜卡片 ──
class RankingCardView(context: Context, attrs: AttributeSet?) : ShapeLinearLayout(context, attrs, 0) {
    /**
     * Created as a property so init can attach it to the list and showTopRanks can feed it.
     */
    val adapter = RankingAdapter(context)

    // View 引用
    private val titleView: TextView
    val filterOneView: ShapeTextView
    private val filterTwoView: ShapeTextView
    @JvmField val dateNavigatorView: DateNavigatorView
    val totalAmountView: TextView
    val headerNameView: TextView
    val headerAmountView: TextView
    private val headerCountView: TextView
    val recyclerView: RecyclerView
    val viewAllView: ShapeTextView
    val periodSelectorView: TextView
    /**
     * 当前选择的周期
     */
    @JvmField var selectedPeriod: Int = 8

    /**
     * 事件监听器
     */
    var onFilterOneClick: (() -> Unit)? = null
    var onFilterTwoClick: (() -> Unit)? = null

    var onViewAllClick: (() -> Unit)? = null

    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.ranking_card_layout, this, true)
        // 1. 初始化 View ID

        titleView = findViewById(R.id.tv_card_title)
        filterOneView = findViewById(R.id.btn_filter_1)
        filterTwoView = findViewById(R.id.btn_filter_2)
        dateNavigatorView = findViewById(R.id.dateNavigatorView)
        totalAmountView = findViewById(R.id.tv_total_amount)
        headerNameView = findViewById(R.id.tv_header_name)
        headerAmountView = findViewById(R.id.tv_header_amount)
        headerCountView = findViewById(R.id.tv_header_count)
        recyclerView = findViewById(R.id.recyclerView)
        viewAllView = findViewById(R.id.btn_view_all)
        periodSelectorView = findViewById(R.id.tv_period_selector)

        // 2. 绑定点击事件
        filterOneView.setOnClickListener { onFilterOneClick?.invoke() }
        filterTwoView.setOnClickListener { onFilterTwoClick?.invoke() }

        viewAllView.setOnClickListener { onViewAllClick?.invoke() }


        // 3. RecyclerView 配置
        val decoration = DividerDecoration(context, Color.parseColor("#E6F8FF"))
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter

        periodSelectorView.setOnClickListener(
            RankingPeriodClickListener(context, this)
        )
    }


    /**
     * 显示数据（最多前 5 条）
     */
    fun showTopRanks(orderlist: List<StoreRankApi.RankBean>) {
        // take(5) copies at most five items into a new list, e.g. 8 ranks give 5 and 3 give 3.
        val data = ArrayList(orderlist.take(5))
        adapter.setData(data)
    }

    fun getSelectedPeriod() = selectedPeriod

    fun getDateNavigatorView() = dateNavigatorView

    fun setOnFilterOneClickListener(listener: () -> Unit) {
        onFilterOneClick = listener
    }

    fun setOnFilterTwoClickListener(listener: () -> Unit) {
        onFilterTwoClick = listener
    }

    /** 查看全部 */
    fun setOnViewAllClickListener(listener: () -> Unit) {
        onViewAllClick = listener
    }

    fun setFilterTwoText(text: String) {
        filterTwoView.text = text
    }

    /**
     * 单独更新选项一
     */
    fun setFilterOneText(text: String) {
        filterOneView.text = text
    }

    /**
     * 设置卡片内容
     */
    fun setContent(
        title: String?,
        headerName: String?,
        filterOneText: String?,
        filterTwoText: String?,
        shouldHideHeaderCount: Boolean, // 是否隐藏头部的"数量"列
    ) {
        titleView.text = title
        headerNameView.text = headerName

        // 选项一 (必须显示)
        filterOneView.text = filterOneText

        // -1 differs from 7, 8 and 9, so a following setPeriod with any of those passes the
        // early-return check even if the offset is unchanged.
        selectedPeriod = -1
        periodSelectorView.text = "本月"

        // 选项二 (可选显示)
        if (filterTwoText != null) {
            filterTwoView.visibility = VISIBLE
            filterTwoView.text = filterTwoText
        }

        adapter.compactMode = shouldHideHeaderCount

        // 布局调整：隐藏数量列时，金额列变宽
        if (shouldHideHeaderCount) {
            headerCountView.visibility = GONE
            val layoutParams = headerAmountView.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 159f
            headerAmountView.layoutParams = layoutParams
        } else {
            headerCountView.visibility = VISIBLE
            val layoutParams = headerAmountView.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 99f
            headerAmountView.layoutParams = layoutParams
        }
    }

    /**
     * 设置时间周期
     * @param period 周期类型
     * @param offset 偏移量
     */
    fun setPeriod(period: Int, offset: Int) {
        // Skips relabeling and refreshing when period and offset both match, e.g. setPeriod(8, 0)
        // twice refreshes once.
        if (selectedPeriod == period && dateNavigatorView.offset == offset)
            return

        this.selectedPeriod = period

        // Codes other than 7, 8 and 9 keep the old label but still reach the navigator.
        when (period) {
            7 -> periodSelectorView.text = "本周"
            8 -> periodSelectorView.text = "本月"
            9 -> periodSelectorView.text = "本年"
        }
        // Type and offset are both assigned before refresh so the navigator redraws from the new
        // pair.
        dateNavigatorView.periodType = period
        dateNavigatorView.offset = offset
        dateNavigatorView.refresh()
    }
}
