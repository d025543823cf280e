/*
 * Holds the card-creation screen's selection state: three catalogs (shops, payment channels,
 * ticket types) and one current choice per catalog, each choice exposed as read-only LiveData.
 * Catalogs are filled through the setAll methods and read back through the getAll methods. A
 * choice is set either directly from a UI pick or by id lookup in its catalog, so a catalog must
 * be set before a lookup by id can succeed.
 */
package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.ShopApi
import com.torrelia.ticketing.http.api.ShopProductApi

class CardCreateViewModel : AppViewModel() {

    // 原始数据源（保持可变）
    private val _allShops = MutableLiveData<ArrayList<ShopApi.ShopBean>>(arrayListOf())

    // 当前选中的门店对象
    private val _shop = MutableLiveData<ShopApi.ShopBean>()
    /**
     * Read-only view of _shop; only this class writes it, through updateStore or
     * fetchAndSetShopById.
     */
    val shop: LiveData<ShopApi.ShopBean> = _shop

    // 原始数据源（保持可变）
    private val _allPaymentMethod = MutableLiveData<ArrayList<ShopProductApi.ChannelBean>>(arrayListOf())

    // 当前选中的支付方式对象
    private val _paymentMethod = MutableLiveData<ShopProductApi.ChannelBean>()
    /**
     * Written only through updatePaymentMethod, which fetchAndSetPaymentMethodById also calls.
     */
    val paymentMethod: LiveData<ShopProductApi.ChannelBean> = _paymentMethod

    // 原始数据源（保持可变）
    private val _allCardType = MutableLiveData<ArrayList<ShopProductApi.TicketBean>>(arrayListOf())


    // 当前选中的卡项类型
    private val _cardType = MutableLiveData<ShopProductApi.TicketBean>()
    // 暴露给 UI 层 不可变的 LiveData
    val cardType: LiveData<ShopProductApi.TicketBean> = _cardType

    /**
     * 更新门店的核心 Action
     * UI 层调用此方法处理用户点击选择。
     */
    fun updateStore(newStore: ShopApi.ShopBean) {
        // 更新：所有订阅此字段的 UI 自动获得新数据
        _shop.value = newStore
    }

    /**
     * 更新卡项类型的核心 Action
     * UI 层调用此方法处理用户点击选择。
     */
    fun updateCard(card: ShopProductApi.TicketBean) {
        // 更新：所有订阅此字段的 UI 自动获得新数据
        _cardType.value = card
    }

    /**
     * 更新支付方式的核心 Action
     */
    fun updatePaymentMethod(method: ShopProductApi.ChannelBean) {
        // Uses the LiveData value setter, which must run on the main thread; setting the same
        // object again still notifies observers.
        _paymentMethod.value = method
    }

    /**
     * Returns the list stored by setAllShop, or the empty list the field was created with before
     * that; editing the returned list in place notifies no observer.
     */
    fun getAllShop(): ArrayList<ShopApi.ShopBean> ?{
        return _allShops.value
    }

    fun getAllPayMethod(): ArrayList<ShopProductApi.ChannelBean> ?{
        return _allPaymentMethod.value
    }

    fun getAllCard(): ArrayList<ShopProductApi.TicketBean> ?{
        return _allCardType.value
    }

    /**
     * Selects and returns the first shop whose id equals shopId; with no match, or an empty
     * catalog, the current shop stays as it was and null is returned. Example: catalog ids "3" and
     * "7" with shopId "7" select and return the second shop.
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

    /**
     * Same first-match lookup as fetchAndSetShopById, but for payment channels and with no return
     * value; an unknown channelId leaves the current choice unchanged.
     */
    fun fetchAndSetPaymentMethodById(channelId: String) {
        _allPaymentMethod.value?.let { methods ->
            val method = methods.find {
                it.id == channelId
            }

            method?.let {
                // 简单赋值和传递
                updatePaymentMethod(it)
            }
        }
    }

    /**
     * Looks up the first ticket type with a matching id and selects it through updateCard; no
     * match changes nothing.
     */
    fun fetchAndSetCardTypeById(ticketId: String) {
        _allCardType.value?.let { cards ->
            val card = cards.find {
                it.id == ticketId
            }

            card?.let {
                // 简单赋值和传递
                updateCard(it)
            }
        }
    }

    /**
     * Only replaces the catalog; the current shop is not cleared, so it can still hold an entry
     * that is absent from the new list.
     */
    fun setAllShop(allShops: ArrayList<ShopApi.ShopBean>) {
        _allShops.value = allShops
    }

    fun setAllPayMethod(allPaymentMethod: ArrayList<ShopProductApi.ChannelBean>) {
        _allPaymentMethod.value = allPaymentMethod
    }

    fun setAllCard(allCardType: ArrayList<ShopProductApi.TicketBean>) {
        _allCardType.value = allCardType
    }
}
