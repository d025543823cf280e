/*
 * Describes a channel-ranking request: getPath supplies a fixed relative path, the four nullable
 * string fields are the request parameters, and Bean pairs the ranked rows with an overall price.
 */
package com.torrelia.ticketing.http.api

import java.util.ArrayList

import net.rentarex.PathProvider

/**
 * Rows reuse StoreRankApi.RankBean (price, num and name).
 */
class ChannelRankApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectDataChannelRankingV2"
    }
    var type :String?=null
    var currentTime:String?=null
    var shopId:String?=null
    var isOnline:String?=null
    data class Bean(val list:ArrayList<StoreRankApi.RankBean>,val allPrice:String)
}
