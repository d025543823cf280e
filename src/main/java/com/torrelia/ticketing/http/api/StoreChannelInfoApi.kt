/*
 * Points at vrFinance/channelsList, and the Bean wraps a list of channel records.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class StoreChannelInfoApi : PathProvider {

    override fun getPath() = "vrFinance/channelsList"


    data class Bean(val list: ArrayList<DataBean>)
    /**
     * isMultiGroup and isOnline are Int here, whereas ShopProductApi.ChannelBean holds them as
     * Boolean.
     */
    data class DataBean(val id: String, val name: String, val createTime: String, val rate: String, val isMultiGroup: Int,val isOnline:Int,val isMyCreate:Boolean)

}
