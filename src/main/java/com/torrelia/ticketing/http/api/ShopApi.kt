/*
 * Names the shop list endpoint, and ShopBean pairs each shop's id with its name.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ShopApi :PathProvider{
    data class ShopBean(
        val id:String,
        val name:String
    )

    override fun getPath(): String {
        return "vrFinance/selectShopList"
    }
}
