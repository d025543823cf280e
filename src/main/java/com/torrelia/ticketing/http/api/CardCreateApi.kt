/*
 * Collects the fields of a card request through setters and picks the endpoint path from the
 * update flag given at construction. Each field starts null and changes only through its own
 * setter; nothing here reads the values back.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

/**
 * 创建或更新卡
 */
class CardCreateApi(
  private val isUpdate: Boolean = false,
) : PathProvider {
  /**
   * Every request field, prices included, is held as a nullable string and stays null until its
   * setter runs.
   */
  private var shopId: String? = null
  private var ticketId: String? = null
  private var phone: String? = null
  private var name: String? = null
  private var price: String? = null
  private var originalPrice: String? = null
  private var promoDiscount: String? = null
  private var receivedPrice: String? = null
  private var channelId: String? = null
  private var time: String? = null
  private var id: String? = null
  private var remark: String? = null
  private var annex: String? = null

  fun setAnnex(annex: String?) {
    this.annex = annex
  }

  fun setChannelId(channelId: String?) {
    this.channelId = channelId
  }

  /**
   * isUpdate defaults to false, so a plain CardCreateApi() targets the create path and only
   * CardCreateApi(true) targets the update path.
   */
  override fun getPath(): String {
    return if (isUpdate) "vrFinance/updateSessionCard" else "vrFinance/createUserSessionCard"
  }

  fun setTime(time: String?) {
    this.time = time
  }

  fun setId(id: String?) {
    this.id = id
  }

  fun setName(name: String?) {
    this.name = name
  }

  fun setOriginalPrice(originalPrice: String?) {
    this.originalPrice = originalPrice
  }

  fun setPhone(phone: String?) {
    this.phone = phone
  }

  fun setPrice(price: String?) {
    this.price = price
  }

  fun setPromoDiscount(promoDiscount: String?) {
    this.promoDiscount = promoDiscount
  }

  fun setReceivedPrice(receivedPrice: String?) {
    this.receivedPrice = receivedPrice
  }

  fun setRemark(remark: String?) {
    this.remark = remark
  }

  fun setShopId(shopId: String?) {
    this.shopId = shopId
  }

  fun setTicketId(ticketId: String?) {
    this.ticketId = ticketId
  }

  /**
   * Holds only a shop id, and that property is private, so code outside the class can't read it
   * directly.
   */
  data class Bean(
    private val shopId: String
  )
}
