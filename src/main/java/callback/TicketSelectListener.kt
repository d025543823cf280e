package callback

import com.torrelia.ticketing.http.api.OrderDetailApi

/** Hears the ticket picked in a TicketSelectDialog. */
interface TicketSelectListener {

    fun onSelected(item: OrderDetailApi.GroupBean)
}
