/*
 * Names the ticket list endpoint and gives the response shape, a Bean wrapping a list of DataBean
 * ticket entries; it carries no request fields.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class StoreTicketInfoApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/ticketsList"
    }

    data class DataBean(
        val id: String,
        val name: String,
        val createTime: String,
        val price: String,
        val isUseMany: Int,
        val cardCount: Int,
        val isSessionCard: Int,
        val isMyCreate: Boolean
    )

    data class Bean(val list: ArrayList<DataBean>)
}
