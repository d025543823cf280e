/*
 * Shop-level variant of the overview request, with the same currentTime and type fields (type
 * again starts at 8) plus a nullable sid.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ManageShopDataApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectDataOverviewAndShopData"
    }

    var currentTime: String? = null
    var type: Int? = 8
    var sid:String?=null
}
