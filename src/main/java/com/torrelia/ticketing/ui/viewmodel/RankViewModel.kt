/*
 * Loads dropdown options and ranking data over HTTP and publishes each result in its own LiveData.
 * Every fetch method builds an api object from its arguments, passes it to an HttpRequest created
 * with this ViewModel, and writes the response's data into the matching LiveData when the request
 * succeeds. The methods share no state except those LiveData fields, so they can be called in any
 * order and any number of times. The latest successful response replaces the stored value.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.ChannelRankApi
import com.torrelia.ticketing.http.api.ProductAllApi
import com.torrelia.ticketing.http.api.ProductRankApi
import com.torrelia.ticketing.http.api.StoreAllApi
import com.torrelia.ticketing.http.api.StoreRankApi
import com.torrelia.ticketing.http.model.HttpData
import com.hjq.http.listener.OnHttpListener
import app.bridge.HttpRequest

class RankViewModel : AppViewModel() {

    /**
     * Filled only by fetchProductList, so it holds no value until that request succeeds.
     */
    val productOptions: MutableLiveData<List<ProductAllApi.Bean>> = MutableLiveData()
    val storeOptions: MutableLiveData<List<StoreAllApi.Bean>> = MutableLiveData()
    /**
     * Each successful fetchStoreRanking call replaces the whole list rather than appending to it.
     */
    val storeRankData: MutableLiveData<List<StoreRankApi.RankBean>> = MutableLiveData<List<StoreRankApi.RankBean>>()
    // 商品排行LiveData
    val productRankData: MutableLiveData<ProductRankApi.Bean> = MutableLiveData()

    /**
     * Holds a single bean, not a list, as returned by fetchChannelRanking.
     */
    val channelRankData: MutableLiveData<ChannelRankApi.Bean> = MutableLiveData()

    // 商品渠道排行
    fun fetchChannelRanking(
        shopId: String?,
        isOnline: String? = null,
        currentTime: String,
        type: String = "2"
    ) {
        // The arguments are copied into the api fields unchecked, so a null shopId or isOnline is
        // sent as null. type defaults to "2" when the caller omits it.
        val api = ChannelRankApi().apply {
            this.shopId = shopId
            this.isOnline = isOnline
            this.currentTime = currentTime
            this.type = type
        }
        val httpRequest = HttpRequest(this)
        httpRequest.api(api)
        httpRequest.request(object : OnHttpListener<HttpData<ChannelRankApi.Bean>> {
            override fun onHttpSuccess(result: HttpData<ChannelRankApi.Bean>) {
                // When data is null, the assignment is skipped and observers keep the previous
                // ranking.
                result.data?.let { channelRankData.value = it }
            }

            // A failed request leaves channelRankData unchanged and surfaces nothing to observers.
            override fun onHttpFail(e: Throwable) {}
        })
    }

    // 获取商品列表
    fun fetchProductList() {
        val httpRequest = HttpRequest(this)
        httpRequest.api(ProductAllApi())
        httpRequest.request(object : OnHttpListener<HttpData<List<ProductAllApi.Bean>>> {
            override fun onHttpSuccess(result: HttpData<List<ProductAllApi.Bean>>) {
                result.data?.let { productOptions.setValue(it) }

            }

            override fun onHttpFail(e: Throwable) {}
        })
    }
    // 商品排行接口请求
    fun fetchProductRanking(shopId: String?, currentTime: String, type: String = "2") {
        // The api object is filled through setter calls here, while the other requests assign
        // properties directly.
        val api = ProductRankApi().apply {
            setShopId(shopId)
            setCurrentTime(currentTime)
            setType(type)
        }
        val httpRequest = HttpRequest(this)
        httpRequest.api(api)
        httpRequest.request(object : OnHttpListener<HttpData<ProductRankApi.Bean>> {
            override fun onHttpSuccess(result: HttpData<ProductRankApi.Bean>) {
                result.data?.let { productRankData.value = it }
            }

            override fun onHttpFail(e: Throwable) {}
        })
    }

    // 获取门店
    fun fetchStoreList() {
        val httpRequest = HttpRequest(this)
        httpRequest.api(StoreAllApi())
        httpRequest.request(object : OnHttpListener<HttpData<List<StoreAllApi.Bean>>> {
            override fun onHttpSuccess(result: HttpData<List<StoreAllApi.Bean>>) {
                // A null data field leaves storeOptions as it was.
                result.data?.let { storeOptions.setValue(it) }

            }

            override fun onHttpFail(e: Throwable) {}
        })
    }
    // 请求店铺排行
    fun fetchStoreRanking(productName: String?, currentTime: String, type: String = "8") {
        // This ranking takes a product name in the api's name field instead of a shop id, and its
        // type defaults to "8".
        val api = StoreRankApi().apply {
            this.name = productName
            this.currentTime = currentTime
            this.type = type
        }
        val httpRequest = HttpRequest(this)
        httpRequest.api(api)
        httpRequest.request(object : OnHttpListener<HttpData<List<StoreRankApi.RankBean>>> {
            override fun onHttpSuccess(result: HttpData<List<StoreRankApi.RankBean>>) {
                result.data?.let { storeRankData.value = it }
            }

            // As with the other fetches, failure is ignored and storeRankData keeps its last
            // value.
            override fun onHttpFail(e: Throwable) {}
        })
    }

}
