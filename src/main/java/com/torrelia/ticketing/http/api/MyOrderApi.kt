/*
 * Holds paging state for another list path: setPageNum picks the page, and Bean wraps a list of
 * DataBean records.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class MyOrderApi : PathProvider {
    private var pageNum = 0
    /**
     * Never reassigned in this class, so it stays at twenty.
     */
    private var pageSize: String = "20"
    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    override fun getPath(): String {
        return "vrFinance/myOrderList"
    }

    data class Bean(
        val list: ArrayList<DataBean>
    )

    /**
     * num and both price fields are Strings, not numbers.
     */
    data class DataBean(
        val receivedPrice: String,
        val price: String,
        val createTime: String,
        val num: String,
        val cname: String,
        val channelName: String,
        val ticketName: String,
        val id: String
    )
}
