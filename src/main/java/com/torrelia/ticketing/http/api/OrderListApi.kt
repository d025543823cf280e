/*
 * Chooses one of four order list endpoints and holds the filters for an order list request. Bean
 * holds the totals and OrderInfo holds each returned row. The isCard flag picks card orders or
 * plain orders, and a stored userRole value picks the filtered path or the today-only path.
 * getPath decides the path again on each call. Filters change only through the setters, while
 * limit stays at 15.
 */
package com.torrelia.ticketing.http.api

import app.util.getInt
import net.rentarex.PathProvider

class OrderListApi(private var isCard: Boolean) : PathProvider {

    data class Bean(
        val productCount: String,
        val priceSum: String,
        val priceSumTwo: String,
        val isVerify: Boolean,
        val list: ArrayList<OrderInfo>
    )

    /**
     * shopName and orderNo are private, so code outside cannot read them, but they still count in
     * equals, hashCode, toString and copy.
     */
    data class OrderInfo(
        val id: String,
        private val shopName: String,
        val productRemark: String,
        val number: String,
        private val orderNo: String,
        val createTime: String,
        val price: String,
        val receivedPrice: String,
        val num: String,
        val isSessionCard: Int,
        val ticketRemark: String,
        val isMy: Boolean,
        val type: Int,
        val createUserName: String,
        val channelName: String,
        val cardId: String
    )

    private var date: String? = null

    /**
     * No setter touches this, so it stays 15.
     */
    private var limit = 15

    /**
     * Starts at 1; setPage stores any value with no range check.
     */
    private var page: Int? = 1

    private var price: String? = null

    private var receivedPrice: String? = null

    private var createUserIds: String? = null

    private var channelNames: String? = null

    fun setDate(date: String) {
        this.date = date
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setPrice(price: String) {
        this.price = price
    }

    fun setReceivedPrice(receivedPrice: String) {
        this.receivedPrice = receivedPrice
    }

    fun setCreateUserIds(createUserIds: String) {
        this.createUserIds = createUserIds
    }

    fun setChannelNames(channelNames: String) {
        this.channelNames = channelNames
    }

    // Users with role 2 get the filtered lists, everyone else only today's orders
    override fun getPath(): String {
        // Read on every call and not cached; for example, isCard true with role 2 gives
        // selectCardOrderListWithFilter, and role 0 gives selectTodayCardOrderList.
        val userRole = getInt("userRole")
        return if (isCard) {
            if (userRole == 2) {
                "vrFinance/selectCardOrderListWithFilter"
            } else {
                "vrFinance/selectTodayCardOrderList"
            }
        } else {
            if (userRole == 2) {
                "vrFinance/selectOrderListWithFilter"
            } else {
                "vrFinance/selectTodayOrderList"
            }
        }
    }
}
