/*
 * Each row is one ticket group on the order-entry screen, with a ticket picker button, a use-count
 * stepper, a nested product list and an add-product button. Group state lives in GroupViewModel.
 * The row reads it only at bind time and routes clicks either to listener objects that receive the
 * adapter and row position, or to the nested ProductSelectAdapter and selection dialogs, which
 * write back through the view model. Confirming GroupRemoveCallback deletes a group by its index.
 */
package app.order.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialog
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.OrderDetailApi
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.viewmodel.GroupViewModel
import listener.ConfirmListener

class OrderEntryGroupAdapter(activity: OrderEntryActivity,
                             val viewModel: GroupViewModel, observer: () -> Unit) : BaseListAdapter<OrderDetailApi.GroupBean>(activity) {

    /**
     * This is replaced on every bind, so it refers to the product adapter of whichever row was
     * bound last, not to any particular group.
     */
    private var productAdapter: ProductSelectAdapter? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return GroupViewHolder()
    }

    inner class GroupViewHolder : ItemHolder(R.layout.order_entry_group_item) {

        private val selectTicketBtn: Button? by lazy { itemView.findViewById(R.id.selectTicketBtn) }
        private val ticketCountTv: TextView? by lazy { itemView.findViewById(R.id.ticketCountTv) }
        private val decreaseTicketBtn: AppCompatImageView? by lazy { itemView.findViewById(R.id.decreaseTicketBtn) }
        private val increaseTicketBtn: AppCompatImageView? by lazy { itemView.findViewById(R.id.increaseTicketBtn) }
        private val addProductBtn: View? by lazy { itemView.findViewById(R.id.addProductBtn) }
        private val productsRecyclerView: RecyclerView? by lazy { itemView.findViewById(R.id.productsRecyclerView) }

        override fun bind(position: Int) {
            val bean = items[position]
            selectTicketBtn?.text = bean.ticketName ?: "请选择票种"
            // The same listener class is used here with 0 for the ticket picker and below with 1
            // for the add-product button.
            selectTicketBtn?.setOnClickListener(TicketClickListener(position, 0, this@OrderEntryGroupAdapter))
            selectTicketBtn?.setOnLongClickListener(GroupLongClickListener(this@OrderEntryGroupAdapter, position))

            ticketCountTv?.text = bean.useCount.toString()
            // Only the tint changes when the count is 1 or less; the decrease listener stays
            // attached either way.
            if (bean.useCount <= 1) {
                decreaseTicketBtn?.setColorFilter(ContextCompat.getColor(context, R.color.gray))
            } else {
                decreaseTicketBtn?.setColorFilter(ContextCompat.getColor(context, R.color.black))
            }
            decreaseTicketBtn?.setOnClickListener(DecreaseTicketListener(position, this@OrderEntryGroupAdapter, bean))
            increaseTicketBtn?.setOnClickListener(IncreaseTicketListener(position, this@OrderEntryGroupAdapter, bean))

            // 更新产品列表
            val basePrice = bean.originalPrice.toDoubleOrNull() ?: 0.0
            // The cap is useCount times cardCount, or 0 when cardCount is not positive: useCount 2
            // and cardCount 3 allow 6. basePrice falls back to 0.0 when originalPrice is not
            // numeric.
            val maxSelectableProductCount = if (bean.cardCount > 0) (bean.useCount * bean.cardCount).toInt() else 0
            // A new nested adapter is made on every bind and tied to this group's position, so
            // product edits land on the right group after the holder is recycled.
            productAdapter = ProductSelectAdapter(
                context,
                viewModel,
                null,
                position,
                basePrice,
                maxSelectableProductCount,
                { productIndex ->
                    // The row's product is picked from the products this group does not hold yet.
                    val choices = viewModel.getUnselectedProductsForGroup(position)
                    // The choices are fetched when a product row asks for them, not at bind time.
                    // The tapped index picks from that same list before ProductNameUpdater writes
                    // the choice to the view model.
                    AlertDialog.Builder(context).setTitle("选择产品")
                        .setItems(choices.map { it.productName }.toTypedArray()) { dialog, which ->
                            ProductNameUpdater(this@OrderEntryGroupAdapter, position, productIndex)(dialog, choices[which], which)
                        }.show()
                }
            )
            // 设置适配器到RecyclerView

            productsRecyclerView?.adapter = productAdapter

            // 更新产品适配器数据
            productAdapter?.setData(bean.products)

            addProductBtn?.setOnClickListener(TicketClickListener(position, 1, this@OrderEntryGroupAdapter))
            // 检查未选商品数量，控制按钮状态
            val unselectedProductCount = viewModel.getUnselectedProductCount(position)
            // The button is enabled only while getUnselectedProductCount reports 0 for this group.
            if (unselectedProductCount > 0) {
                addProductBtn?.isEnabled = false
            } else {
                addProductBtn?.isEnabled = true
            }

            // 检查是否隐藏添加商品按钮
            val isAllProductsUsed = viewModel.isAllProductsUsedInGroup(position)
            val isGroupProductCountReached = viewModel.isGroupProductCountReached(position)
            // Visibility is decided separately from the enabled state: the button hides once all
            // products are used or the group's product count is reached.
            if (isAllProductsUsed || isGroupProductCountReached) {
                addProductBtn?.visibility = View.GONE
            } else {
                addProductBtn?.visibility = View.VISIBLE
            }

            // An isUseMany of 0 hides the whole stepper and any other value shows it; both
            // branches reset visibility because holders are recycled.
            if (bean.isUseMany == 0) {
                ticketCountTv?.visibility = View.GONE
                decreaseTicketBtn?.visibility = View.GONE
                increaseTicketBtn?.visibility = View.GONE
            } else {
                ticketCountTv?.visibility = View.VISIBLE
                decreaseTicketBtn?.visibility = View.VISIBLE
                increaseTicketBtn?.visibility = View.VISIBLE
            }
        }


        /**
         * These getters expose the holder's private views to outside code under JVM names that
         * differ from the properties' own.
         */
        @JvmName("getDecreaseTicketBtnView")
        fun getDecreaseTicketBtn(): AppCompatImageView? {
            return decreaseTicketBtn
        }

        @JvmName("getIncreaseTicketBtnView")
        fun getIncreaseTicketBtn(): AppCompatImageView? {
            return increaseTicketBtn
        }

        @JvmName("getTicketCountTvView")
        fun getTicketCountTv(): TextView? {
            return ticketCountTv
        }


    }

    // 删除回调类
    class GroupRemoveCallback(private val adapter: OrderEntryGroupAdapter, private val position: Int) :
        ConfirmListener {
        override fun onCancel(dialog: BaseDialog) {
            // 用户取消，不做任何操作
        }

        /**
         * Removes the group at the index that was captured when this callback was built.
         */
        override fun onConfirm(dialog: BaseDialog) {
            // 用户确认，调用ViewModel删除指定分组
            adapter.viewModel.removeGroup(position)
        }
    }
}
