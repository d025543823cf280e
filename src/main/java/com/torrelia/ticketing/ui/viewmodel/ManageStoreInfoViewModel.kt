/*
 * Loads store entries for either isJointly value into jointStoreData or selfStoreData. It counts
 * outstanding requests so that refreshCompleteEvent fires once the last one has ended.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.bridge.HttpRequest
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.ManageStoreInfoApi
import com.torrelia.ticketing.http.model.HttpData
import net.rentarex.PathProvider

/**
 * ManageStoreInfoViewModel: 负责获取门店经营主体的数据
 */
class ManageStoreInfoViewModel : AppViewModel() {

    val selfStoreData = MutableLiveData<List<ManageStoreInfoApi.Bean>?>()
    val jointStoreData = MutableLiveData<List<ManageStoreInfoApi.Bean>?>()

    // 内部计数器
    private var requestCount = 0

    // 对外暴露的刷新完成事件（被观察）
    val refreshCompleteEvent = MutableLiveData<Boolean>()

    // --- 接口调用方法 ---

    // 调用接口获取门店经营主体
    fun fetchStoreInfo(isJointly: Boolean) {
        // Incremented before the request starts, so two calls in a row (false, then true) raise
        // the count to 2 and the event waits for both endings.
        requestCount++
        HttpRequest(this)
            .api(ManageStoreInfoApi(isJointly))
            .request(object : AppHttpListener<HttpData<List<ManageStoreInfoApi.Bean>>>() {
                override fun onHttpSuccess(result: HttpData<List<ManageStoreInfoApi.Bean>>) {
                    // Null data leaves both lists unchanged; completion is still reported through
                    // onHttpEnd.
                    val storeList = result.data
                    if (storeList != null) {
                        if (isJointly) {
                            jointStoreData.value = storeList
                        } else {
                            selfStoreData.value = storeList
                        }
                    }
                }

                // Runs once a request is over, after success or failure, and decrements the count.
                // Only when it reaches 0 does it emit true: with two requests the count goes 2 → 1
                // with no event, then 0 with the event.
                override fun onHttpEnd(api: PathProvider) {
                    super.onHttpEnd(api)
                    requestCount--
                    if (requestCount <= 0) {
                        // 所有请求结束后发送刷新完成事件
                        refreshCompleteEvent.value = true
                    }
                }
            })
    }

}
