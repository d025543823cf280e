/*
 * Holds the fields of an order without a session card, adding price fields to those of the card
 * order; isChange, given at construction, picks the update or add endpoint path.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class SubmitOrderApi(private var isChange: Boolean) : PathProvider {
    /**
     * All twelve fields start null and stay so until their setters run; no setter checks or
     * changes its value.
     */
    private var id: String? = null
    private var shopId: String? = null
    private var jsonArray: String? = null
    private var num: String? = null
    private var channelId: String? = null
    private var remark: String? = null
    private var time: String? = null
    private var annex: String? = null
    /**
     * The four price values are strings, so nothing here checks that originalPrice, promoDiscount,
     * price and receivedPrice agree or even parse as numbers.
     */
    private var originalPrice: String? = null
    private var price: String? = null
    private var promoDiscount: String? = null
    private var receivedPrice: String? = null

    /**
     * isChange has no setter, so each instance keeps one path.
     */
    override fun getPath(): String {
        if (isChange) return "vrFinance/updateOrderNoSessionCard"
        return "vrFinance/addOrderNoSessionCard"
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

    fun setRemark(remark: String?) {
        this.remark = remark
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

    fun setOriginalPrice(originalPrice: String?) {
        this.originalPrice = originalPrice
    }

    fun setPrice(price: String?) {
        this.price = price
    }

    fun setPromoDiscount(promoDiscount: String?) {
        this.promoDiscount = promoDiscount
    }

    fun setReceivedPrice(receivedPrice: String?) {
        this.receivedPrice = receivedPrice
    }

    class Bean
}
