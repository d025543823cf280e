/*
 * Names the order audit endpoint and holds an audit status and order id, both null until their
 * setters run.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class SupplementReviewApi : PathProvider {

    private var auditStatus: Int? = null
    private var id: Int? = null

    override fun getPath(): String {
        return "vrFinance/auditOrder"
    }

    fun setAuditStatus(auditStatus: Int) {
        this.auditStatus = auditStatus
    }

    fun setId(id: Int) {
        this.id = id
    }
}
