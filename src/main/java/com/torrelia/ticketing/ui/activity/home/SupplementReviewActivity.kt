/*
 * Shows supplement orders for review in two tabs, pending (audit status 1) and reviewed (audit
 * status 3), loaded page by page into a list with pull-to-refresh and load-more. switchTab clears
 * the list, restyles the tabs, shows the loading state and requests page 1; loadData maps the tab
 * to an audit status and loadOrderData posts the request. Each tab keeps its own page counter, and
 * replies are checked against the tab captured when the request was sent. Returning to the screen
 * triggers an automatic refresh, and tapping a row opens a detail dialog for that order's id and
 * audit status.
 */
package com.torrelia.ticketing.ui.activity.home

import action.StatusAction
import app.order.ui.SupplementReviewAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.shape.view.ShapeTextView
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.SupplementReviewOrderApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.dialog.SupplementReviewDetailDialog
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import view.findActivityView

class SupplementReviewActivity : AppActivity(), StatusAction, SupplementReviewAdapter.OnDetailClickListener {

    companion object {
        /**
         * 启动补开审核中心
         */
        @Log
        fun start(context: Context) {
            context.startActivity(Intent(context, SupplementReviewActivity::class.java))
        }
    }

    private val tabPending: ShapeTextView? by findActivityView(R.id.tab_pending)
    private val tabApproved: ShapeTextView? by findActivityView(R.id.tab_approved)
    val refreshLayout: SmartRefreshLayout? by findActivityView(R.id.srl_supplement_review)
    private val statusLayout: StatusLayout by findActivityView(R.id.sl_supplement_review)
    private val recyclerView: RecyclerView? by findActivityView(R.id.rv_supplement_review)

    private var currentTab = 0  // 0-待审核  1-已审核
    /**
     * Holds the last page loaded for each tab. It resets to 1 on a successful refresh and goes up
     * by one only after a successful load-more, so a failed load-more asks for the same page
     * again.
     */
    private var pagePending = 1
    private var pageApproved = 1
    private lateinit var reviewAdapter: SupplementReviewAdapter

    override fun getLayoutId(): Int {
        return R.layout.supplement_review_activity
    }

    override fun initView() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
        reviewAdapter = SupplementReviewAdapter(this)
        reviewAdapter.activity = this
        recyclerView?.adapter = reviewAdapter

        tabPending?.setOnClickListener { switchTab(0) }
        tabApproved?.setOnClickListener { switchTab(1) }

        // Both gestures act on whichever tab is current when they fire.
        refreshLayout?.setOnRefreshListener { loadData(true) }
        refreshLayout?.setOnLoadMoreListener { loadData(false) }
    }

    override fun initData() {
        switchTab(0)
    }

    override fun onRestart() {
        super.onRestart()
        // 返回页面时刷新数据
        refreshLayout?.autoRefresh()
    }

    @SingleClick
    override fun onDetailClick(item: SupplementReviewOrderApi.DataBean) {
        val dialog = SupplementReviewDetailDialog.Builder(this, item.id, item.auditStatus)
        dialog.listener = object : SupplementReviewDetailDialog.OnListener { override val activity = this@SupplementReviewActivity }
        dialog.show()
    }

    override fun acquireStatusLayout(): StatusLayout {
        return statusLayout
    }

    /**
     * Both tabs are repainted on every call, so only the tab matching currentTab shows the
     * selected white-on-strong fill.
     */
    private fun updateTabUI() {
        val whiteColor = ContextCompat.getColor(this, R.color.white)
        val tabTextColor = Color.parseColor("#33C7FF")
        val selectedTabColor = Color.parseColor("#00B9FF")
        val unselectedTabColor = Color.parseColor("#E6F8FF")

        // 待审核Tab
        tabPending?.apply {
            setTextColor(if (currentTab == 0) whiteColor else tabTextColor)
            shapeDrawableBuilder.setSolidColor(if (currentTab == 0) selectedTabColor else unselectedTabColor)
                .intoBackground()
        }

        // 已审核Tab
        tabApproved?.apply {
            setTextColor(if (currentTab == 1) whiteColor else tabTextColor)
            shapeDrawableBuilder.setSolidColor(if (currentTab == 1) selectedTabColor else unselectedTabColor)
                .intoBackground()
        }
    }

    /**
     * The list is cleared before the request so the old tab's rows never show under the new tab.
     * The empty checks in the callbacks also rely on this to show the error or empty state. The
     * page counters are not reset here, but the page 1 request resets them when it succeeds.
     */
    private fun switchTab(position: Int) {
        currentTab = position
        updateTabUI()
        reviewAdapter.items.clear()
        reviewAdapter.notifyDataSetChanged()
        showLoading()
        loadData(true)
    }

    private fun loadData(isRefresh: Boolean) {
        // Any other position sends no request, and the loading state stays on screen.
        when (currentTab) {
            0 -> loadOrderData(isRefresh, 1)
            1 -> loadOrderData(isRefresh, 3)
        }
    }

    private fun loadOrderData(isRefresh: Boolean, auditStatus: Int) {
        // A refresh always asks for page 1. A load-more on the pending tab with pagePending at 2
        // asks for page 3.
        val nextPage = if (isRefresh) 1 else (if (currentTab == 0) pagePending else pageApproved) + 1
        // A reply that arrives after the user has switched tabs is dropped.
        val tab = currentTab
        EasyHttp.post(this)
            .api(SupplementReviewOrderApi().apply {
                setPage(nextPage)
                setAuditStatus(auditStatus)
            })
            .request(object : HttpCallbackProxy<HttpData<SupplementReviewOrderApi.Bean>>(this) {
                override fun onHttpFail(throwable: Throwable) {
                    super.onHttpFail(throwable)
                    // This check runs after super, so the base failure handling still runs even
                    // for a dropped reply.
                    if (tab != currentTab) return
                    if (isRefresh) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore(true)
                    // 如果没有数据，显示错误状态
                    if (reviewAdapter.items.size == 0) {
                        // A retry repeats the same request with the same refresh flag and audit
                        // status.
                        showError(object : StatusLayout.OnRetryListener {
                            override fun onRetry(layout: StatusLayout) {
                                loadOrderData(isRefresh, auditStatus)
                            }
                        })
                    }
                }

                override fun onHttpSuccess(result: HttpData<SupplementReviewOrderApi.Bean>) {
                    if (tab != currentTab) return
                    // A missing body or list counts as an empty page.
                    val data = result.data?.list ?: emptyList()
                    val voList = ArrayList(data)
                    if (isRefresh) {
                        reviewAdapter.setData(voList)
                        // Here tab equals currentTab, so this updates the counter of the tab that
                        // sent the request.
                        if (currentTab == 0) pagePending = 1 else pageApproved = 1
                        refreshLayout?.finishRefresh()
                    } else {
                        reviewAdapter.appendItems(voList)
                        if (currentTab == 0) pagePending++ else pageApproved++
                        refreshLayout?.finishLoadMore(true)
                    }
                    // An empty page turns off load-more until a later reply brings rows back. For
                    // example, if page 4 comes back empty, no more pages are requested until a
                    // refresh returns rows.
                    refreshLayout?.setNoMoreData(voList.isEmpty())
                    // An empty load-more keeps the rows already shown, so the empty state appears
                    // only when no rows are left at all.
                    if (reviewAdapter.items.size == 0) showEmpty() else showComplete()
                }
            })
    }
}
