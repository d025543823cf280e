/*
 * Gives the fixed path vrFinance/selectShopProductList and holds two nullable values, shopId and
 * isSessionCard. Its nested beans model a shop's channel, product and ticket lists.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ShopProductApi : PathProvider {

    /**
     * 获取店铺渠道，票务，产品列表
     */

    override fun getPath() = "vrFinance/selectShopProductList"
    var shopId: String? = null
    var isSessionCard: Int? = null

    data class Bean(val channelList:ArrayList<ChannelBean>,val productList: ArrayList<ProductBean>,val ticketList: ArrayList<TicketBean>,val shopId:Int)
    data class ChannelBean(val id: String, val name: String,val isOnline:Boolean, val isMultiGroup:Boolean)
    data class ProductBean(val id: String, val name: String, val originalPrice:String)
    /**
     * Unlike the other beans, id and name here are var, so they can be reassigned after
     * construction.
     */
    data class TicketBean(var id: String, var name: String,val isUseMany:Int,val showRemark:Boolean,val isFree:Boolean,val originalPrice:String,val cardCount:Int)
}
