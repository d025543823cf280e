/*
 * Fetches one order's detail by id, which stays null until setId runs, and Bean gives the shape of
 * that detail.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class SupplementReviewDetailApi : PathProvider {

    private var id: Int? = null

    override fun getPath(): String {
        return "vrFinance/selectOrderDetailForShopUser"
    }

    fun setId(id: Int) {
        this.id = id
    }

    data class Bean(
        val id: Int,
        val createTime: String,
        val shopName: String,
        val createUserName: String,
        val productRemark: String,
        val ticketRemark: String,
        val price: String,
        val receivedPrice: String,
        val remark:String,
        val annex:String? = null,
        val auditStatus: Int,
        val cardId: String = "",
        val type: Int,
        val isSessionCard: Int
    )
}
