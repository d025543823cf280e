/*
 * Holds a fixed relative path, exposed through PathProvider, together with an optional id set only
 * through setId. Three data classes carry order, ticket-group and product fields with default
 * values.
 */
package com.torrelia.ticketing.http.api

import java.util.ArrayList
import net.rentarex.PathProvider

class OrderDetailApi : PathProvider {

    /**
     * The id starts null and changes only through setId, but getPath never reads it, so the path
     * stays the same whatever id holds.
     */
    private var id: String? = null
    fun setId(value: String?) {
        id = value;
    }

    override fun getPath(): String {
        return "vrFinance/selectOrderDetail"
    }

    /**
     * Every parameter has a default, so Bean() can be built with no arguments; annex is the only
     * nullable field.
     */
    data class Bean constructor(
        var orderNo: String = "",
        var price: String = "",
        var receivedPrice: String = "",
        var num: String = "",
        var remark: String = "",
        var id: String = "",
        var shopId: String = "",
        var channelId: String = "",
        var jsonArray: String = "",
        var phone: String = "",
        var phoneName: String = "",
        var useCount: Int = 0,
        var remainingCount: Int = 0,
        var ticketId: String = "",
        var ticketName: String = "",
        var cardId: String = "",
        var createTime: String = "",
        var originalPrice: String = "",
        var promoDiscount: String = "",
        var annex: String? = null
    )

    /**
     * useCount defaults to 1 here, while Bean's useCount defaults to 0.
     */
    data class GroupBean(
        var ticketId: String = "",
        var ticketName: String? = null,
        var useCount: Int = 1,
        var isUseMany: Int = 0,
        var products: ArrayList<ProductBean> = ArrayList(),
        var cardId: String? = null,
        var showRemark: Boolean = false,
        var isFree: Boolean = false,
        var originalPrice: String = "0",
        var cardCount: Int = 0
    ) {
        /**
         * This puts cardCount back to 0, the value a new GroupBean starts with.
         */
        fun resetCardCount() {
            cardCount = 0
        }
    }

    /**
     * productId, productName and productCount are val, so only the two prices can change in place,
     * and copy() is needed for other changes.
     */
    data class ProductBean(
        val productId: String = "",
        val productName: String? = null,
        val productCount: Int = 1,
        var productPrice: String? = null,
        var originalPrice: String? = "0"
    )

}
