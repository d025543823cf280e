package app.order.ui

import android.content.DialogInterface
import com.torrelia.ticketing.http.api.OrderDetailApi

/**
 * Applies the product picked in the selection dialog to the given product slot of a group.
 */
class ProductNameUpdater(private val group: OrderEntryGroupAdapter, private val groupIndex: Int, private val productIndex: Int) :
    (DialogInterface, OrderDetailApi.ProductBean, Int) -> Unit {
    /**
     * The dialog and the which argument are ignored. Only the picked product is written to the
     * fixed group and product slot.
     */
    override fun invoke(
        dialog: DialogInterface, selectedProduct: OrderDetailApi.ProductBean, which: Int
    ) {
        this.group.viewModel.updateProductName(
            groupIndex,
            productIndex,
            selectedProduct
        )
    }
}
