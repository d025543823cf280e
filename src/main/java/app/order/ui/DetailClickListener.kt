package app.order.ui

import android.view.View
import com.torrelia.ticketing.http.api.SupplementReviewOrderApi

/**
 * The "查看详情" tap of one review row: the adapter's screen opens the detail of that row's entry.
 */
class DetailClickListener(
    private val adapter: SupplementReviewAdapter,
    private val model: SupplementReviewOrderApi.DataBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.activity?.onDetailClick(model)
    }
}
