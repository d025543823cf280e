/*
 * Lists three kinds of paged records in one RecyclerView, with three tabs sharing a single
 * adapter, refresh layout and status layout. currentTab picks which API loadData calls, which
 * header row is shown, where a tapped row opens and which replies are still applied, while each
 * tab keeps its own page counter. switchTab clears the list, shows loading and starts a page-1
 * load. Replies then replace the rows on a refresh or extend them on a load more, and set the
 * empty, error or complete status. A long press asks for confirmation, deletes the row on the
 * server, then removes it locally.
 */
package com.torrelia.ticketing.ui.activity.home

import action.StatusAction
import app.order.ui.MyOrderAdapter
import app.order.ui.MyOrderBean
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialog
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.shape.view.ShapeTextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.DeleteOrderApi
import com.torrelia.ticketing.http.api.MyCardCreateApi
import com.torrelia.ticketing.http.api.MyCardOrderApi
import com.torrelia.ticketing.http.api.MyOrderApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.dialog.common.MessageDialog
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import listener.ConfirmListener
import app.bridge.HttpRequest
import view.findActivityView

class MyOrderActivity : AppActivity(), StatusAction {

    /**
     * Views are looked up through findActivityView and typed nullable, so every use below goes
     * through a safe call and is skipped if the view is absent.
     */
    private val tabOrder: ShapeTextView? by findActivityView(R.id.tab_order)
    private val tabCardCreate: ShapeTextView? by findActivityView(R.id.tab_card_create)
    private val tabCardOrder: ShapeTextView? by findActivityView(R.id.tab_card_order)

    private val headerOrder: View? by findActivityView(R.id.ll_header_order)
    private val headerCardCreate: View? by findActivityView(R.id.ll_header_card_create)
    private val headerCardOrder: View? by findActivityView(R.id.ll_header_card_order)

    private val refreshLayout: SmartRefreshLayout? by findActivityView(R.id.srl_my_order)
    private val statusLayout: StatusLayout? by findActivityView(R.id.sl_my_order)
    private val recyclerView: RecyclerView? by findActivityView(R.id.rv_my_order)

    /**
     * Assigned in initView before switchTab(0) runs, which is the first code that reads it.
     */
    private lateinit var orderAdapter: MyOrderAdapter
    /**
     * 0, 1 or 2, matching the MyOrderApi, MyCardCreateApi and MyCardOrderApi loaders in loadData.
     */
    private var currentTab = 0

    /**
     * Each counter holds the last page loaded successfully for its tab. A refresh asks for page 1
     * and resets it to 1; a load more asks for counter + 1 and raises it only on success. From 1,
     * a load more requests 2, and a failure leaves it at 1, so a retry asks for 2 again.
     */
    private var pageOrder = 1
    private var pageCardCreate = 1
    private var pageCardOrder = 1

    /**
     * StatusAction works through this layout, so showLoading, showEmpty, showError and
     * showComplete all act on sl_my_order.
     */
    override fun acquireStatusLayout(): StatusLayout? {
        return statusLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.my_order_activity
    }

    override fun initView() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
        orderAdapter = MyOrderAdapter(this)
        // The tap target depends on the tab that is active now. switchTab empties the list first
        // and a late reply for a tab left since is dropped, so rows are never routed with another
        // tab's rules.
        orderAdapter.setOnItemClickListener { _, _, position ->
            val item = orderAdapter.items[position]
            when (currentTab) {
                0 -> OrderEntryActivity.start(getContext(), item.id)
                1 -> CardCreateActivity.start(getContext(), item.id)
                2 -> CardEntryActivity.start(getContext(), item.id)
            }
        }
        // The row's order is captured when the dialog opens; deleteOrder later finds and removes
        // that order wherever it stands. The long press is consumed, so no tap follows it.
        orderAdapter.setOnItemLongClickListener { recyclerView, itemView, position ->
            MessageDialog.Builder(getContext())
                .setMessage("确定要删除该订单？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(DeleteConfirmListener(this, orderAdapter.items[position]))
                .show()
            true
        }
        recyclerView?.adapter = orderAdapter

        // Each tab only switches the index; switchTab does the resetting and loading.
        tabOrder?.setOnClickListener { switchTab(0) }
        tabCardCreate?.setOnClickListener { switchTab(1) }
        tabCardOrder?.setOnClickListener { switchTab(2) }

        // Pull to refresh reloads page 1 of the current tab, and pulling up fetches its next page.
        refreshLayout?.setOnRefreshListener { loadData(true) }
        refreshLayout?.setOnLoadMoreListener { loadData(false) }

        // Loading starts here when the screen is built, which is why initData is empty.
        switchTab(0)
    }

    override fun initData() {}

    /**
     * currentTab is set first, so any reply still in flight for the previous tab fails its tab
     * check and is dropped.
     */
    private fun switchTab(index: Int) {
        currentTab = index
        updateTabUI()
        // The old tab's rows are cleared before loading, so they never show under the new tab's
        // header.
        orderAdapter.items.clear()
        orderAdapter.notifyDataSetChanged()
        showLoading()

        when (index) {
            0 -> {
                headerOrder?.visibility = View.VISIBLE
                headerCardCreate?.visibility = View.GONE
                headerCardOrder?.visibility = View.GONE
            }
            1 -> {
                headerOrder?.visibility = View.GONE
                headerCardCreate?.visibility = View.VISIBLE
                headerCardOrder?.visibility = View.GONE
            }
            2 -> {
                headerOrder?.visibility = View.GONE
                headerCardCreate?.visibility = View.GONE
                headerCardOrder?.visibility = View.VISIBLE
            }
        }
        
        // Always a refresh, so the new tab restarts at page 1 whatever its counter held.
        loadData(true)
    }

    /**
     * Must run after currentTab is updated. Each tab gets the selected or unselected text and fill
     * colour by comparing its own index with currentTab.
     */
    private fun updateTabUI() {
        val selectedTextColor = ContextCompat.getColor(this, R.color.white)
        val selectedBgColor = Color.parseColor("#00B9FF")
        val unselectedTextColor = Color.parseColor("#33C7FF")
        val unselectedBgColor = Color.parseColor("#E6F8FF")

        tabOrder?.apply {
            setTextColor(if (currentTab == 0) selectedTextColor else unselectedTextColor)
            // The fill colour is set on the shape builder, and intoBackground applies it as the
            // view's new background.
            shapeDrawableBuilder
                .setSolidColor(if (currentTab == 0) selectedBgColor else unselectedBgColor)
                .intoBackground()
        }
        tabCardCreate?.apply {
            setTextColor(if (currentTab == 1) selectedTextColor else unselectedTextColor)
            shapeDrawableBuilder
                .setSolidColor(if (currentTab == 1) selectedBgColor else unselectedBgColor)
                .intoBackground()
        }
        tabCardOrder?.apply {
            setTextColor(if (currentTab == 2) selectedTextColor else unselectedTextColor)
            shapeDrawableBuilder
                .setSolidColor(if (currentTab == 2) selectedBgColor else unselectedBgColor)
                .intoBackground()
        }
    }

    /**
     * Any index other than 0, 1 or 2 loads nothing.
     */
    private fun loadData(isRefresh: Boolean) {
        when (currentTab) {
            0 -> loadOrderData(isRefresh)
            1 -> loadCardCreateData(isRefresh)
            2 -> loadCardOrderData(isRefresh)
        }
    }

    private fun loadOrderData(isRefresh: Boolean) {
        // With pageOrder at 3, a refresh asks for page 1 and a load more asks for page 4.
        val pageNum = if (isRefresh) 1 else pageOrder + 1
        HttpRequest(this)
            .api(MyOrderApi().apply { setPageNum(pageNum) })
            .request(object : HttpCallbackProxy<HttpData<MyOrderApi.Bean>>(this) {
                override fun onHttpSuccess(data: HttpData<MyOrderApi.Bean>) {
                    // A reply that arrives after the user has left this tab is dropped.
                    if (currentTab != 0) return
                    // A missing body or list counts as an empty page.
                    val list = data.getData()?.list ?: emptyList()
                    val items = list.map { 
                        MyOrderBean(it.id, it.createTime, it.channelName, it.ticketName, it.cname, it.price, it.receivedPrice, it.num) 
                    }.toMutableList()

                    // A refresh replaces all rows; a load more appends to them.
                    if (isRefresh) {
                        orderAdapter.setData(items)
                        pageOrder = 1
                        refreshLayout?.finishRefresh()
                    } else {
                        orderAdapter.appendItems(items)
                        pageOrder++
                        refreshLayout?.finishLoadMore(true)
                    }

                    // An empty page stops further load more. Any non-empty page turns it back on,
                    // including after a refresh.
                    if (list.isEmpty()) {
                        refreshLayout?.setNoMoreData(true)
                    } else {
                        refreshLayout?.setNoMoreData(false)
                    }

                    // The status is judged on all rows shown, not on this page alone, so an empty
                    // later page keeps the existing rows visible.
                    if (orderAdapter.items.size == 0) showEmpty() else showComplete()
                }

                // The base handler runs before the tab check. The error page replaces the list
                // only when no rows are shown, so a failed load more keeps the earlier pages.
                override fun onHttpFail(throwable: Throwable) {
                    super.onHttpFail(throwable)
                    if (currentTab != 0) return
                    if (isRefresh) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore(true)
                    if (orderAdapter.items.size == 0) {
                        showError(OrderRetryListener(this@MyOrderActivity, isRefresh))
                    }
                }
            })
    }

    /**
     * Same flow as loadOrderData, using tab index 1, pageCardCreate and the card creation API.
     */
    private fun loadCardCreateData(isRefresh: Boolean) {
        val pageNum = if (isRefresh) 1 else pageCardCreate + 1
        HttpRequest(this)
            .api(MyCardCreateApi().apply { setPageNum(pageNum) })
            .request(object : HttpCallbackProxy<HttpData<MyCardCreateApi.Bean>>(this) {
                override fun onHttpSuccess(data: HttpData<MyCardCreateApi.Bean>) {
                    if (currentTab != 1) return
                    val list = data.getData()?.list ?: emptyList()
                    val items = list.map { 
                        // The eight-argument constructor takes phone and name in positions
                        // different from the order rows.
                        MyOrderBean(it.id, it.createTime, it.phone, it.name, it.ticketName, it.channelName, it.payPrice, it.receivedPrice) 
                    }.toMutableList()

                    if (isRefresh) {
                        orderAdapter.setData(items)
                        pageCardCreate = 1
                        refreshLayout?.finishRefresh()
                    } else {
                        orderAdapter.appendItems(items)
                        pageCardCreate++
                        refreshLayout?.finishLoadMore(true)
                    }

                    if (list.isEmpty()) {
                        refreshLayout?.setNoMoreData(true)
                    } else {
                        refreshLayout?.setNoMoreData(false)
                    }

                    if (orderAdapter.items.size == 0) showEmpty() else showComplete()
                }

                override fun onHttpFail(throwable: Throwable) {
                    super.onHttpFail(throwable)
                    if (currentTab != 1) return
                    if (isRefresh) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore(true)
                    if (orderAdapter.items.size == 0) {
                        showError(CardCreateRetryListener(this@MyOrderActivity, isRefresh))
                    }
                }
            })
    }

    /**
     * Same flow again, using tab index 2, pageCardOrder and the card order API.
     */
    private fun loadCardOrderData(isRefresh: Boolean) {
        val pageNum = if (isRefresh) 1 else pageCardOrder + 1
        HttpRequest(this)
            .api(MyCardOrderApi().apply { setPageNum(pageNum) })
            .request(object : HttpCallbackProxy<HttpData<MyCardOrderApi.Bean>>(this) {
                override fun onHttpSuccess(data: HttpData<MyCardOrderApi.Bean>) {
                    if (currentTab != 2) return
                    val list = data.getData()?.list ?: emptyList()
                    val items = list.map { 
                        // This row is built through a third MyOrderBean constructor, again with
                        // different arguments: five columns, as its header shows.
                        MyOrderBean(it.id, it.createTime, it.phone, it.name, it.cname, it.num, isFiveColumns = true) 
                    }.toMutableList()

                    if (isRefresh) {
                        orderAdapter.setData(items)
                        pageCardOrder = 1
                        refreshLayout?.finishRefresh()
                    } else {
                        orderAdapter.appendItems(items)
                        pageCardOrder++
                        refreshLayout?.finishLoadMore(true)
                    }

                    if (list.isEmpty()) {
                        refreshLayout?.setNoMoreData(true)
                    } else {
                        refreshLayout?.setNoMoreData(false)
                    }

                    if (orderAdapter.items.size == 0) showEmpty() else showComplete()
                }

                override fun onHttpFail(throwable: Throwable) {
                    super.onHttpFail(throwable)
                    if (currentTab != 2) return
                    if (isRefresh) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore(true)
                    if (orderAdapter.items.size == 0) {
                        showError(CardOrderRetryListener(this@MyOrderActivity, isRefresh))
                    }
                }
            })
    }

    /**
     * Holds the row captured when the dialog opened and passes it to deleteOrder when confirmed;
     * cancelling does nothing.
     */
    private class DeleteConfirmListener(private val activity: MyOrderActivity, private val item: MyOrderBean) :
        ConfirmListener {
        override fun onCancel(dialog: BaseDialog) {}
        override fun onConfirm(dialog: BaseDialog) {
            // currentTab is read when Confirm is pressed, and isCard is true only on tab 1.
            val isCard = activity.currentTab == 1
            activity.deleteOrder(item, isCard)
        }
    }

    /**
     * The tab is captured when the request is sent, so the success handler can tell whether the
     * user has switched since.
     */
    private fun deleteOrder(item: MyOrderBean, isCard: Boolean) {
        val tab = currentTab
        HttpRequest(this)
            .api(DeleteOrderApi(isCard).apply { id = item.id })
            .request(object : HttpCallbackProxy<HttpData<Void>>(this) {
                override fun onHttpSuccess(data: HttpData<Void>) {
                    // The row is removed locally only after the server succeeds, with no reload,
                    // so the page counters stay unchanged. It is looked up again by id on the tab it
                    // was deleted from, as a refresh or tab switch may have moved or replaced it.
                    val position = orderAdapter.items.indexOfFirst { it.id == item.id }
                    // Nothing is removed if the tab changed or the id is no longer listed, for
                    // example after a refresh that already dropped it.
                    if (tab != currentTab || position < 0) return
                    orderAdapter.items.removeAt(position)
                    // notifyItemRemoved animates just that row, and the other rows keep their
                    // data.
                    orderAdapter.notifyItemRemoved(position)
                }
            })
    }

    /**
     * When the activity returns from being stopped, autoRefresh fires the refresh listener, so the
     * current tab reloads from page 1.
     */
    override fun onRestart() {
        super.onRestart()
        refreshLayout?.autoRefresh()
    }

    /**
     * Forwards the two-argument callback to the one-argument onHttpSuccess, dropping the flag.
     */
    override fun onHttpSuccess(data: Any, flag: Boolean) = onHttpSuccess(data)

    /**
     * Retry reruns the same loader with the same isRefresh, so it asks again for the page that
     * failed. The loader's own tab check still drops the reply if the tab changed.
     */
    private class OrderRetryListener(val activity: MyOrderActivity, val isRefresh: Boolean) : StatusLayout.OnRetryListener {
        override fun onRetry(layout: StatusLayout) { activity.loadOrderData(isRefresh) }
    }
    private class CardCreateRetryListener(val activity: MyOrderActivity, val isRefresh: Boolean) : StatusLayout.OnRetryListener {
        override fun onRetry(layout: StatusLayout) { activity.loadCardCreateData(isRefresh) }
    }
    private class CardOrderRetryListener(val activity: MyOrderActivity, val isRefresh: Boolean) : StatusLayout.OnRetryListener {
        override fun onRetry(layout: StatusLayout) { activity.loadCardOrderData(isRefresh) }
    }
}
