/*
 * Fixed path vrFinance/selectShopAllList, plus a Bean whose totalprice arrives as a String.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class StoreAllApi : PathProvider {

    override fun getPath()= "vrFinance/selectShopAllList"
    data class Bean(val totalprice: String, val name: String, val id: String)
}
