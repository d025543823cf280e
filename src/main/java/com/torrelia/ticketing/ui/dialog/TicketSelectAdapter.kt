/*
 * Adapts ticket groups to a list whose rows are bound by TicketViewHolder, with taps sent to one
 * replaceable callback.
 */
package com.torrelia.ticketing.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.BaseListAdapter
import com.torrelia.ticketing.http.api.OrderDetailApi

/**
 * The tickets of a TicketSelectDialog, one name a row; a tap hands the row's position and ticket
 * to the listener.
 */
class TicketSelectAdapter(context: Context) : BaseListAdapter<OrderDetailApi.GroupBean>(context) {

    private var ticketClickListener: ((Int, OrderDetailApi.GroupBean) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int, OrderDetailApi.GroupBean) -> Unit) {
        ticketClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return TicketViewHolder()
    }

    private inner class TicketViewHolder : ItemHolder(R.layout.ticket_select_item) {
        private val nameView: TextView? = findViewById(R.id.tv_ticket)

        override fun bind(position: Int) {
            val item = items[position]
            nameView?.text = item.ticketName
            // The callback is read when the tap happens, so one set after binding still applies,
            // and with none set a tap does nothing; the position passed is the one from the row's
            // latest bind.
            itemView.setOnClickListener { ticketClickListener?.invoke(position, item) }
        }
    }
}
