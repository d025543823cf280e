/*
 * Shows a dashboard of sales data for one store at a time, with a store picker, a global period
 * picker and several summary, report and analysis cards. Each date navigator reports a time string
 * through its onDateChanged callback, which stores that string and asks the view model for the
 * matching data. The view model's LiveData observers then bind each result to its card. When the
 * store changes or the user pulls to refresh, the stored time strings are replayed for the current
 * store. The global navigator also moves the month or year report card to its offset when their
 * periods match.
 */
package com.torrelia.ticketing.ui.fragment.manage

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.http.api.StoreAllApi
import com.torrelia.ticketing.http.api.StoreReportApi
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.ui.viewmodel.ManageShopViewModel
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import action.StatusAction
import view.findFragmentView

class ManageStoreDataFragment : AppFragment<AppActivity>(), StatusAction{

    /**
     * Scoped to this fragment, so its LiveData lives as long as the fragment does.
     */
    private val viewModel by viewModels<ManageShopViewModel>()
    // ==========================数据区==================================
    private var currentStore: StoreAllApi.Bean? = null

    private val srlShopData: SmartRefreshLayout? by findFragmentView(R.id.srl_store_info)
    private val tvStoreSelector: TextView? by findFragmentView(R.id.tv_store_selector)
    private val tvPeriodSelector: TextView? by findFragmentView(R.id.tv_period_selector)

    // 全局时间控件；各卡片内部的 navigator 各自独立
    private val dateNavigatorView: DateNavigatorView? by findFragmentView(R.id.dateNavigatorView)

    private val cardNetSales: DataSummaryCardView? by findFragmentView(R.id.cardNetSales)
    private val cardRevenue: DataSummaryCardView? by findFragmentView(R.id.cardRevenue)
    private val cardExperience: DataSummaryCardView? by findFragmentView(R.id.cardExperience)
    private val cardMonthReport: ReportCardView? by findFragmentView(R.id.cardMonthReport)
    private val cardYearReport: ReportCardView? by findFragmentView(R.id.cardYearReport)
    private val cardProductAnalysis: AnalysisCardView? by findFragmentView(R.id.cardProductAnalysis)
    private val cardChannelAnalysis: AnalysisCardView? by findFragmentView(R.id.cardChannelAnalysis)

    /**
     * The store picker maps dialog index to period as which + 7, so 0 gives 7, 1 gives 8 and 2
     * gives 9.
     */
    private var currentPeriodType = 8 // 当前全局周期：7 周，8 月，9 年
    /**
     * An empty string means the navigator has not reported a date yet, and
     * fetchAllDataForCurrentStore skips that request.
     */
    private var apiOverviewTimeStr: String = "" // 全局概览接口用的时间
    private var apiMonthTimeStr: String = ""
    private var apiYearTimeStr: String = ""
    private var apiProductAnalysisTimeStr: String = ""
    private var apiChannelAnalysisTimeStr: String = ""

    private val statusLayout: StatusLayout? by findFragmentView(R.id.sl_store_info)

    override fun acquireStatusLayout(): StatusLayout? = statusLayout

    override fun getLayoutId(): Int = R.layout.manage_store_data_fragment

    override fun initView() {
        // 下拉刷新
        srlShopData?.setOnRefreshListener {
            // With no store, the refresh is finished at once; otherwise it ends when
            // refreshCompleteEvent fires.
            if (currentStore?.id != null) {
                fetchAllDataForCurrentStore()
            } else {
                srlShopData?.finishRefresh()
            }
        }

        // 全局控件绑定
        dateNavigatorView?.onDateChanged = { apiTimeStr, trendLabel, trendFlag ->
            apiOverviewTimeStr = apiTimeStr
            cardNetSales?.setTrendVisible(trendLabel, trendFlag)
            cardRevenue?.setTrendVisible(trendLabel, trendFlag)
            cardExperience?.setTrendVisible(trendLabel, trendFlag)
            currentStore?.let {
                // Uses the picker's currentPeriodType, not the navigator's own periodType.
                viewModel.fetchShopDataOverview(it.id, currentPeriodType, apiTimeStr)
            }
            val periodType = dateNavigatorView?.periodType ?: 8
            val offset = dateNavigatorView?.offset ?: 0
            cardProductAnalysis?.setPeriod(periodType, offset)
            cardChannelAnalysis?.setPeriod(periodType, offset)
            // 全局周期与报表卡片周期一致时，让报表卡片跟随全局时间
            cardMonthReport?.let { card ->
                val navigator = card.dateNavigatorView
                // Syncs only when the global period equals this card's fixed period (8 for the
                // month card) and either the first sync is still pending or the offsets differ.
                // Example: global month with offset -2 and card offset 0 sets the card to -2 and
                // refreshes it. pendingSync forces one sync even at equal offsets.
                if (periodType == card.periodType && (card.pendingSync || navigator.offset != offset)) {
                    card.pendingSync = false
                    navigator.periodType = card.periodType
                    navigator.offset = offset
                    navigator.refresh()
                }
            }
            cardYearReport?.let { card ->
                val navigator = card.dateNavigatorView
                // Same rule for the year card, whose fixed period is 9.
                if (periodType == card.periodType && (card.pendingSync || navigator.offset != offset)) {
                    card.pendingSync = false
                    navigator.periodType = card.periodType
                    navigator.offset = offset
                    navigator.refresh()
                }
            }
        }
        tvStoreSelector?.setOnClickListener {
            // Does nothing until the store list has loaded.
            val stores = viewModel.storeListLiveData.value ?: return@setOnClickListener
            val names = stores.map { it.name }.toTypedArray()
            val builder = AlertDialog.Builder(requireContext())
            builder.setItems(names) { _, which ->
                currentStore = stores[which]
                tvStoreSelector?.text = currentStore?.name
                fetchAllDataForCurrentStore()
            }
            builder.show()
        }
        tvPeriodSelector?.setOnClickListener {
            // The label order matches the which + 7 mapping below.
            val periods = arrayOf("本周", "本月", "本年")
            val builder = AlertDialog.Builder(requireContext())
            builder.setItems(periods) { _, which ->
                tvPeriodSelector?.text = periods[which]
                // 7 周，8 月，9 年
                currentPeriodType = which + 7
                // The global navigator takes the new period. The overview request then comes only
                // from its onDateChanged callback.
                dateNavigatorView?.changePeriodType(currentPeriodType)
            }
            builder.show()
        }

        // 月报卡
        cardMonthReport?.let { card ->
            card.titleView.text = "店铺月报表"
            card.periodType = 8
            card.dateNavigatorView.changePeriodType(8)
            // Lets the first global callback in the month period align this card even if the
            // offsets already match.
            card.pendingSync = true
        }
// 月报监听
        cardMonthReport?.dateNavigatorView?.onDateChanged = { apiTimeStr, _, _ ->
            apiMonthTimeStr = apiTimeStr
            currentStore?.let {
                // isYear = false routes the result to monthReportData.
                viewModel.fetchReportData(it.id, apiTimeStr, isYear = false)
            }
        }

        // 年报卡
        cardYearReport?.let { card ->
            card.titleView.text = "店铺年报表"
            card.periodType = 9
            card.dateNavigatorView.changePeriodType(9)
            card.pendingSync = true
        }
// 年报监听
        cardYearReport?.dateNavigatorView?.onDateChanged = { apiTimeStr, _, _ ->
            apiYearTimeStr = apiTimeStr
            currentStore?.let {
                viewModel.fetchReportData(it.id, apiTimeStr, isYear = true)
            }
        }

        // cardProductAnalysis
        cardProductAnalysis?.let {
            it.titleView.setText("店铺产品体验分析")
            it.adapter.showIncome= true
            // This card's periodType is what later fetchAnalysisData calls pass as the period.
            it.periodType=-1
            it.periodSelector.text="本月"
        }
        cardProductAnalysis?.dateNavigator?.onDateChanged = { apiTimeStr, _, _ ->
            apiProductAnalysisTimeStr = apiTimeStr
            val pt = cardProductAnalysis?.periodType ?: 8
            currentStore?.let {
                viewModel.fetchAnalysisData(it.id, apiTimeStr, pt, isProduct = true)
            }
        }

        // cardChannelAnalysis
        cardChannelAnalysis?.let {
            it.titleView.setText("店铺平台收入分析")
            // The channel card hides the income column that the product card shows.
            it.adapter.showIncome= false
            it.periodType=-1
            it.periodSelector.text="本月"
        }
        cardChannelAnalysis?.dateNavigator?.onDateChanged = { apiTimeStr, _, _ ->
            apiChannelAnalysisTimeStr = apiTimeStr
            val pt = cardChannelAnalysis?.periodType ?: 8
            currentStore?.let {
                viewModel.fetchAnalysisData(it.id, apiTimeStr, pt, isProduct = false)
            }
        }

    }

    /**
     * Observers are registered before the store list is requested, so the list result reaches the
     * observer that selects the first store.
     */
    override fun initData() {
        initObservers()
        viewModel.fetchStoreList()
    }


    private fun initObservers() {
        // 1. 门店列表 (观察下拉框数据)
        viewModel.storeListLiveData.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                // The first store is selected by default. An empty list leaves currentStore null
                // and the selector text unchanged.
                currentStore = list[0]
                tvStoreSelector?.text = currentStore?.name
                resetAllTimeAndFetch()
            }
        }
        // 2. 净销售 (观察销售数据)
        viewModel.netSalesData.observe(viewLifecycleOwner) {
            cardNetSales?.bind(it)
        }
        // 3. 销售收入
        viewModel.revenueData.observe(viewLifecycleOwner) {
            cardRevenue?.bind(it)
        }
        // 4. 体验数据
        viewModel.experienceData.observe(viewLifecycleOwner) {
            cardExperience?.bind(it)
        }
        // 5. 月报表
        viewModel.monthReportData.observe(viewLifecycleOwner) { bean ->
            val card = cardMonthReport
            // A null report is ignored, so the card keeps its previous rows.
            if (card != null && bean != null) {
                // The period's rows come first and the total row follows, shown as one list.
                val list = ArrayList<StoreReportApi.ReportInfo>()
                list.addAll(bean.item)
                list.addAll(bean.total)
                card.adapter.setData(list)
            }
        }
        // 6. 年报表
        viewModel.yearReportData.observe(viewLifecycleOwner) { bean ->
            val card = cardYearReport
            if (card != null && bean != null) {
                // Same layout as the month report: period rows first, then the total row.
                val list = ArrayList<StoreReportApi.ReportInfo>()
                list.addAll(bean.item)
                list.addAll(bean.total)
                card.adapter.setData(list)
            }
        }
        // 7. 刷新完成 (结束刷新动画)
        viewModel.refreshCompleteEvent.observe(viewLifecycleOwner) {
            // Ends the pull-to-refresh animation started by the listener in initView.
            srlShopData?.finishRefresh()
        }
        // 8. 产品分析
        viewModel.productAnalysisData.observe(viewLifecycleOwner) {
            cardProductAnalysis?.bindData(it)
        }
        // 9. 渠道分析
        viewModel.channelAnalysisData.observe(viewLifecycleOwner) {
            cardChannelAnalysis?.bindData(it)
        }
    }


    private fun fetchAllDataForCurrentStore() {
        // Without a store there is nothing to fetch, and the refresh is ended only by the
        // refreshCompleteEvent observer.
        val id = currentStore?.id ?: return
        if (apiOverviewTimeStr.isNotEmpty()) {
            viewModel.fetchShopDataOverview(id, currentPeriodType, apiOverviewTimeStr)
        }
        // 月报
        if (apiMonthTimeStr.isNotEmpty()) {
            viewModel.fetchReportData(id, apiMonthTimeStr, isYear = false)
        }
        // 年报
        if (apiYearTimeStr.isNotEmpty()) {
            viewModel.fetchReportData(id, apiYearTimeStr, isYear = true)
        }

        if (apiProductAnalysisTimeStr.isNotEmpty()) {
            // Reuses the analysis card's own period, so a refresh repeats the same query the card
            // last made.
            val pt = cardProductAnalysis?.periodType ?: 8
            viewModel.fetchAnalysisData(id, apiProductAnalysisTimeStr, pt, isProduct = true)
        }

        // 渠道分析 (默认月)
        if (apiChannelAnalysisTimeStr.isNotEmpty()) {
            val pt = cardChannelAnalysis?.periodType ?: 8
            viewModel.fetchAnalysisData(id, apiChannelAnalysisTimeStr, pt, isProduct = false)
        }
    }

    /**
     * Makes no view model call itself. Data comes from whichever navigators then report dates
     * through their callbacks.
     */
    private fun resetAllTimeAndFetch() {
        // 重置全局 Navigator
        dateNavigatorView?.changePeriodType(currentPeriodType)
        // When the global period is month, the global callback aligns the month card instead.
        // Otherwise the month card returns to offset 0.
        if (currentPeriodType != 8) {
            cardMonthReport?.dateNavigatorView?.apply {
                offset = 0
                refresh()
            }
        }
        // Same for the year card, which is aligned by the global callback only when the global
        // period is year.
        if (currentPeriodType != 9) {
            cardYearReport?.dateNavigatorView?.apply {
                offset = 0
                refresh()
            }
        }
    }

    /**
     * Cached and fresh responses are handled alike, because isCache is dropped.
     */
    override fun onHttpSuccess(data: Any?, isCache: Boolean) {
        onHttpSuccess(data)
    }

    companion object

}
