/*
 * Names the user card endpoint and holds shopId and ticketCardId, which start null and change only
 * through the reset methods. PhoneBean describes one card entry, and its phone and remainingCount
 * fields can be changed.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class ShopCardPhoneApi : PathProvider {
    override fun getPath(): String {
        return "vrFinance/selectUserCard"
    }

    /**
     * Stores "0" and not null, so after this call the field always holds a value.
     */
    fun resetShopId() {
        shopId = "0"
    }

    fun resetTicketCardId() {
        ticketCardId = "0"
    }

    data class PhoneBean(
        val id: String,
        var phone: String,
        var remainingCount: Int,
        val ticketId: String,
        val ticketName: String,
        val channelId: String,
        val phoneName: String
    ) {
        // Shown as the phone number in selection lists
        override fun toString(): String {
            return phone
        }
    }

    private var shopId: String? = null

    private var ticketCardId: String? = null

}
