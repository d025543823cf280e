/*
 * Names the store selection endpoint and holds one shopId, which stays null until setShopId stores
 * it.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class SelectStoreApi : PathProvider {
    class Bean


    private var shopId: String? = null

    fun setShopId(shopId: String?) {
        this.shopId = shopId
    }

    override fun getPath(): String {
        return "vrFinance/selectStore"
    }
}
