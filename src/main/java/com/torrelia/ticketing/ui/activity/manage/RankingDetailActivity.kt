/*
 * Shows a ranked list of stores, products or sales platforms, with filters for product or store,
 * platform and period. The screen is opened through start, which packs the rank type, the filters,
 * the time string and the navigator offset into intent extras. initView reads those extras into
 * the fields and attaches the list and the observers. initData sets up the labels and the date
 * navigator, loads the filter option lists and wires the listeners. Each filter change or date
 * change ends in requestData, which sends the stored filter fields to the view model. The
 * observers put results into the shared adapter only when they match currentRankType.
 */
package com.torrelia.ticketing.ui.activity.manage

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.RankingAdapter
import app.util.formatPrice
import chart.DividerDecoration
import com.hjq.shape.view.ShapeTextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.StoreAllApi
import com.torrelia.ticketing.ui.dialog.FilterSelectDialog
import com.torrelia.ticketing.ui.fragment.manage.DateNavigatorView
import com.torrelia.ticketing.ui.viewmodel.RankViewModel

class RankingDetailActivity : AppActivity() {

    companion object {
        // 排名类型：1.店铺排名 2.产品排名 3.平台排名
        const val RANK_TYPE_STORE = 1
        const val RANK_TYPE_PRODUCT = 2
        const val RANK_TYPE_CHANNEL = 3

        const val RANK_TYPE = "rank_type"
        const val PARAM_1 = "param_1"
        const val PARAM_1_NAME = "param_1_name"
        const val PERIOD_TYPE = "period_type"
        const val PARAM_2 = "param_2"
        const val PARAM_2_NAME = "param_2_name"

        // 起始时间和偏移量
        const val CURRENT_TIME = "current_time"
        const val TIME_OFFSET = "time_offset"

        /**
         * The default filterThreeId "1" is the value that onFilter2Click maps from "线上平台", so the
         * default id and the default name describe the same platform.
         */
        @Log
        fun start(
            context: Context, rankType: Int, filterTwoId: String?, filterTwoName: String?,
            periodType: String, filterThreeId: String? = "1", filterThreeName: String? = "线上平台",
            timeStr: String, navOffset: Int
        ) {
            val intent = Intent(context, RankingDetailActivity::class.java).apply {
                putExtra(RANK_TYPE, rankType)
                putExtra(PARAM_1, filterTwoId)
                putExtra(PARAM_1_NAME, filterTwoName)
                putExtra(PERIOD_TYPE, periodType)
                putExtra(PARAM_2, filterThreeId)
                putExtra(PARAM_2_NAME, filterThreeName)

                putExtra(CURRENT_TIME, timeStr)
                putExtra(TIME_OFFSET, navOffset)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Set once from the launch extras; it decides which fetch requestData calls and which observer
     * may fill the list.
     */
    private var currentRankType = RANK_TYPE_STORE
    private var filterParam1: String? = null
    private var filterParam1Name: String? = null
    private var filterParam2: String? = null
    private var filterParam2Name: String? = null
    /**
     * Period codes follow setupUIByType: 7 is the week, 8 the month and 9 the year.
     */
    private var filterPeriodType = "8"

    // DateNavigatorView 的成员变量
    private var filterCurrentTime: String = ""
    /**
     * Passed to the date navigator in setupUIByType so that its first date matches the caller's.
     */
    private var filterTimeOffset: Int = 0

    private lateinit var listAdapter: RankingAdapter
    private val viewModel: RankViewModel by viewModels()

    // ================== UI 控件绑定 ==================
    private val btnFilter1 by lazy { findViewById<ShapeTextView?>(R.id.btn_filter_1) }
    private val btnFilter2 by lazy { findViewById<ShapeTextView?>(R.id.btn_filter_2) }
    private val tvTotalAmount by lazy { findViewById<TextView?>(R.id.tv_total_amount) }

    private val tvPeriodSelector by lazy { findViewById<TextView?>(R.id.tv_period_selector) }
    // 绑定时间导航组件
    private val dateNavigatorView by lazy { findViewById<DateNavigatorView?>(R.id.dateNavigatorView) }

    private val tvHeaderName by lazy { findViewById<TextView?>(R.id.tv_header_name) }
    private val tvHeaderAmount by lazy { findViewById<TextView?>(R.id.tv_header_amount) }
    private val tvHeaderCount by lazy { findViewById<TextView?>(R.id.tv_header_count) }
    private val recyclerView by lazy { findViewById<RecyclerView?>(R.id.recyclerView) }

    // =================================================

    override fun getLayoutId(): Int = R.layout.ranking_detail_activity

    override fun initView() {
        // A launch without a rank type falls back to store ranking.
        currentRankType = getInt(RANK_TYPE, RANK_TYPE_STORE)
        filterParam1 = getString(PARAM_1)
        filterParam1Name = getString(PARAM_1_NAME)
        filterPeriodType = getString(PERIOD_TYPE) ?: "2"
        filterParam2 = getString(PARAM_2)
        filterParam2Name = getString(PARAM_2_NAME) ?: "全部平台"
        // This second read decides the final value, so a launch without a period opens on "8", the
        // month view.
        filterPeriodType = getString(PERIOD_TYPE) ?: "8"

        // 初始化前获取传递过来的时间参数
        filterCurrentTime = getString(CURRENT_TIME) ?: ""
        filterTimeOffset = getInt(TIME_OFFSET, 0)

        listAdapter = RankingAdapter(this)
        // Draws a divider in this colour between ranking rows.
        val dividerDecoration = DividerDecoration(this, "#E6F8FF".toColorInt())
        recyclerView?.addItemDecoration(dividerDecoration)
        recyclerView?.adapter = listAdapter

        initObservers()
    }

    override fun initData() {
        // 初始化 UI 权重类型
        setupUIByType()

        // Both option lists are loaded whatever the rank type, because filter button 1 may need
        // either one; until a list arrives, its button does nothing.
        viewModel.fetchProductList()
        viewModel.fetchStoreList()

        // 注册监听回调
        initListeners()

        // Running setup again after initListeners means the navigator's refresh happens while
        // onDateChanged is set. If refresh reports a date, that report reaches requestData.
        setupUIByType()
    }

    /**
     * 控件监听
     */
    private fun initListeners() {
        // 日期改变回调
        dateNavigatorView?.onDateChanged = { apiTimeStr, _, _ ->
            filterCurrentTime = apiTimeStr
            requestData()
        }

        // 筛选按钮1：动态加载 店铺列表 或 产品列表
        btnFilter1?.setOnClickListener {
            // Store ranking is filtered by product and the other rankings by store, matching the
            // labels set in setupUIByType.
            if (currentRankType == RANK_TYPE_STORE) {
                // Returns quietly while the option list is still null, that is, before the fetch
                // has delivered.
                val products = viewModel.productOptions.value ?: return@setOnClickListener
                val items = mutableListOf("全部").also { list -> list.addAll(products.map { it.name }) }
                FilterSelectDialog(this).apply {
                    // The current selection is marked by name, and "全部" is used when no filter is
                    // set.
                    setItems(items, filterParam1Name ?: "全部")
                    onItemSelectedListener = { i, selectedName -> onProductFilterSelected(i, selectedName) }
                    show()
                }
            } else {
                val stores = viewModel.storeOptions.value ?: return@setOnClickListener
                val items = mutableListOf("全部").also { list -> list.addAll(stores.map { it.name }) }
                FilterSelectDialog(this).apply {
                    setItems(items, filterParam1Name ?: "全部")
                    onItemSelectedListener = { i, selectedName -> onStoreFilterSelected(stores, i, selectedName) }
                    show()
                }
            }
        }

        // 筛选按钮2：平台维度
        btnFilter2?.setOnClickListener { onFilter2Click() }

        // 期间选择器点击
        tvPeriodSelector?.setOnClickListener { onPeriodSelectorClick() }
    }

    /**
     * The product filter keeps the product name as the request parameter, so the index i is not
     * needed.
     */
    private fun onProductFilterSelected(i: Int, selectedName: String) {
        if (selectedName == "全部") {
            filterParam1 = null
            filterParam1Name = null
            btnFilter1?.text = "产品名称"
        } else {
            filterParam1Name = selectedName
            filterParam1 = selectedName
            btnFilter1?.text = filterParam1Name
        }
        requestData()
    }

    private fun onStoreFilterSelected(stores: List<StoreAllApi.Bean>, i: Int, selectedName: String) {
        if (selectedName == "全部") {
            filterParam1 = null
            filterParam1Name = null
            btnFilter1?.text = "店铺名称"
        } else {
            // Index 0 of the dialog is the added "全部" entry, so dialog item i maps to stores[i -
            // 1]; for example, i = 2 selects stores[1].
            val selectedStore = stores[i - 1]
            filterParam1 = selectedStore.id
            filterParam1Name = selectedName
            btnFilter1?.text = filterParam1Name
        }
        requestData()
    }

    private fun onFilter2Click() {
        // The channel filter value is "0" for offline and "1" for online. "全部平台" maps to null,
        // which sends no platform filter.
        val options = listOf("全部平台", "线下平台", "线上平台")
        FilterSelectDialog(this).apply {
            setItems(options, filterParam2Name ?: "全部平台")
            onItemSelectedListener = { _, selectedName ->
                filterParam2Name = selectedName
                filterParam2 = when(selectedName) {
                    "线下平台" -> "0"
                    "线上平台" -> "1"
                    else -> null
                }
                btnFilter2?.text = filterParam2Name
                requestData()
            }
            show()
        }
    }

    private fun onPeriodSelectorClick() {
        // The order of this array matters, because the code is computed from the position.
        val items = arrayOf("本周", "本月", "本年")
        AlertDialog.Builder(this)
            .setItems(items) { _, which ->
                tvPeriodSelector?.text = items[which]
                // 7:本周 8:本月 9:本年
                val selectedValue = which + 7
                filterPeriodType = selectedValue.toString()
                // No request is made here. The new filterPeriodType is used the next time
                // requestData runs.
                dateNavigatorView?.changePeriodType(selectedValue)
            }
            .show()
    }

    private fun initObservers() {
        // The view model keeps a separate stream for each rank type, and the adapter is shared, so
        // each stream is applied only for the matching type.
        viewModel.storeRankData.observe(this) { if (currentRankType == RANK_TYPE_STORE) listAdapter.setData(it.toMutableList()) }
        viewModel.productRankData.observe(this) { if (currentRankType == RANK_TYPE_PRODUCT) listAdapter.setData(it.list) }
        viewModel.channelRankData.observe(this) {
            if (currentRankType == RANK_TYPE_CHANNEL) {
                // The total line is shown only for platform ranking.
                tvTotalAmount?.visibility = View.VISIBLE
                tvTotalAmount?.text = "总计：${it.allPrice.formatPrice(false)}"
                listAdapter.setData(it.list)
            }
        }
    }

    /**
     * 根据类型设置列表列宽的权重
     */
    private fun configListWeights(isPlatformRank: Boolean) {
        // Platform ranking has no count column. The adapter is switched to compact mode and the
        // header is adjusted to match.
        listAdapter.compactMode = isPlatformRank
        if (isPlatformRank) {
            // 平台维度隐藏数量列，增加金额比例
            tvHeaderCount?.visibility = View.GONE
            val p = tvHeaderAmount?.layoutParams as LinearLayout.LayoutParams
            // The amount header takes the space of the hidden count column, so its weight is 159
            // here instead of 99.
            p.weight = 159f
            tvHeaderAmount?.layoutParams = p
        } else {
            // 店铺/产品排行显示数量列，减小金额比例
            tvHeaderCount?.visibility = View.VISIBLE
            val p = tvHeaderAmount?.layoutParams as LinearLayout.LayoutParams
            p.weight = 99f
            tvHeaderAmount?.layoutParams = p
        }
    }

    private fun setupUIByType() {
        // A period that is not a number falls back to 8. The label and the navigator then both use
        // the month.
        val typeInt = filterPeriodType.toIntOrNull() ?: 8
        tvPeriodSelector?.text = when (typeInt) {
            7 -> "本周"
            8 -> "本月"
            9 -> "本年"
            else -> "本月"
        }

        when (currentRankType) {
            RANK_TYPE_STORE -> {
                setTitle("店铺排名")
                tvHeaderName?.text = "店铺名称"
                // A chosen filter name from the launch extras wins over the default label for the
                // button.
                btnFilter1?.text = filterParam1Name ?: "产品名称"
                configListWeights(false)
            }
            RANK_TYPE_PRODUCT -> {
                setTitle("产品排名")
                tvHeaderName?.text = "产品名称"
                btnFilter1?.text = filterParam1Name ?: "店铺名称"
                configListWeights(false)
            }
            RANK_TYPE_CHANNEL -> {
                setTitle("平台排名")
                tvHeaderName?.text = "平台名称"
                btnFilter1?.text = filterParam1Name ?: "店铺名称"
                // Filter button 2, the platform choice, is made visible only for platform ranking.
                btnFilter2?.visibility = View.VISIBLE
                btnFilter2?.text = filterParam2Name ?: "全部平台"
                configListWeights(true)
            }
        }

        // 传递给日期切换组件并初始化参数
        // The navigator receives the period and offset passed in at launch before it refreshes, so
        // the first date matches the caller's view.
        dateNavigatorView?.apply {
            periodType = typeInt
            offset = filterTimeOffset
            refresh()
        }
    }

    private fun requestData() {
        // The filter fields are copied before the branch, so all three fetches receive the same
        // period and time string.
        val periodType = filterPeriodType
        val timeStr = filterCurrentTime

        when (currentRankType) {
            RANK_TYPE_STORE -> viewModel.fetchStoreRanking(filterParam1, timeStr, periodType)
            RANK_TYPE_PRODUCT -> viewModel.fetchProductRanking(filterParam1, timeStr, periodType)
            // Only platform ranking also sends filterParam2, the platform code "0", "1" or null.
            RANK_TYPE_CHANNEL -> viewModel.fetchChannelRanking(filterParam1, filterParam2, timeStr, periodType)
        }
    }
}
