package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

/**
 * Every product name across the shops, for the store-ranking filter.
 */
class ProductAllApi : PathProvider {

    override fun getPath() = "vrFinance/selectProductAllList"

    data class Bean(val id: String, val name: String)
}
