/*
 * Binds order records into one of two row layouts for a list. When RecyclerView asks for a new
 * holder, the adapter picks a detailed-card holder or a compact holder from showFullInfo and
 * refreshes userRole from stored settings. Both holders then read userRole while binding to decide
 * which order fields fill the number and product slots. Set showFullInfo before the list creates
 * its holders, because holders already made keep the layout they were built with.
 */
package app.order.ui

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ViewIds
import app.util.getInt
import com.hjq.shape.layout.ShapeLinearLayout
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.OrderListApi

class OrderListAdapter(context: Context) : BaseListAdapter<OrderListApi.OrderInfo>(context) {

    /**
     * Role value 2 switches the number and product slots to createTime and channelName.
     */
    var userRole = 0
    var showFullInfo = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This is re-read each time a holder is created. Every holder reads this adapter field, so
        // a new value applies to all later binds, but a list that only recycles holders keeps the
        // old role.
        userRole = getInt("userRole")

        return if (showFullInfo) {
            FullOrderViewHolder()
        } else {
            SimpleOrderViewHolder()
        }
    }

    inner class FullOrderViewHolder : ItemHolder(LayoutRes.order_detail_card_item) {
        private val orderItemLayout: ShapeLinearLayout? = findViewById(ViewIds.ll_order_item)
        private val orderNumTv: AppCompatTextView? = findViewById(ViewIds.tv_order_num)
        private val shopNameTv: AppCompatTextView? = findViewById(ViewIds.tv_order_shop)
        private val productNameTv: AppCompatTextView? = findViewById(ViewIds.tv_order_product)
        private val ticketTv: AppCompatTextView? = findViewById(ViewIds.tv_order_ticket)
        private val headcountTv: AppCompatTextView? = findViewById(ViewIds.tv_order_headcount)

        /**
         * Headcount shows "-" when num is empty or "0", otherwise the count followed by 人, so "3"
         * becomes "3人". Rows where isMy is true get a transparent background; other rows get a
         * black tint with alpha 0x0D out of 0xFF, about 5%.
         */
        override fun bind(position: Int) {
            val order = getItem(position)

            // Role 2 sees the creation time where other roles see the order number.
            orderNumTv?.text = if (userRole == 2) {
                order.createTime
            } else {
                order.number
            }

            productNameTv?.text = if (userRole == 2) {
                order.channelName
            } else {
                order.productRemark
            }

            // 人数
            headcountTv?.text = if (order.num.isEmpty() || order.num == "0") "-" else "${order.num}人"

            // 门店
            shopNameTv?.text = order.createUserName

            // 票种备注
            ticketTv?.text = order.ticketRemark

            // 背景色
            orderItemLayout?.shapeDrawableBuilder?.setSolidColor(
                if (order.isMy) Color.parseColor("#00000000") else Color.parseColor("#0D000000")
            )?.intoBackground()
        }
    }

    inner class SimpleOrderViewHolder : ItemHolder(LayoutRes.order_detail_item) {
        private val orderItemLayout: ShapeLinearLayout? = findViewById(ViewIds.ll_order_item)
        private val orderNumTv: AppCompatTextView? = findViewById(ViewIds.tv_order_num)
        private val shopNameTv: AppCompatTextView? = findViewById(ViewIds.tv_order_shop)
        private val productNameTv: AppCompatTextView? = findViewById(ViewIds.tv_order_product)
        private val ticketTv: AppCompatTextView? = findViewById(ViewIds.tv_order_ticket)
        private val priceTv: AppCompatTextView? = findViewById(ViewIds.tv_order_price)
        private val receivedPriceTv: AppCompatTextView? = findViewById(ViewIds.tv_order_received_price)
        private val headcountTv: AppCompatTextView? = findViewById(ViewIds.tv_order_headcount)

        /**
         * Unlike the full card, headcount here has no empty or zero check, so num "0" shows as
         * "0人" and an empty num shows as just "人".
         */
        override fun bind(position: Int) {
            val order = getItem(position)

            orderNumTv?.text = if (userRole == 2) {
                order.createTime
            } else {
                order.number
            }

            productNameTv?.text = if (userRole == 2) {
                order.channelName
            } else {
                order.productRemark
            }

            // 人数
            headcountTv?.text = "${order.num}人"

            // 门店
            shopNameTv?.text = order.createUserName

            // 票种备注
            ticketTv?.text = order.ticketRemark

            // 价格
            priceTv?.text = "￥${order.price}"
            // Both prices are prefixed with the fullwidth yen sign and shown as given, with no
            // decimal formatting.
            receivedPriceTv?.text = "￥${order.receivedPrice}"

            // 背景色
            orderItemLayout?.shapeDrawableBuilder?.setSolidColor(
                if (order.isMy) Color.parseColor("#00000000") else Color.parseColor("#0D000000")
            )?.intoBackground()
        }
    }
}
