/*
 * Deletion request whose path comes from type: only 1 selects deleteChannels, and any other value,
 * such as 0 or 2, selects deleteTickets.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class DeleteTicketAndChannelApi(private var type: Int) : PathProvider {
    override fun getPath(): String {
        return if (type == 1) "vrFinance/deleteChannels"
        else "vrFinance/deleteTickets"
    }

    var id: String? = null
}
