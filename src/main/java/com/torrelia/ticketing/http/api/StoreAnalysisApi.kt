/*
 * Picks one of two monthly analysis paths from the constructor flag. It carries monthTime, sid and
 * a private type that setType overrides.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class StoreAnalysisApi(val isProduct: Boolean) : PathProvider {

    /**
     * 店铺渠道，产品，票务分析
     */

    override fun getPath(): String {
        // true selects the product month path, and false selects the channel month path.
        return if (isProduct) "vrFinance/selectShopProductInfoMonth"
        else "vrFinance/selectShopChannelInfoMonth"
    }


    var monthTime: String? = null

    var sid: String? = null

    private var type: Int? = 8 // 统计类型，默认 8

    fun setType(type: Int) {
        this.type = type
    }

    data class Bean(val item: ArrayList<AnalysisInfo>, val total: AnalysisInfo?)

    data class AnalysisInfo(val totalPrice: String, val name: String, val totalCount: String)
}
