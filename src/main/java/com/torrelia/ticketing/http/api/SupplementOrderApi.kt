/*
 * Requests a paged order list filtered by audit status and describes each returned row; the caller
 * sets auditStatus and page before use.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class SupplementOrderApi : PathProvider {

    private var auditStatus: Int? = null
    /**
     * page starts at 0 until setPage runs, and limit has no setter, so it stays "20" on every
     * instance.
     */
    private var page: Int = 0
    private var limit: String = "20"

    override fun getPath(): String {
        return "vrFinance/selectMyAuditOrderList"
    }

    fun setAuditStatus(auditStatus: Int) {
        this.auditStatus = auditStatus
    }

    fun setPage(page: Int) {
        this.page = page
    }

    data class DataBean(
        val createTime: String,
        val productRemark: String,
        val ticketRemark: String,
        val price: String,
        val receivedPrice: String,
        val num: String,
        val auditStatus: Int,
        val id: Int,
        val type: Int,
        val cardId: String = "",
        val isSessionCard: Int
    )

    data class Bean(val list: ArrayList<DataBean>)
}
