/*
 * Holds paging and phone parameters for the selectUserCardLikePhone path. Page starts at 1 and
 * limit stays 15, since no setter changes it. CardInfo pairs a card count with a remaining count.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class CardInfoApi : PathProvider {
  data class CardInfo(
    val id: String,
    val name: String,
    val phone: String,
    val ticketName: String,
    val cardCount: Int,
    val remainingCount: Int,
  )

  private var limit = 15
  private var page: Int? = 1
  private var phone: String? = null

  fun setPage(page: Int) {
    this.page = page
  }

  fun setPhone(phone: String?) {
    this.phone = phone
  }

  override fun getPath(): String {
    return "vrFinance/selectUserCardLikePhone"
  }
}
