/*
 * Holds paging state for the list at the path getPath returns: setPageNum moves the page, and Bean
 * wraps a list of DataBean records.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class MyCardCreateApi : PathProvider {
    private var pageNum = 0
    private var pageSize: String = "20"
    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    override fun getPath(): String {
        return "vrFinance/mySessionCardList"
    }

    data class Bean(
        val list: ArrayList<DataBean>
    )

    /**
     * Every field, including both price fields, is a non-null String.
     */
    data class DataBean(
        val createTime: String,
        val phone: String,
        val name: String,
        val ticketName: String,
        val channelName: String,
        val payPrice: String,
        val receivedPrice: String,
        val id: String
    )
}
