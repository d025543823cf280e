/*
 * Lists tickets in a dialog and narrows the list as the user types. The caller supplies allTickets
 * and a listener. Each change in the search box rebuilds the adapter's data from allTickets, and
 * tapping a row hands that ticket to the listener. The close icon dismisses the dialog.
 */
package com.torrelia.ticketing.ui.dialog

import action.AnimAction
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialog
import callback.TicketSelectListener
import com.hjq.custom.widget.view.RegexEditText
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.http.api.OrderDetailApi

/**
 * 票券选择弹窗
 */
class TicketSelectDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val ticketListView: RecyclerView? by lazy { findViewById(R.id.rv_ticket_list) }
        private val closeIcon: ImageView? by lazy { findViewById(R.id.iv_ticket_close) }
        private val searchEdit: RegexEditText? by lazy { findViewById(R.id.et_search_ticket) }

        /**
         * Receives the tapped ticket; a tap only notifies the listener and does not close the
         * dialog.
         */
        var listener: TicketSelectListener? = null

        private val ticketAdapter: TicketSelectAdapter
        /**
         * Full source list that every search filters from. The adapter holds only a filtered copy,
         * so this file never changes allTickets itself.
         */
        var allTickets: List<OrderDetailApi.GroupBean> = ArrayList()

        init {
            setContentView(R.layout.ticket_select_dialog)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.CENTER)
            setCancelable(true)
            setOnClickListener(closeIcon)

            ticketAdapter = TicketSelectAdapter(context).apply {
                setOnItemClickListener { _, item -> listener?.onSelected(item) }
            }
            ticketListView?.layoutManager = LinearLayoutManager(context)
            ticketListView?.adapter = ticketAdapter

            searchEdit?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(query: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    // The query is trimmed, so a query of only spaces counts as empty and restores
                    // the full list.
                    val query = editable.toString().trim()
                    if (query.isEmpty()) {
                        ticketAdapter.setData(allTickets.toMutableList())
                    } else {
                        // Matches by name prefix and ignores case, so the query "vip" keeps "VIP
                        // Pass" but not "Day VIP"; tickets with a null name never match.
                        val filtered = allTickets.filter {
                            it.ticketName?.startsWith(query, ignoreCase = true) == true
                        }
                        ticketAdapter.setData(filtered.toMutableList())
                    }
                }
            })
        }

        @SingleClick
        override fun onClick(view: View) {
            // The close icon is the only view registered for clicks here.
            if (view == closeIcon) {
                dismiss()
            }
        }
    }
}
