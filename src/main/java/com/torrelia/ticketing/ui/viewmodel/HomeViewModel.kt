/*
 * Tracks the home screen's shop catalog and the currently selected shop. The catalog set by
 * setAllShop is the only source that fetchAndSetShopById searches.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.ShopApi

class HomeViewModel : AppViewModel() {

    // 原始数据源（保持可变）
    private val _allShops = MutableLiveData<ArrayList<ShopApi.ShopBean>>(arrayListOf())

    // 当前选中的门店对象
    private val _shop = MutableLiveData<ShopApi.ShopBean>()
    /**
     * updateStore here accepts null, so observers of shop can receive null as well as a shop.
     */
    val shop: LiveData<ShopApi.ShopBean> = _shop

    /**
     * 更新门店的核心 Action
     * UI 层调用此方法处理用户点击选择。
     */
    fun updateStore(newStore: ShopApi.ShopBean?) {
        // 更新：所有订阅此字段的 UI 自动获得新数据
        _shop.value = newStore
    }

    fun getAllShop(): ArrayList<ShopApi.ShopBean> ?{
        return _allShops.value
    }

    /**
     * Selects and returns the first shop with a matching id; no match, or an empty catalog,
     * returns null and keeps the current selection.
     */
    fun fetchAndSetShopById(shopId: String): ShopApi.ShopBean? {
        _allShops.value?.let { allShops ->
            val shop = allShops.find {
                it.id == shopId
            }
            shop?.let {
                // 简单赋值和传递
                _shop.value = shop
                return shop
            }

        }
        return null
    }

    fun setAllShop(allShops: ArrayList<ShopApi.ShopBean>) {
        _allShops.value = allShops
    }
}
