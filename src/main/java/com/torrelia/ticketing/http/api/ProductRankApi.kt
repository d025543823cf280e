/*
 * Names the shop product ranking endpoint and holds type, shopId and currentTime, each null until
 * its setter runs. Bean reuses StoreRankApi.RankBean for its rows.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ProductRankApi : PathProvider {

    data class Bean(val list: ArrayList<StoreRankApi.RankBean>)

    private var type: String? = null

    private var shopId: String? = null

    private var currentTime: String? = null

    fun setCurrentTime(currentTime: String?) {
        this.currentTime = currentTime
    }

    fun setShopId(shopId: String?) {
        this.shopId = shopId
    }

    fun setType(type: String?){
        this.type = type
    }

    override fun getPath(): String {
        return "vrFinance/selectShopProductRankingV2"
    }
}
