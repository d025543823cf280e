/*
 * Gives the staff-list path and declares the Bean shape for each returned employee.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

/**
 * 请求员工列表
 */
class ShopUserApi : PathProvider {
    override fun getPath() = "vrFinance/selectShopUserList"

    var date: String? = null
    data class Bean(val nickName: String, val id: String, val phone:String)

}
