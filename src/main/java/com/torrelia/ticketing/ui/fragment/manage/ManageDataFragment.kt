/*
 * Drives a management dashboard screen with three summary cards, a trend line chart and three
 * ranking cards (store, product and channel), each fed by LiveData from two fragment-scoped view
 * models. Filter dialogs and date navigators write their choices into plain fields, then
 * re-request the matching ranking using those fields together with the card's selected period.
 * When the dashboard date changes, its period type and offset are copied onto all three ranking
 * cards so they follow it. Pull-to-refresh repeats every request whose time string has already
 * been set, and a refresh-complete event from the dashboard view model ends the refresh spinner.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.http.api.ChannelRankApi
import com.torrelia.ticketing.http.api.ManageChartApi
import com.torrelia.ticketing.http.api.ProductRankApi
import com.torrelia.ticketing.http.api.StoreAllApi
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.ui.activity.manage.RankingDetailActivity
import com.torrelia.ticketing.ui.dialog.FilterSelectDialog
import com.torrelia.ticketing.ui.viewmodel.DashboardViewModel
import com.torrelia.ticketing.ui.viewmodel.RankViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.res.DrawableIds
import app.res.LayoutRes
import app.res.ViewIds
import app.util.formatPrice
import chart.MarkerView
import chart.HighlightRenderer
import view.findFragmentView
import java.text.DecimalFormat

/**
 * Holds all filter state for the three ranking cards as mutable fields, and each handler reads
 * them when it issues a new request.
 */
class ManageDataFragment : AppFragment<AppActivity>() {

    /**
     * The dashboard view model supplies the three summary cards, the chart series and the
     * refresh-complete event.
     */
    private val viewModel by viewModels<DashboardViewModel>()
    /**
     * The rank view model supplies the three ranking results, plus the product and store option
     * lists that the filter dialogs need before they can open.
     */
    private val rankViewModel by viewModels<RankViewModel>()

    /**
     * Views are nullable lookups, and every use goes through a safe call, so any step that touches
     * an absent view is skipped rather than failing.
     */
    private val smartRefreshLayout: SmartRefreshLayout? by findFragmentView(ViewIds.srl_manage_data)

    private val tvPeriodSelectorDashboard: TextView? by findFragmentView(ViewIds.tv_period_selector_dashboard)
    private val dateNavigatorViewDashboard: DateNavigatorView? by findFragmentView(ViewIds.dateNavigatorView_dashboard)
    private val cardNetSales: DataSummaryCardView? by findFragmentView(ViewIds.cardNetSales)
    private val cardRevenue: DataSummaryCardView? by findFragmentView(ViewIds.cardRevenue)
    private val cardExperience: DataSummaryCardView? by findFragmentView(ViewIds.cardExperience)
    private val lineChart: LineChart? by findFragmentView(ViewIds.lineChart)
    private val cardStoreRank: RankingCardView? by findFragmentView(ViewIds.cardStoreRank)
    private val cardProductRank: RankingCardView? by findFragmentView(ViewIds.cardProductRank)
    private val cardChannelRank: RankingCardView? by findFragmentView(ViewIds.cardChannelRank)

    // 店铺排名，维度选项，现在是产品
    private var storeFilterProductName: String? = null
    // 店铺排名筛选时间
    private var storeFilterTimeStr: String = ""

    // 产品排名，维度选项，现在是店铺
    private var productFilterShopId: String? = null
    /**
     * Kept alongside the shop id so the store dialog can preselect the current entry and the
     * detail screen can show a readable name.
     */
    private var productFilterShopName: String? = null
    // 产品排名筛选时间
    private var productFilterTimeStr: String = ""

    // 平台筛选: null 为全部平台，"0" 为线下平台，"1" 为线上平台
    private var channelFilterIsOnline: String? = null
    /**
     * Must match one of the three labels in onChannelOnlineFilterClick, because it is both the
     * dialog's preselected item and the text on the second filter.
     */
    private var channelFilterIsOnlineName = "全部平台"
    /**
     * Null means all stores. It is sent as the shop id to fetchChannelRanking and passed as
     * filterTwoId to the channel detail screen.
     */
    private var channelFilterShopId: String? = null
    /**
     * Null until a store is picked, and reset to null on "全部". The channel store dialog then falls
     * back to preselecting "全部".
     */
    private var channelFilterShopName: String? = null
    // 渠道排名筛选时间
    private var channelFilterTimeStr: String = ""

    // 核心数据的时间类型
    private var dashboardPeriodType: Int = 8
    // 传递给 API 的时间字符串 (日期切换时更新)
    private var apiDashboardTimeStr: String = ""

    /**
     * Supplies the layout that the findFragmentView delegates above look up their views in.
     */
    override fun getLayoutId(): Int {
        return LayoutRes.manage_data_fragment
    }

    /**
     * Attaches the observers first, then sets up the card texts, starts the initial requests and
     * sets the dashboard navigator's period.
     */
    override fun initData() {
        initObservers()
        // filterOneText is a placeholder. The selection handlers put the same string back when the
        // user picks "全部".
        cardStoreRank?.setContent(
            title = "店铺排名",
            headerName = "店铺名称",
            filterOneText = "产品名称",
            filterTwoText = null,
            shouldHideHeaderCount = false
        )
        cardProductRank?.setContent(
            title = "产品排名",
            headerName = "产品名称",
            filterOneText = "店铺名称",
            filterTwoText = null,
            shouldHideHeaderCount = false
        )
        // Only the channel card has a second filter. Its starting text equals the starting value
        // of channelFilterIsOnlineName.
        cardChannelRank?.setContent(
            title = "平台排名",
            headerName = "平台名称",
            filterOneText = "店铺名称",
            filterTwoText = "全部平台",
            shouldHideHeaderCount = true
        )
        // The chart request takes no time argument, so it is issued only here and in onRefresh,
        // never on a date change.
        viewModel.fetchChartData()

        // Loads the option lists up front. Until each value arrives, the matching filter dialog
        // returns without opening.
        rankViewModel.fetchProductList()
        rankViewModel.fetchStoreList()
        // The value 8 matches the default of dashboardPeriodType, which is the second option of
        // the period dialog. Dashboard figures are fetched only in onDashboardTimeChanged.
        dateNavigatorViewDashboard?.changePeriodType(8)
    }

    override fun initView() {
        // The navigator reports the API time string, a trend label and a flag. The flag is later
        // reused to decide whether trend figures are shown.
        dateNavigatorViewDashboard?.setOnDateChangedListener { apiTimeStr, trendLabel, allowNext ->
            onDashboardTimeChanged(apiTimeStr, trendLabel, allowNext)
        }
        tvPeriodSelectorDashboard?.setOnClickListener { v -> showPeriodDialog(v) }
        cardStoreRank?.setOnFilterOneClickListener { onStoreFilterClick() }
        // The ranking navigators' label and flag are discarded. The empty string and true passed
        // on are ignored by the ranking time handlers.
        cardStoreRank?.getDateNavigatorView()?.setOnDateChangedListener { apiTimeStr, _, _ ->
            onStoreTimeChanged(apiTimeStr, "", true)
        }
        cardStoreRank?.setOnViewAllClickListener { openStoreRankingDetail() }

        cardProductRank?.setOnFilterOneClickListener { onProductFilterClick() }
        cardProductRank?.getDateNavigatorView()?.setOnDateChangedListener { apiTimeStr, _, _ ->
            onProductTimeChanged(apiTimeStr, "", true)
        }
        cardProductRank?.setOnViewAllClickListener { openProductRankingDetail() }

        cardChannelRank?.setOnFilterOneClickListener { onChannelFilterClick() }
        cardChannelRank?.setOnFilterTwoClickListener { onChannelOnlineFilterClick() }
        cardChannelRank?.getDateNavigatorView()?.setOnDateChangedListener { apiTimeStr, _, _ -> onChannelTimeChanged(apiTimeStr, "", true) }
        cardChannelRank?.setOnViewAllClickListener { openChannelRankingDetail() }

        // The refresh listener receives the layout, but onRefresh does not use it. Completion
        // comes through refreshCompleteEvent instead.
        smartRefreshLayout?.setOnRefreshListener { onRefresh(it) }
    }

    /**
     * Forwards to the single-argument overload and drops the isSuccess flag.
     */
    override fun onHttpSuccess(result: Any, isSuccess: Boolean) {
        onHttpSuccess(result)
    }

    /**
     * 初始化所有的生命周期观察者
     */
    private fun initObservers() {
        // --- 1. 监听核心数据变化 ---
        viewModel.netSalesData.observe(viewLifecycleOwner) { applyNetSalesData(it) }
        viewModel.revenueData.observe(viewLifecycleOwner) { applyRevenueData(it) }
        viewModel.experienceData.observe(viewLifecycleOwner) { applyExperienceData(it) }
        viewModel.chartTrendData.observe(viewLifecycleOwner) { applyChartTrend(it) }

        // --- 2. 监听排行榜数据变化 ---
        rankViewModel.storeRankData.observe(viewLifecycleOwner) { cardStoreRank?.showTopRanks(it) }
        rankViewModel.productRankData.observe(viewLifecycleOwner) { applyProductRank(it) }
        rankViewModel.channelRankData.observe(viewLifecycleOwner) { applyChannelRank(it) }

        // --- 3. 监听全局刷新事件 ---
        viewModel.refreshCompleteEvent.observe(viewLifecycleOwner) { isSuccess -> onRefreshComplete(isSuccess) }
    }

    // ================= 数据应用层 =================
    private fun applyNetSalesData(data: StatCardData) = cardNetSales?.bind(data)
    private fun applyRevenueData(data: StatCardData) = cardRevenue?.bind(data)
    private fun applyExperienceData(data: StatCardData) = cardExperience?.bind(data)

    private fun applyChartTrend(data: List<ManageChartApi.Bean>) = renderChart(data)
    private fun applyProductRank(data: ProductRankApi.Bean) = cardProductRank?.showTopRanks(data.list)
    /**
     * The total line is shown only when allPrice is neither null nor empty. For example, an empty
     * string hides the view, and then the list is shown either way.
     */
    private fun applyChannelRank(data: ChannelRankApi.Bean) {
        cardChannelRank?.apply {
            val allPrice = data.allPrice
            if (!allPrice.isNullOrEmpty()) {
                totalAmountView.visibility = View.VISIBLE
                totalAmountView.text = "总计：${allPrice.formatPrice(false)}"
            } else {
                totalAmountView.visibility = View.GONE
            }
        }
        cardChannelRank?.showTopRanks(data.list)
    }
    /**
     * On success the spinner finishes normally. On failure it finishes with zero delay and is
     * marked unsuccessful.
     */
    private fun onRefreshComplete(isSuccess: Boolean) {
        if (isSuccess) {
            smartRefreshLayout?.finishRefresh()
        } else {
            // 有接口失败，立即结束刷新状态
            smartRefreshLayout?.finishRefresh(0, false, null)
        }
    }

    // ================= UI 交互逻辑层 =================
    /**
     * 核心交互：时间切换
     */
    private fun onDashboardTimeChanged(apiTimeStr: String, trendLabel: String, allowNext: Boolean) {
        // The time string is stored so onRefresh can repeat the request. It stays empty until the
        // first navigator callback, and refresh skips it while empty.
        apiDashboardTimeStr = apiTimeStr
        // The navigator's allowNext flag also controls whether trend figures are visible on the
        // three summary cards.
        updateCardsTrendConfig(allowNext, trendLabel)
        viewModel.fetchDashboardData(dashboardPeriodType, apiTimeStr)

        // Falls back to period 8 and offset 0 when the navigator view is absent, which matches the
        // starting period.
        val syncPeriod = dateNavigatorViewDashboard?.getPeriodType() ?: 8
        val syncOffset = dateNavigatorViewDashboard?.getOffset() ?: 0
        // The ranking cards take the dashboard's period and offset, so their own navigators follow
        // the dashboard's date.
        cardStoreRank?.setPeriod(syncPeriod, syncOffset)
        cardProductRank?.setPeriod(syncPeriod, syncOffset)
        cardChannelRank?.setPeriod(syncPeriod, syncOffset)
    }

    /**
     * Lists the three period options in the same order that onPeriodSelected maps to types 7, 8
     * and 9.
     */
    private fun showPeriodDialog(view: View) {
        val options = arrayOf("本周", "本月", "本年")
        AlertDialog.Builder(requireContext())
            .setItems(options) { _, which -> onPeriodSelected(options, which) }
            .show()
    }

    /**
     * Example: which = 2 shows the third label and sets dashboardPeriodType to 9. which must be a
     * valid index into options.
     */
    fun onPeriodSelected(options: Array<String>, which: Int) {
        tvPeriodSelectorDashboard?.text = options[which]
        // 选项下标 0/1/2 对应时间类型 7/8/9
        dashboardPeriodType = which + 7
        // The new type is stored before the navigator changes, so later dashboard fetches use the
        // updated period.
        dateNavigatorViewDashboard?.changePeriodType(dashboardPeriodType)
    }

    /**
     * 渠道排名的时间切换
     */
    private fun onChannelTimeChanged(apiTimeStr: String, trendLabel: String, allowNext: Boolean) {
        // Stores the time string for refresh and the detail screen, then fetches using the current
        // shop and platform filters. The card's selected period is passed as a string template.
        channelFilterTimeStr = apiTimeStr
        rankViewModel.fetchChannelRanking(channelFilterShopId, channelFilterIsOnline, channelFilterTimeStr, "${cardChannelRank?.getSelectedPeriod()}")
    }

    /**
     * Opens the channel detail screen with the store as filter two and the platform as filter
     * three. The navigator offset falls back to 0 when the view is absent.
     */
    private fun openChannelRankingDetail() {
        RankingDetailActivity.start(
            context = requireContext(),
            rankType = RankingDetailActivity.RANK_TYPE_CHANNEL,
            filterTwoId = channelFilterShopId,
            filterTwoName = channelFilterShopName,
            periodType = "${cardChannelRank?.getSelectedPeriod()}",
            filterThreeId = channelFilterIsOnline,
            filterThreeName = channelFilterIsOnlineName,
            timeStr = channelFilterTimeStr,
            navOffset = cardChannelRank?.getDateNavigatorView()?.getOffset() ?: 0
        )
    }

    /**
     * The chart is always re-requested. Each other request runs only once its time string is
     * non-empty, so nothing is sent for a section whose navigator has not reported a date yet.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        if (apiDashboardTimeStr.isNotEmpty()) {
            viewModel.fetchDashboardData(dashboardPeriodType, apiDashboardTimeStr)
        }
        viewModel.fetchChartData()

        if (storeFilterTimeStr.isNotEmpty()) {
            rankViewModel.fetchStoreRanking(storeFilterProductName, storeFilterTimeStr, "${cardStoreRank?.getSelectedPeriod()}")
        }
        if (productFilterTimeStr.isNotEmpty()) {
            rankViewModel.fetchProductRanking(productFilterShopId, productFilterTimeStr, "${cardProductRank?.getSelectedPeriod()}")
        }
        if (channelFilterTimeStr.isNotEmpty()) {
            rankViewModel.fetchChannelRanking(channelFilterShopId, channelFilterIsOnline, channelFilterTimeStr, "${cardChannelRank?.getSelectedPeriod()}")
        }
    }

    /**
     * Builds a list with "全部" at index 0, followed by the product names. Returns silently if the
     * product options have not loaded yet.
     */
    private fun onStoreFilterClick() {
        val productList = rankViewModel.productOptions.value ?: return
        val itemNames = ArrayList<String>()
        itemNames.add("全部")
        itemNames.addAll(productList.map { it.name })

        FilterSelectDialog(requireContext()).apply {
            // Preselects the current product name, or "全部" when no product filter is set.
            setItems(itemNames, storeFilterProductName?: "全部")
            onItemSelectedListener = { index, selectedName -> onStoreProductSelected(index, selectedName) }
        }.show()
    }

    /**
     * "全部" clears the filter back to null and restores the placeholder. Any other choice uses the
     * product name itself as the filter value, and then the store ranking is fetched again.
     */
    private fun onStoreProductSelected(index: Int, selectedName: String) {
        if (selectedName == "全部") {
            storeFilterProductName = null
            cardStoreRank?.setFilterOneText("产品名称")
        } else {
            storeFilterProductName = selectedName
            cardStoreRank?.setFilterOneText(storeFilterProductName!!)
        }
        rankViewModel.fetchStoreRanking(storeFilterProductName, storeFilterTimeStr, "${cardStoreRank?.getSelectedPeriod()}")
    }

    /**
     * 店铺排名的时间切换
     */
    private fun onStoreTimeChanged(apiTimeStr: String, trendLabel: String, allowNext: Boolean) {
        // Stores the time string for refresh and the detail screen, then re-requests the store
        // ranking with the current product name.
        storeFilterTimeStr = apiTimeStr
        rankViewModel.fetchStoreRanking(storeFilterProductName, storeFilterTimeStr, "${cardStoreRank?.getSelectedPeriod()}")
    }

    /**
     * The product name fills both filterTwoId and filterTwoName, because the store card keeps no
     * separate product id.
     */
    private fun openStoreRankingDetail() {
        RankingDetailActivity.start(
            context = requireContext(),
            rankType = RankingDetailActivity.RANK_TYPE_STORE,
            filterTwoId = storeFilterProductName,
            filterTwoName = storeFilterProductName,
            periodType = "${cardStoreRank?.getSelectedPeriod()}",
            timeStr = storeFilterTimeStr,
            navOffset = cardStoreRank?.getDateNavigatorView()?.getOffset() ?: 0
        )
    }

    /**
     * 点击产品排名的店铺筛选器
     */
    private fun onProductFilterClick() {
        // The product card's first filter selects a store, so this delegates to the shared store
        // dialog variant for that card.
        showStoreDialogForProductCard()
    }

    /**
     * 产品排名的时间切换
     */
    private fun onProductTimeChanged(apiTimeStr: String, trendLabel: String, allowNext: Boolean) {
        // Stores the time string for refresh and the detail screen, then re-requests the product
        // ranking with the current shop id.
        productFilterTimeStr = apiTimeStr
        rankViewModel.fetchProductRanking(productFilterShopId, productFilterTimeStr, "${cardProductRank?.getSelectedPeriod()}")
    }

    /**
     * Passes the chosen shop's id and name as filter two. Both are null when "全部" is selected.
     */
    private fun openProductRankingDetail() {
        RankingDetailActivity.start(
            context = requireContext(),
            rankType = RankingDetailActivity.RANK_TYPE_PRODUCT,
            filterTwoId = productFilterShopId,
            filterTwoName = productFilterShopName,
            periodType = "${cardProductRank?.getSelectedPeriod()}",
            timeStr = productFilterTimeStr,
            navOffset = cardProductRank?.getDateNavigatorView()?.getOffset() ?: 0
        )
    }

    /**
     * The channel card's first filter selects a store. The platform choice goes through the second
     * filter.
     */
    private fun onChannelFilterClick() {
        showStoreDialogForChannelCard()
    }

    /**
     * 点击渠道排名的平台筛选器
     */
    private fun onChannelOnlineFilterClick() {
        // These labels must stay identical to the strings matched in onChannelOnlineSelected, or a
        // choice would fall through to the all-platform case.
        val list = listOf("全部平台", "线下平台", "线上平台")
        FilterSelectDialog(requireContext()).apply {
            setItems(list, channelFilterIsOnlineName)
            onItemSelectedListener = { index, selectedName -> onChannelOnlineSelected(index, selectedName) }
        }.show()
    }

    /**
     * Maps a label to the API flag. For example, "线上平台" becomes "1" and "线下平台" becomes "0", and
     * any other label becomes null.
     */
    private fun onChannelOnlineSelected(index: Int, selectedName: String) {
        channelFilterIsOnlineName = selectedName
        channelFilterIsOnline = when (selectedName) {
            "线下平台" -> "0"
            "线上平台" -> "1"
            else -> null // "全部平台" 不限制平台
        }
        cardChannelRank?.setFilterTwoText(channelFilterIsOnlineName)
        rankViewModel.fetchChannelRanking(channelFilterShopId, channelFilterIsOnline, channelFilterTimeStr, "${cardChannelRank?.getSelectedPeriod()}")
    }

    /**
     * The dialog prepends "全部", so dialog index i maps to list[i - 1]. For example, index 3
     * selects list[2]. The list is the one captured when the dialog was built, so indexes stay
     * aligned.
     */
    private fun onProductStoreSelected(list: List<StoreAllApi.Bean>, index: Int, selectedName: String) {
        if (selectedName == "全部") {
            productFilterShopId = null
            productFilterShopName = null
            cardProductRank?.setFilterOneText("店铺名称")
        } else {
            // Index 0 never reaches this branch, because its name is "全部". That keeps index - 1
            // from going negative.
            val store = list[index - 1]
            productFilterShopId = store.id
            productFilterShopName = selectedName
            cardProductRank?.setFilterOneText(productFilterShopName!!)
        }
        rankViewModel.fetchProductRanking(productFilterShopId, productFilterTimeStr, "${cardProductRank?.getSelectedPeriod()}")
    }

    /**
     * Same index offset as the product variant, but the result updates the channel card's shop
     * filter. The platform flag stays unchanged.
     */
    private fun onChannelStoreSelected(list: List<StoreAllApi.Bean>, index: Int, selectedName: String) {
        if (selectedName == "全部") {
            channelFilterShopId = null
            channelFilterShopName = null
            cardChannelRank?.setFilterOneText("店铺名称")
        } else {
            val store = list[index - 1]
            channelFilterShopId = store.id
            channelFilterShopName = selectedName
            cardChannelRank?.setFilterOneText(channelFilterShopName!!)
        }
        rankViewModel.fetchChannelRanking(channelFilterShopId, channelFilterIsOnline, channelFilterTimeStr, "${cardChannelRank?.getSelectedPeriod()}")
    }

    /**
     * 渠道排名的店铺筛选弹窗
     */
    private fun showStoreDialogForChannelCard() {
        // Returns without opening a dialog while the store options are null.
        val storeList = rankViewModel.storeOptions.value ?: return
        val itemNames = ArrayList<String>()
        itemNames.add("全部")
        itemNames.addAll(storeList.map { it.name })

        FilterSelectDialog(requireContext()).apply {
            setItems(itemNames, channelFilterShopName?: "全部")
            // Passes the same storeList used to build the names, so the handler's index lookup
            // matches the rows shown.
            onItemSelectedListener = { index, selectedName -> onChannelStoreSelected(storeList, index, selectedName) }
        }.show()
    }

    /**
     * 产品排名的店铺筛选弹窗
     */
    private fun showStoreDialogForProductCard() {
        // Returns without opening a dialog while the store options are null. This variant writes
        // to the product card's shop filter.
        val storeList = rankViewModel.storeOptions.value ?: return
        val itemNames = ArrayList<String>()
        itemNames.add("全部")
        itemNames.addAll(storeList.map { it.name })

        FilterSelectDialog(requireContext()).apply {
            setItems(itemNames, productFilterShopName?: "全部")
            onItemSelectedListener = { index, selectedName -> onProductStoreSelected(storeList, index, selectedName) }
        }.show()
    }

    // ================= 内部业务与辅助方法 =================
    private fun updateCardsTrendConfig(isTrendEnabled: Boolean, trendLabel: String = "较上月") {
        cardNetSales?.setTrendVisible(trendLabel, isTrendEnabled)
        cardRevenue?.setTrendVisible(trendLabel, isTrendEnabled)
        cardExperience?.setTrendVisible(trendLabel, isTrendEnabled)
    }

    /**
     * 绘制趋势折线图
     * 最大值不超过 15万 时 Y 轴固定为 0~15万，超过时终点由数据决定
     */
    private fun renderChart(dataList: List<ManageChartApi.Bean>) {
        // 提取所有数据点中的最大值
        val maxVal = dataList.maxOfOrNull { it.value.toFloatOrNull() ?: 0f } ?: 0f

        // A missing or non-numeric maximum counts as 0, so empty data gets the fixed axis. At or
        // below this value the axis is 0 to 150000 with 16 forced labels, giving steps of 10000.
        val thresholdMax = 150_000f // 高业绩基准线 15万

        // Appearance, renderer and marker are set again on every render, so each new dataset
        // replaces the previous renderer and marker.
        lineChart?.apply {
            // 图表外观基础设置，禁止缩放
            this.description.isEnabled = false
            this.legend.isEnabled = false
            this.setTouchEnabled(true)
            this.setDragEnabled(true)
            this.setScaleEnabled(false)
            this.extraBottomOffset = 10f
            // HighlightRenderer takes the chart's own animator and viewport handler, replacing the
            // default line renderer.
            this.renderer = HighlightRenderer(this, this.animator, this.viewPortHandler)

            // The marker needs its chartView set before it is attached, so it can position itself
            // against this chart.
            val mChartXMarker = MarkerView(requireContext(), LayoutRes.chart_marker_layout)
            mChartXMarker.chartView = this
            this.marker = mChartXMarker
            this.setDrawMarkers(true)
        }

        lineChart?.apply {
            this.xAxis.position = XAxis.XAxisPosition.BOTTOM
            this.xAxis.setDrawGridLines(true)
            this.xAxis.gridColor = Color.parseColor("#E5E8EF")
            this.xAxis.enableGridDashedLine(10f, 10f, 0f)
            this.xAxis.textColor = Color.parseColor("#999999")
            this.xAxis.axisLineColor = Color.TRANSPARENT
            // Forces one label per point. For example, 7 points give labels at x = 0 through 6,
            // matching the entry indexes below.
            this.xAxis.setLabelCount(dataList.size, true)
            // Converts an x position back to its data point's name. Positions outside the list get
            // an empty label.
            this.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val index = value.toInt()
                    return if (index >= 0 && index < dataList.size) {
                        dataList[index].name
                    } else {
                        ""
                    }
                }
            }

            this.axisRight.isEnabled = false

            this.axisLeft.setDrawGridLines(true)
            this.axisLeft.gridColor = Color.parseColor("#E5E8EF")
            this.axisLeft.enableGridDashedLine(10f, 10f, 0f)
            this.axisLeft.textColor = Color.parseColor("#999999")
            this.axisLeft.axisLineColor = Color.TRANSPARENT
            // The left axis always starts at 0, whichever branch sets the maximum below.
            this.axisLeft.axisMinimum = 0f

            // 分离区分逻辑
            if (maxVal <= thresholdMax) {
                // 策略A: 0 到 15万的一刀切区间
                // 起点永远定死在 0，终点定死在阈值 15万
                this.axisLeft.axisMaximum = thresholdMax
                // 刻度点从 0 均分到阈值
                this.axisLeft.setLabelCount(16, true)
            } else {
                // 策略B：超过基准线 (15万) 后，起点定在 0，终点由数据自动计算
                this.axisLeft.resetAxisMaximum()
                // When the maximum is above the threshold, the axis end is computed from the data
                // and about six labels are requested, without forcing the count.
                this.axisLeft.setLabelCount(6, false)
            }

            // 处理左侧 Y 轴数字标签 (500，1.1w 等)
            this.axisLeft.valueFormatter = object : ValueFormatter() {
                // Values of 0 and of 10000 or more are divided by 10000 and given the "w" suffix.
                // For example, 11000 becomes "1.1w", 150000 becomes "15w" and 0 becomes "0w".
                val formatUnit = DecimalFormat("0.##w") // 以万为单位简写
                val format = DecimalFormat("0")

                override fun getFormattedValue(value: Float): String {
                    // Values between 0 and 10000 fall through to the plain whole-number format.
                    // For example, 500 prints as "500".
                    if (value == 0f || value >= 10000f) {
                        return formatUnit.format(value / 10000f)
                    }
                    return format.format(value)
                }
            }
        }

        // The x value is the list index and the y value is the parsed amount, where unparseable
        // text becomes 0. The x values are the same indexes the axis formatter maps back to names.
        val entries = ArrayList<Entry>()
        for (i in 0 until dataList.size) {
            val amount = dataList[i].value.toFloatOrNull() ?: 0f
            entries.add(Entry(i.toFloat(), amount))
        }
        // The label is left empty because the legend is disabled above.
        val dataSet = LineDataSet(entries, "")
        // The curve is smoothed. Point circles and value labels are off, so only the line and its
        // gradient fill are drawn.
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.color = Color.parseColor("#33C7FF")
        dataSet.lineWidth = 3f
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(false)
        dataSet.setDrawFilled(true)
        dataSet.fillDrawable = ContextCompat.getDrawable(requireContext(), DrawableIds.fade_blue_chart)
        // Highlighting must be enabled for the marker and HighlightRenderer to react to taps and
        // drags.
        dataSet.isHighlightEnabled = true

        // 写入数据并刷新
        val dataSets = arrayOf<ILineDataSet>(dataSet)
        // Wraps the single dataset in LineData, replacing any earlier chart data.
        val lineData = LineData(*dataSets)
        lineChart?.data = lineData
        // The chart is told its data changed, redrawn, and then animated along x for 800 ms. This
        // happens on every render, including after a refresh.
        lineChart?.notifyDataSetChanged()

        // 刷新并执行入场动画
        lineChart?.invalidate()
        lineChart?.animateX(800)
    }

    /**
     * Declared empty, so it adds no members.
     */
    companion object
}
