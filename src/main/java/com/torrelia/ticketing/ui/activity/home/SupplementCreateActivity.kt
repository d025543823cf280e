/*
 * Shows supplement orders in two tabs, pending and approved, loading them page by page from
 * SupplementOrderApi into SupplementOrderAdapter inside a SmartRefreshLayout. switchTab records
 * currentTab, restyles both tabs, clears the list and starts a refresh. Pull-to-refresh, load-more
 * and retry all go through loadOrderData, which maps the tab to an audit status. Each tab keeps
 * its own page counter, and a reply for a tab that is no longer selected is dropped. Tapping a row
 * opens its edit screen, and the title bar's right button opens a menu of entry screens.
 */
package com.torrelia.ticketing.ui.activity.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.ui.SupplementOrderAdapter
import app.bridge.HttpRequest
import com.hjq.bar.TitleBar
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.shape.view.ShapeTextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.SupplementOrderApi
import com.torrelia.ticketing.http.model.HttpData
import action.StatusAction
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ui.popup.TicketMenuPopup
import base.BasePopup
import base.BaseActivity

class SupplementCreateActivity : AppActivity(), StatusAction {

    private var listPopup: BasePopup? = null

    private val tabPending: ShapeTextView? by lazy {
        findViewById(R.id.tab_pending)
    }
    private val tabApproved: ShapeTextView? by lazy {
        findViewById(R.id.tab_approved)
    }
    private val refreshLayout: SmartRefreshLayout? by lazy {
        findViewById(R.id.srl_supplement_order)
    }
    private val statusLayout: StatusLayout? by lazy {
        findViewById(R.id.sl_supplement_order)
    }
    private val recyclerView: RecyclerView? by lazy {
        findViewById(R.id.rv_supplement_order)
    }

    /**
     * Assigned in initView and used by switchTab, so initView must run before initData calls
     * switchTab(0).
     */
    private lateinit var orderAdapter: SupplementOrderAdapter

    private var currentTab = 0 // 0: 待审核, 1: 已通过
    /**
     * Last page loaded for each tab; the next load-more asks for counter + 1, so after pages 1 and
     * 2 on the pending tab, pagePending is 2 and the request is for page 3.
     */
    private var pagePending = 1
    private var pageApproved = 1

    override fun acquireStatusLayout(): StatusLayout? = statusLayout

    override fun getLayoutId(): Int = R.layout.supplement_create_activity

    override fun initData() {
        switchTab(0)
    }

    override fun initView() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
        orderAdapter = SupplementOrderAdapter(this)
        // Rows of type 1 open CardCreateActivity by cardId; other rows open CardEntryActivity or
        // OrderEntryActivity by id, chosen by isSessionCard. The last flag is true only for audit
        // status 3, the same status the approved tab requests.
        orderAdapter.setOnItemClickListener { _, _, position ->
            val item = orderAdapter.items[position]
            // 跳转到对应的编辑页面，进入编辑模式
            if (item.type == 1) {
                // 次卡订单，进入次卡创建页面
                CardCreateActivity.start(context, item.cardId, true, item.auditStatus == 3)
            } else {
                if (item.isSessionCard == 1) {
                    CardEntryActivity.start(context, item.id.toString(), true, item.auditStatus == 3)
                } else {
                    OrderEntryActivity.start(context, item.id.toString(), true, item.auditStatus == 3)
                }
            }
        }
        recyclerView?.adapter = orderAdapter

        tabPending?.setOnClickListener { switchTab(0) }
        tabApproved?.setOnClickListener { switchTab(1) }

        refreshLayout?.setOnRefreshListener { loadData(true) }
        refreshLayout?.setOnLoadMoreListener { loadData(false) }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the current tab from page 1 through the refresh listener when the screen comes
        // back to the front.
        refreshLayout?.autoRefresh()
    }

    /**
     * The list is emptied before the request so the old tab's rows are not shown while the new tab
     * loads.
     */
    private fun switchTab(tabIndex: Int) {
        currentTab = tabIndex
        updateTabUI()

        // Clear list immediately
        orderAdapter.items.clear()
        orderAdapter.notifyDataSetChanged()

        showLoading()
        loadData(true)
    }

    private fun updateTabUI() {
        val white = ContextCompat.getColor(this, R.color.white)
        val textBlue = Color.parseColor("#33C7FF")
        val activeBlue = Color.parseColor("#00B9FF")
        val inactiveBlue = Color.parseColor("#E6F8FF")

        // Both tabs are restyled on every switch; gradient colors are cleared before the
        // background is rebuilt, so only the solid colour is set.
        tabPending?.let {
            it.setTextColor(if (currentTab == 0) white else textBlue)
            val builder = it.shapeDrawableBuilder
            builder.solidColor = if (currentTab == 0) activeBlue else inactiveBlue
            builder.gradientColors = null
            builder.intoBackground()
        }

        tabApproved?.let {
            it.setTextColor(if (currentTab == 1) white else textBlue)
            val builder = it.shapeDrawableBuilder
            builder.solidColor = if (currentTab == 1) activeBlue else inactiveBlue
            builder.gradientColors = null
            builder.intoBackground()
        }
    }

    private fun loadData(isRefresh: Boolean) {
        // Tab 0 requests audit status 1 and tab 1 requests status 3; any other tab value loads
        // nothing.
        when (currentTab) {
            0 -> {
                // 待审核
                loadOrderData(isRefresh, 1)
            }

            1 -> {
                // 已通过
                loadOrderData(isRefresh, 3)
            }
        }
    }

    private fun loadOrderData(isRefresh: Boolean, auditStatus: Int) {
        // A refresh always asks for page 1; a load-more asks for the page after the current tab's
        // counter.
        val page = if (isRefresh) {
            1
        } else {
            if (currentTab == 0) pagePending + 1 else pageApproved + 1
        }

        // A reply that arrives after the user has switched tabs is dropped.
        val tab = currentTab
        val request = HttpRequest(this)
        request.api(SupplementOrderApi().apply {
            setPage(page)
            setAuditStatus(auditStatus)
        })
        request.request(object :
            HttpCallbackProxy<HttpData<SupplementOrderApi.Bean>>(this@SupplementCreateActivity) {
            override fun onHttpSuccess(result: HttpData<SupplementOrderApi.Bean>) {
                if (tab != currentTab) return
                // A null data or list becomes an empty list, which goes down the same path as an
                // empty page.
                val list = ArrayList(result.data?.list ?: emptyList())

                if (isRefresh) {
                    orderAdapter.setData(list)
                    // The counter is reset only when a refresh succeeds, so a failed refresh
                    // leaves it as it was.
                    if (currentTab == 0) pagePending = 1 else pageApproved = 1
                    refreshLayout?.finishRefresh()
                } else {
                    orderAdapter.appendItems(list)
                    if (currentTab == 0) pagePending++ else pageApproved++
                    refreshLayout?.finishLoadMore(true)
                }
                // Only an empty page marks the end, so when the last page is full, one more
                // load-more runs and returns nothing.
                refreshLayout?.setNoMoreData(list.isEmpty())
                // The empty view depends on the whole adapter, not on this page, so an empty
                // load-more after earlier rows still shows the list.
                if (orderAdapter.items.size == 0) {
                    showEmpty()
                } else {
                    showComplete()
                }
            }

            override fun onHttpFail(throwable: Throwable) {
                // The base handling runs before the stale-tab check, so it also runs for replies
                // that are dropped.
                super.onHttpFail(throwable)
                if (tab != currentTab) return
                if (isRefresh) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore(true)
                }
                // Rows already on screen stay after a failure; the error view with a retry appears
                // only when the list is empty.
                if (orderAdapter.items.size == 0) {
                    showError { loadOrderData(isRefresh, auditStatus) }
                }
            }
        })
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // The popup is built once and reused, and it is shown below the right title view only when
        // it is not already showing.
        if (listPopup == null) {
            val popup = TicketMenuPopup(this)
            val listMenu = arrayListOf(
                "订单录入",
                "创建次卡",
                "次卡录入",
            )
            popup.adapter.setData(listMenu)
            popup.setListener { _, pos, item, title ->
                when (pos) {
                    // Each menu entry opens its screen with an empty id or a null card id instead
                    // of an existing order.
                    0 -> OrderEntryActivity.start(context, "", true)
                    1 -> CardCreateActivity.start(context, null, true)
                    2 -> CardEntryActivity.start(context, "", true)
                }
            }
            listPopup = popup.create()
        }
        listPopup?.let {
            if (!it.isShowing) {
                it.showAsDropDown(titleBar?.rightView)
            }
        }
    }


    /**
     * The screen a TicketMenuPopup opens the entry screens from.
     */
    interface Owner {
        val activity: BaseActivity
    }

    companion object {
        @Log
        fun start(context: Context) {
            // No extras are passed; the screen always opens on the pending tab through initData.
            val intent = Intent(context, SupplementCreateActivity::class.java)
            context.startActivity(intent)
        }
    }
}
