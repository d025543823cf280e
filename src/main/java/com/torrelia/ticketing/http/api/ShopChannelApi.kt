/*
 * Names the shop channel list endpoint, and Bean pairs a channel name with its id.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ShopChannelApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectShopChannelList"
    }

    data class Bean(
        val name: String,
        val id: String
    )
}
