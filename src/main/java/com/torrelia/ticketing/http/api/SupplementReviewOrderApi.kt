/*
 * Describes a paged request to the vrFinance/selectShopUserAuditOrderList path, and Bean and
 * DataBean give the reply shape: Bean wraps a list of DataBean rows.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider
import java.util.ArrayList

class SupplementReviewOrderApi : PathProvider {
    /**
     * Held as a String, unlike page, and with no setter it stays "20".
     */
    private var limit = "20"
    private var page: Int = 0
    /**
     * Null until setAuditStatus is called, so by default no status is set.
     */
    private var auditStatus: Int? = null

    fun setAuditStatus(auditStatus: Int) {
        this.auditStatus = auditStatus
    }

    fun setPage(page: Int) {
        this.page = page
    }

    override fun getPath(): String {
        return "vrFinance/selectShopUserAuditOrderList"
    }

    data class Bean(
        val list: ArrayList<DataBean>
    )

    data class DataBean(
        val createTime: String,
        val shopName: String,
        val createUserName: String,
        val price: String,
        val num: String,
        val auditStatus: Int,
        val id: Int,
        val type: Int,
        val cardId: String = "",
        val isSessionCard: Int
    )
}
