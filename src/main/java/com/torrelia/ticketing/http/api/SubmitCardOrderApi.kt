/*
 * Holds the fields of an order that has a session card; isChange, given at construction and never
 * reset, picks the update or add endpoint path.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class SubmitCardOrderApi(private var isChange: Boolean) : PathProvider {
    /**
     * Fields start null and change only through the setters below, which store the value as given
     * without checks.
     */
    private var id: String? = null
    private var shopId: String? = null
    private var jsonArray: String? = null
    private var num: String? = null
    private var channelId: String? = null
    private var remark: String? = null
    private var time: String? = null
    private var annex: String? = null

    override fun getPath(): String {
        if (isChange) return "vrFinance/updateOrderHaveSessionCard"
        return "vrFinance/addOrderHaveSessionCard"
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setNum(num: String?) {
        this.num = num
    }

    fun setTime(time: String?) {
        this.time = time
    }

    fun setJsonArray(jsonArray: String?) {
        this.jsonArray = jsonArray
    }

    fun setAnnex(annex: String?) {
        this.annex = annex
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    fun setShopId(shopId: String?) {
        this.shopId = shopId
    }

    class Bean
}
