package app.order.ui

import android.view.View
import com.torrelia.ticketing.R
import com.torrelia.ticketing.http.api.OrderDetailApi
import com.torrelia.ticketing.ui.dialog.common.MessageDialog

/** The product button of a row: the adapter's select listener picks the row's product. */
class SelectProductClickListener(private val adapter: ProductSelectAdapter, private val position: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onSelectListener?.invoke(position)
    }
}

/** A long press on the product button asks, then removes the row. */
class RemoveProductLongClickListener(private val adapter: ProductSelectAdapter, private val position: Int) :
    View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        MessageDialog.Builder(adapter.context)
            .setMessage("确定删除该产品吗？")
            .setConfirm(adapter.context.getString(R.string.common_confirm))
            .setCancel(adapter.context.getString(R.string.common_cancel))
            .setListener(ProductSelectAdapter.ProductRemoveCallback(adapter, position))
            .show()
        return true
    }
}

/** Lowers the row's count by one, never below 1, in whichever view model the adapter has. */
class DecreaseProductClickListener(
    private val bean: OrderDetailApi.ProductBean,
    private val adapter: ProductSelectAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (bean.productCount > 1) {
            adapter.groupViewModel?.updateProductCount(adapter.groupId, position, bean.productCount - 1)
            adapter.timesCardViewModel?.updateProductCount(position, bean.productCount - 1)
        }
    }
}

/** Raises the row's count by one; the group view model refuses counts past the group's cap. */
class IncreaseProductClickListener(
    private val bean: OrderDetailApi.ProductBean,
    private val adapter: ProductSelectAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.groupViewModel?.updateProductCount(adapter.groupId, position, bean.productCount + 1)
        adapter.timesCardViewModel?.updateProductCount(position, bean.productCount + 1)
    }
}
