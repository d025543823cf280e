/*
 * Yearly curve request that declares no parameters; each Bean is one name and value point.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ManageChartApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectYearDataCurveV2"
    }


    data class Bean(val name:String,val value:String)
}
