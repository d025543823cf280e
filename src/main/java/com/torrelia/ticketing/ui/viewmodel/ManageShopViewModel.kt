/*
 * Backs the store-management screens. It loads the store list, monthly or yearly reports, product
 * or channel analysis, and a per-store overview, each through its own request whose success
 * handler writes one public LiveData field. Boolean flags choose both which API variant is built
 * and which field receives the result, so one method serves two views. The overview response is
 * mapped into three StatCardData cards, and refreshCompleteEvent reports how that request ended.
 * Failures use the inherited onHttpFail handling, which only the overview call extends.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.bridge.HttpRequest
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.ManageDataApi
import com.torrelia.ticketing.http.api.ManageShopDataApi
import com.torrelia.ticketing.http.api.StoreAllApi
import com.torrelia.ticketing.http.api.StoreAnalysisApi
import com.torrelia.ticketing.http.api.StoreReportApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.fragment.manage.StatCardData
import com.torrelia.ticketing.ui.fragment.manage.SubStatItem

/**
 * ManageShopViewModel: 负责管理门店全局状态和数据加载。
 */
class ManageShopViewModel : AppViewModel() {

    // --- 门店选择状态 ---
    // 门店列表数据
    val storeListLiveData = MutableLiveData<List<StoreAllApi.Bean>>()

    // --- 动态规划数据 ---
    // 动态渲染使用通用 StatCardData 结构。
    val netSalesData = MutableLiveData<StatCardData>() // 净销售额
    val revenueData = MutableLiveData<StatCardData>()  // 营业额
    val experienceData = MutableLiveData<StatCardData>() // 店铺体验总人数

    /**
     * Emitted only by fetchShopDataOverview; the list, report and analysis calls never touch it.
     */
    val refreshCompleteEvent = MutableLiveData<Boolean>()

    // 核心功能：调用门店列表接口
    fun fetchStoreList() {
        HttpRequest(this)
            .api(StoreAllApi())
            .request(object : AppHttpListener<HttpData<List<StoreAllApi.Bean>>>() {
                override fun onHttpSuccess(result: HttpData<List<StoreAllApi.Bean>>) {

                    val storeList = result.data
                    // A null list leaves storeListLiveData unchanged, while an empty list is
                    // published as is.
                    if (storeList != null) {
                        storeListLiveData.value = storeList
                    }
                }
            })
    }

    // --- 门店数据分析接口 ---
    // 月度店铺数据报表
    val monthReportData = MutableLiveData<StoreReportApi.Bean>()
    // 全年店铺数据报表
    val yearReportData = MutableLiveData<StoreReportApi.Bean>()
    // 商品分析
    val productAnalysisData = MutableLiveData<StoreAnalysisApi.Bean>()
    // 渠道分析
    val channelAnalysisData = MutableLiveData<StoreAnalysisApi.Bean>()


    /**
     * 获取月度或全年店铺数据报表
     * @param sid 店铺ID
     * @param isYear true=全年报表, false=月度报表
     */
    fun fetchReportData(sid: String, time: String, isYear: Boolean) {
        // The callback captures isYear, so each response lands in the field that matches its own
        // request even when a monthly and a yearly request overlap.
        HttpRequest(this)
            .api(StoreReportApi(isYear).apply {
                setSid(sid)
                setTime(time)
            })
            .request(object : AppHttpListener<HttpData<StoreReportApi.Bean>>() {
                override fun onHttpSuccess(result: HttpData<StoreReportApi.Bean>) {
                    val reportData = result.data
                    // 根据 isYear 标志将数据分发到对应的 LiveData，无数据返回则不进行更新。
                    reportData?.let {
                        if (isYear) {
                            yearReportData.value = it
                        } else {
                            monthReportData.value = it
                        }
                    }
                }
            })
    }

    /**
     * 商品分析或渠道分析数据查询
     * @param sid 店铺ID
     * @param isProduct true=商品分析, false=渠道分析
     */
    fun fetchAnalysisData(sid: String, time: String, type: Int, isProduct: Boolean) {
        // isProduct picks the StoreAnalysisApi variant and later routes the result; sid, time
        // (sent as monthTime) and type are set on the new API object before the request starts.
        HttpRequest(this)
            .api(StoreAnalysisApi(isProduct).apply {
                this.sid = sid
                monthTime = time
                setType(type)
            })
            .request(object : AppHttpListener<HttpData<StoreAnalysisApi.Bean>>() {
                override fun onHttpSuccess(result: HttpData<StoreAnalysisApi.Bean>) {
                    // 处理成功回调
                    val analysisData = result.data
                    // 根据 isProduct 标志将数据分发到对应的 LiveData，无数据返回则不进行更新。
                    analysisData?.let {
                        if (isProduct) {
                            productAnalysisData.value = it
                        } else {
                            channelAnalysisData.value = it
                        }
                    }
                }
            })
    }

    // 核心功能：统一数据查询接口
    fun fetchShopDataOverview(sid: String,type: Int, currentTime: String) {
        // The same card mapping as the dashboard's summary, but for a single store selected by
        // sid; the response is parsed as ManageDataApi.Bean.
        HttpRequest(this)
            .api(ManageShopDataApi().apply {
                this.sid = sid// 核心参数
                this.type = type
                this.currentTime = currentTime
            })
            .request(object : AppHttpListener<HttpData<ManageDataApi.Bean>>() {
                override fun onHttpSuccess(result: HttpData<ManageDataApi.Bean>) {
                    val data = result.data
                    data?.let {
                        // 数据分发：把响应映射到三个卡片数据源
                        netSalesData.value = StatCardData(
                            title = "净销售额",
                            value = it.netSalePrice,
                            unit = "元",
                            comparison = it.sumNetSalePriceRate,
                            subItem1 = SubStatItem("线上总金额", it.onLineNetSalePrice, "元", it.sumOnLineNetSalePriceRate),
                            subItem2 = SubStatItem("线下总金额", it.offLineNetSalePrice, "元", it.sumOffLineNetSalePriceRate)
                        )

                        revenueData.value = StatCardData(
                            title = "营业额",
                            value = it.totalPrice,
                            unit = "元",
                            comparison = it.sumTotalPriceRate,
                            subItem1 = SubStatItem("线上总金额", it.onlinePrice, "元", it.sumOnLineTotalPriceRate),
                            subItem2 = SubStatItem("线下总金额", it.offlinePrice, "元", it.sumOffLineTotalPriceRate)
                        )

                        experienceData.value = StatCardData(
                            title = "店铺体验总人数",
                            value = it.totalUser,
                            unit = "个",
                            comparison = it.sumNumRate,
                            subItem1 = SubStatItem("付费人数", it.payUser, "个", it.payUser1Rate),
                            subItem2 = SubStatItem("免费人数", it.freeUser, "个", it.freeUser1Rate)
                        )
                    }
                    // True is emitted even when data was null, and then the three cards keep their
                    // previous values.
                    refreshCompleteEvent.value = true
                }

                override fun onHttpFail(throwable: Throwable) {
                    // Calls super first so the inherited failure handling still runs, then emits
                    // false to end the refresh.
                    super.onHttpFail(throwable)
                    refreshCompleteEvent.value = false
                }
            })
    }
}
