/*
 * Store-ranking request with the nullable string parameters type, name and currentTime;
 * ChannelRankApi.Bean also uses RankBean as its row shape.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class StoreRankApi : PathProvider {

    override fun getPath() = "vrFinance/selectShopRankingV2"
    var type: String? = null
    var name: String? = null
    var currentTime: String? = null
    data class RankBean(val price: String, val num: String, val name: String )
}
