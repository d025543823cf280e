/*
 * Gives path vrFinance/storeInfo, and the Bean's contentList holds records whose price and
 * createTime stay Strings.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class StoreInfoApi : PathProvider {
    override fun getPath() = "vrFinance/storeInfo"

    data class Bean(val contentList: ArrayList<DataBean>)
    data class DataBean(val id: String, val name: String, val createTime: String, val price: String)

}
