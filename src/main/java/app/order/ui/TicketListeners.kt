package app.order.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.http.api.OrderDetailApi
import com.torrelia.ticketing.ui.dialog.common.MessageDialog

/**
 * The buttons of one ticket group row of the order entry. [kind] 0 picks the group's ticket type
 * from the types no other group holds; 1 adds an empty product row to the group.
 */
class TicketClickListener(private val position: Int, private val kind: Int, private val adapter: OrderEntryGroupAdapter) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = adapter.viewModel
        if (kind == 1) {
            if (!viewModel.addUnselectedProductToGroup(position)) {
                Toaster.show("请先选择当前未选择的产品")
            }
            return
        }
        val tickets = viewModel.getUnselectedTicketTypes()
        if (tickets.isEmpty()) {
            Toaster.show("所有票种已选择完毕")
            return
        }
        AlertDialog.Builder(adapter.context)
            .setTitle("选择票种")
            .setItems(tickets.map { it.ticketName }.toTypedArray()) { _, which ->
                viewModel.updateGroupTicketType(position, tickets[which])
            }
            .show()
    }
}

/** A long press on a group's ticket button asks, then removes the group. */
class GroupLongClickListener(private val adapter: OrderEntryGroupAdapter, private val position: Int) :
    View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        MessageDialog.Builder(adapter.context)
            .setMessage("确定删除该组吗？")
            .setConfirm(adapter.context.getString(R.string.common_confirm))
            .setCancel(adapter.context.getString(R.string.common_cancel))
            .setListener(OrderEntryGroupAdapter.GroupRemoveCallback(adapter, position))
            .show()
        return true
    }
}

/** Lowers the group's ticket count by one, never below 1. */
class DecreaseTicketListener(
    private val position: Int,
    private val adapter: OrderEntryGroupAdapter,
    private val bean: OrderDetailApi.GroupBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (bean.useCount > 1) {
            adapter.viewModel.updateGroupTicketCount(position, bean.useCount - 1)
        }
    }
}

/** Raises the group's ticket count by one. */
class IncreaseTicketListener(
    private val position: Int,
    private val adapter: OrderEntryGroupAdapter,
    private val bean: OrderDetailApi.GroupBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.viewModel.updateGroupTicketCount(position, bean.useCount + 1)
    }
}
