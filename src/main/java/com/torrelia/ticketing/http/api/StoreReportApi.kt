/*
 * Builds a shop finance report request; isYear, fixed at construction, selects the yearly or
 * monthly path and which time field setTime writes.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class StoreReportApi(private val isYear: Boolean) : PathProvider {

    private var yearTime: String? = null
    private var monthTime: String? = null
    private var sid: String? = null

    override fun getPath(): String {
        return if (isYear) "vrFinance/selectShopInfoYear" else "vrFinance/selectShopInfoMonth"
    }

    fun setSid(sid: String?) {
        this.sid = sid
    }

    /**
     * Exactly one of yearTime and monthTime is written on each instance; the other stays null.
     */
    fun setTime(time: String?) {
        if (isYear) {
            this.yearTime = time
        } else {
            this.monthTime = time
        }
    }

    data class ReportInfo(
        val recordDate: String,
        val jingshouru: String,
        val totalPrice: String,
        val xianshangPrice: String,
        val xianxiaPrice: String
    )

    data class Bean(val item: ArrayList<ReportInfo>, val total: ArrayList<ReportInfo>)
}
