/*
 * One class serves both creating and editing tickets: the isEdit flag given at construction picks
 * the path, and the setters fill the ticket's fields.
 */
package com.torrelia.ticketing.http.api

import net.rentarex.PathProvider

class TicketCreateApi(
    private var isEdit: Boolean
) : PathProvider {
    /**
     * Every field starts null and each setter accepts null, so a value that was set can be cleared
     * again.
     */
    private var price: String? = null
    private var cardCount: Int? = null
    private var isUseMany: Boolean? = null
    private var name: String? = null
    private var id: String? = null
    private var isSessionCard: Boolean? = null

    override fun getPath(): String {
        // For example, TicketCreateApi(true) returns vrFinance/updateTickets, while false gives
        // vrFinance/addTickets.
        return if (isEdit) {
            "vrFinance/updateTickets"
        } else {
            "vrFinance/addTickets"
        }
    }

    fun setCardCount(cardCount: Int?) {
        this.cardCount = cardCount
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setIsUseMany(isUseMany: Boolean?) {
        this.isUseMany = isUseMany
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun setPrice(price: String?) {
        this.price = price
    }

    fun setIsSessionCard(isSessionCard: Boolean?) {
        this.isSessionCard = isSessionCard
    }
}
