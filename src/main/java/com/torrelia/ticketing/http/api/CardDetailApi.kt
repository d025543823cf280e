/*
 * Names the card detail path and carries the id given by setId. Bean lists the fields of one card:
 * every field defaults to an empty string, except annex, which defaults to null.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class CardDetailApi : PathProvider {
  /**
   * Only id is a var; every other field is fixed once the Bean is built.
   */
  data class Bean(
    var id: String = "",
    val sid: String = "",
    val phone: String = "",
    val createTime: String = "",
    val name: String = "",
    val ticketCardId: String = "",
    val channelId: String = "",
    val payPrice: String = "",
    val receivedPrice: String = "",
    val remark: String = "",
    val originalPrice: String = "",
    val promoDiscount: String = "", // 促销
    val annex: String? = null, // 附件
  )

  private var id: String? = null

  fun setId(id: String?) {
    this.id = id
  }

  override fun getPath(): String {
    return "vrFinance/detailSessionCard"
  }
}
