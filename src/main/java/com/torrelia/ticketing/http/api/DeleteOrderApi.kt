/*
 * Deletion request whose path comes from the constructor flag: true selects deleteSessionCard, and
 * false (the default) selects deleteOrder.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class DeleteOrderApi (private var isCardCreate:Boolean=false) : PathProvider {
    override fun getPath(): String {
        return if (isCardCreate) "vrFinance/deleteSessionCard"
        else "vrFinance/deleteOrder"
    }
    var id: String? = null
}
