/*
 * Lists the products being entered for an order, one editable row per product. Each row has a
 * button to pick the product, minus and plus buttons for quantity, and an optional amount field.
 * Binding only fills views and attaches listener objects that carry this adapter and the row
 * position; what those listeners do lives in their own classes. Removal goes through
 * ProductRemoveCallback, which forwards the position to whichever view model was supplied.
 */
package app.order.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialog
import androidx.core.content.ContextCompat
import listener.ConfirmListener
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ViewIds
import com.hjq.shape.view.ShapeEditText
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.OrderDetailApi
import com.torrelia.ticketing.ui.viewmodel.GroupViewModel
import com.torrelia.ticketing.ui.viewmodel.TimesCardViewModel

/**
 * Either view model may be null, and groupId is passed only to the group model. A maxAmount of
 * zero or less hides the amount field in every row.
 */
class ProductSelectAdapter(
    context: Context,
    val groupViewModel: GroupViewModel?,
    val timesCardViewModel: TimesCardViewModel?,
    val groupId: Int,
    val maxAmount: Double,
    val maxProductCount: Int,
    val onSelectListener: ((Int) -> Unit)?
) : BaseListAdapter<OrderDetailApi.ProductBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder()
    }

    inner class ProductViewHolder : ItemHolder(LayoutRes.order_entry_product_item) {
        val selectProductBtn: Button? = findViewById(ViewIds.selectProductBtn)
        val productCountTv: TextView? = findViewById(ViewIds.productCountTv)
        val decreaseProductBtn: AppCompatImageView? = findViewById(ViewIds.decreaseProductBtn)
        val increaseProductBtn: AppCompatImageView? = findViewById(ViewIds.increaseProductBtn)
        val productAmountEt: ShapeEditText? = findViewById(ViewIds.et_product_amount)

        override fun bind(position: Int) {
            val context = getContext()
            val productBean = getItem(position)

            // A product not yet chosen has a null name, so the button shows a prompt instead.
            selectProductBtn?.text = productBean.productName ?: "请选择产品"
            // The click listeners capture the bound position. After items are inserted or
            // removed, rows must be rebound so clicks act on the right item.
            selectProductBtn?.setOnClickListener(SelectProductClickListener(this@ProductSelectAdapter, position))

            selectProductBtn?.setOnLongClickListener(RemoveProductLongClickListener(this@ProductSelectAdapter, position))

            // 初始化数量显示
            val quantity = productBean.productCount
            // A quantity of 1 or less only greys the minus button. Its click listener is still
            // attached below, so any lower bound is left to that listener.
            if (quantity <= 1) {
                decreaseProductBtn?.setColorFilter(ContextCompat.getColor(context, ColorRes.gray))
            } else {
                decreaseProductBtn?.setColorFilter(ContextCompat.getColor(context, ColorRes.black))
            }

            productCountTv?.text = quantity.toString()

            // 数量减操作
            decreaseProductBtn?.setOnClickListener(
                DecreaseProductClickListener(productBean, this@ProductSelectAdapter, position)
            )

            // 数量加操作
            increaseProductBtn?.setOnClickListener(
                IncreaseProductClickListener(productBean, this@ProductSelectAdapter, position)
            )

            // 金额输入框配置
            if (maxAmount > 0.0) {
                productAmountEt?.visibility = View.VISIBLE
                // 设置当前值
                productAmountEt?.setText(productBean.productPrice ?: "")
            } else {
                productAmountEt?.visibility = View.GONE
            }
        }
    }

    /**
     * Confirm handler for removing the product at a fixed position. If both view models are
     * present, both are told to remove it; cancel leaves everything unchanged.
     */
    class ProductRemoveCallback(
        val adapter: ProductSelectAdapter,
        val position: Int
    ) : ConfirmListener {

        override fun onConfirm(dialog: BaseDialog) {
            adapter.groupViewModel?.removeProductFromGroup(adapter.groupId, position)
            adapter.timesCardViewModel?.removeProduct(position)
        }

        override fun onCancel(dialog: BaseDialog) {

        }
    }
}
