/*
 * Data-overview request whose parameters are currentTime and type; Bean is the response shape and
 * carries every figure as a String.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ManageDataApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectDataOvervieV2"
    }

    /**
     * Each total is followed by its matching rate field in the order listed. Every value is a
     * String, so callers must convert values before doing arithmetic on them, and no field here
     * can be null.
     */
    data class Bean(
        val netSalePrice: String,//净销售额
        val sumNetSalePriceRate: String,//净销售总额同比
        val onLineNetSalePrice: String,//净线上销售额
        val sumOnLineNetSalePriceRate: String,//净线上销售额同比
        val offLineNetSalePrice: String,//净线下销售额
        val sumOffLineNetSalePriceRate: String,//净线下销售额同比
        val totalPrice: String,//销售总额
        val sumTotalPriceRate: String,//销售总额同比
        val onlinePrice: String,//线上销售总额
        val sumOnLineTotalPriceRate: String,//线上销售总额同比
        val offlinePrice: String,//线下售总额
        val sumOffLineTotalPriceRate: String,//线下销售总额同比
        val totalUser: String,//用户人次
        val sumNumRate: String,//用户人次同比
        val payUser: String,//付费人次
        val payUser1Rate: String,//付费人次率
        val freeUser: String,//免费人次
        val freeUser1Rate: String//免费人次率
    )



    var currentTime: String? = null
    /**
     * type starts at 8 while currentTime starts null, so a fresh instance already has a type value
     * unless a caller changes it.
     */
    var type: Int? = 8
}
