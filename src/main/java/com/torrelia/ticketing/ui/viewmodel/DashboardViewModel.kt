/*
 * Loads the business dashboard. fetchDashboardData requests summary totals for a period type and
 * time and turns one response into three StatCardData cards: net sales, revenue and experience
 * users, each with online/offline or paid/free sub-items. fetchChartData separately loads the
 * trend list into chartTrendData. Fragments observe the public LiveData fields, and
 * refreshCompleteEvent reports only how the summary request ended. The chart call never touches
 * that event, so the two requests are independent and may finish in either order.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.bridge.HttpRequest
import com.hjq.toast.Toaster
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.ManageChartApi
import com.torrelia.ticketing.http.api.ManageDataApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.fragment.manage.StatCardData
import com.torrelia.ticketing.ui.fragment.manage.SubStatItem
import com.hjq.http.listener.OnHttpListener

/**
 * 经营看板 ViewModel
 */
class DashboardViewModel : AppViewModel() {
    // --- 供 Fragment 观察的 LiveData (StatCardData) ---
    val netSalesData = MutableLiveData<StatCardData>()
    val revenueData = MutableLiveData<StatCardData>()
    val experienceData = MutableLiveData<StatCardData>()

    // --- 图表数据 ---
    val chartTrendData = MutableLiveData<List<ManageChartApi.Bean>>()
    // --- 刷新完成事件 ---
    val refreshCompleteEvent = MutableLiveData<Boolean>()

    /**
     * 负责调用 Data 接口的方法
     */
    fun fetchDashboardData(type: Int, currentTime: String) {
        // A new ManageDataApi is built for every call with type and currentTime set on it, so
        // calls made one after another do not share parameters.
        HttpRequest(this)
            .api(ManageDataApi().apply {
                this.type = type
                this.currentTime = currentTime
            })
            .request(object : OnHttpListener<HttpData<ManageDataApi.Bean>> {
                override fun onHttpSuccess(result: HttpData<ManageDataApi.Bean>) {
                    // A success with null data updates no card, yet completion is still signalled
                    // below, so the cards keep their previous values.
                    result.data?.let { data ->
                        // 根据 ManageDataApi.Bean 的字段赋值给 StatCardData

                        val netSalesSubItem = SubStatItem(
                            title = "线上总金额",
                            value = data.onLineNetSalePrice,
                            unit = "元",
                            trendRate = data.sumOnLineNetSalePriceRate
                        )
                        // The net-sales sub-items use the NetSale amounts and rates, while the
                        // revenue sub-items below use onlinePrice and offlinePrice with the
                        // TotalPrice rates; both pairs carry the same titles.
                        val netSalesSubItem1 = SubStatItem(
                            title = "线下总金额",
                            value = data.offLineNetSalePrice,
                            unit = "元",
                            trendRate = data.sumOffLineNetSalePriceRate
                        )

                        netSalesData.value = StatCardData(
                            title = "净销售额",
                            value = data.netSalePrice,
                            unit = "元",
                            comparison = data.sumNetSalePriceRate,
                            subItem1 = netSalesSubItem,
                            subItem2 = netSalesSubItem1
                        )

                        val revenueSubItem = SubStatItem(
                            title = "线上总金额",
                            value = data.onlinePrice,
                            unit = "元",
                            trendRate = data.sumOnLineTotalPriceRate,
                        )

                        val revenueSubItem1 = SubStatItem(
                            title = "线下总金额",
                            value = data.offlinePrice,
                            unit = "元",
                            trendRate = data.sumOffLineTotalPriceRate,
                        )
                        // 营业额 (Revenue) - 包含线上/线下子项
                        revenueData.value = StatCardData(
                            title = "营业额",
                            value = data.totalPrice,
                            unit = "元",
                            comparison = data.sumTotalPriceRate,
                            subItem1 = revenueSubItem,
                            subItem2 = revenueSubItem1
                        )

                        // 店铺体验总人数 (Experience Users)
                        experienceData.value = StatCardData(
                            title = "店铺体验总人数",
                            value = data.totalUser,
                            unit = "个",
                            comparison = data.sumNumRate,
                            subItem1 = SubStatItem("付费人数", data.payUser, "个", data.payUser1Rate),
                            subItem2 = SubStatItem("免费人数", data.freeUser, "个", data.freeUser1Rate)
                        )
                    }
                    // Emitted on every success, even when data was null, so true means the request
                    // finished, not that the cards changed.
                    refreshCompleteEvent.value = true
                }
                // Shows the exception message as a toast, then emits false so observers learn the
                // refresh ended without new data.
                override fun onHttpFail(e: Throwable) {
                    Toaster.show(e.message)
                    refreshCompleteEvent.value = false
                }
            })
    }

    /**
     * 负责调用 Chart 接口的方法
     */
    fun fetchChartData() {
         HttpRequest(this)
            .api(ManageChartApi())
            .request(object : OnHttpListener<HttpData<List<ManageChartApi.Bean>>> {
                override fun onHttpSuccess(result: HttpData<List<ManageChartApi.Bean>>) {
                    // Null data leaves the previous chart list in chartTrendData; an empty list is
                    // passed through and replaces it.
                    result.data?.let { chartList ->
                        // 使用 ManageChartApi.Bean 的数组赋值给 LiveData
                        chartTrendData.value = chartList
                    }
                }
                // No toast and no refreshCompleteEvent here, so a chart failure is silent and the
                // last list stays in chartTrendData.
                override fun onHttpFail(e: Throwable) {
                    // 图表数据失败不阻塞主数据
                }
            })
    }

}
