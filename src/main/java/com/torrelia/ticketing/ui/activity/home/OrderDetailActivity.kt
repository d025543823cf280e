/*
 * Shows a shop's orders, or its card orders when the launch flag says so, as a paged,
 * pull-to-refresh list backed by OrderDetailViewModel, whose LiveData streams drive the submit
 * button, the total line, the rows and the loading state. initView must run first: it copies the
 * flag into the view model, wires the observers, the row tap and long-press actions and the paging
 * listener, and for users with stored role 2 turns the header cells into filters; initData then
 * sets the shop title and starts the first fetch. Every filter change writes a field on the view
 * model, and the page number there is reset before each refetch. Submitting posts a verification
 * request and reports the result, and deleting posts a removal and drops the row locally.
 */
package com.torrelia.ticketing.ui.activity.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.shape.view.ShapeButton
import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.DeleteOrderApi
import com.torrelia.ticketing.http.api.OrderListApi
import com.torrelia.ticketing.http.api.ShopChannelApi
import com.torrelia.ticketing.http.api.ShopUserApi
import com.torrelia.ticketing.http.api.VerifyOrderApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.dialog.FilterItem
import com.torrelia.ticketing.ui.dialog.FilterSearchDialog
import com.torrelia.ticketing.ui.dialog.FilterSelectListener
import com.torrelia.ticketing.ui.dialog.OrderErrorDialog
import com.torrelia.ticketing.ui.dialog.common.InputDialog
import com.torrelia.ticketing.ui.dialog.common.MessageDialog
import com.torrelia.ticketing.ui.dialog.home.DateFilterDialog
import com.torrelia.ticketing.ui.viewmodel.OrderDetailViewModel
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar
import java.util.Locale
import action.StatusAction
import app.order.ui.OrderListAdapter
import base.BaseDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import listener.OnInputListener
import listener.ConfirmListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util.MmkvStore

/**
 * Implements StatusAction by handing back the status layout from acquireStatusLayout, which the
 * showComplete, showEmpty and showError calls in handleRequestState act on.
 */
class OrderDetailActivity : AppActivity(), StatusAction {

    companion object {
        private const val INTENT_KEY_IN_ORDER_SHOP_NAME = "orderShopName"
        private const val INTENT_KEY_IN_ORDER_TYPE = "orderType"

        /**
         * Both extras are read back under the same keys: initView reads the card flag and initData
         * reads the shop name, so the screen should be opened through this method.
         */
        @Log
        fun start(context: Context, isCard: Boolean, shopName: String) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_ORDER_TYPE, isCard)
            intent.putExtra(INTENT_KEY_IN_ORDER_SHOP_NAME, shopName)
            context.startActivity(intent)
        }
    }

    /**
     * The view model is scoped to this activity and holds the page number, the card flag and every
     * filter value, so the activity itself keeps only copies used for display.
     */
    val viewModel: OrderDetailViewModel by viewModels()
    /**
     * Each view lookup is lazy and nullable, and every use goes through a safe call, so a layout
     * without one of these ids just skips the steps that touch it.
     */
    val orderNumberView: AppCompatTextView? by lazy { findViewById(R.id.tv_order_number) }
    private val orderCreatorView: AppCompatTextView? by lazy { findViewById(R.id.tv_order_creator) }
    private val orderProductView: AppCompatTextView? by lazy { findViewById(R.id.tv_order_product) }
    private val orderPriceView: AppCompatTextView? by lazy { findViewById(R.id.tv_order_price) }
    private val orderReceivedPriceView: AppCompatTextView? by lazy { findViewById(R.id.tv_order_received_price) }

    /**
     * Card-mode counterpart of orderNumberView; for role 2 it is relabelled in initData and
     * becomes the date filter cell.
     */
    val cardNumberView: AppCompatTextView? by lazy { findViewById(R.id.tv_card_number) }
    private val cardCreatorView: AppCompatTextView? by lazy { findViewById(R.id.tv_card_creator) }
    private val cardProductView: AppCompatTextView? by lazy { findViewById(R.id.tv_card_product) }
    /**
     * Only one of the two header rows is visible, chosen by the card flag in initView.
     */
    private val orderTopLayout: LinearLayout? by lazy { findViewById(R.id.ll_order_detail_order) }
    private val cardTopLayout: LinearLayout? by lazy { findViewById(R.id.ll_order_detail_card) }

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.srl_order) }
    private val statusLayout: StatusLayout? by lazy { findViewById(R.id.sl_order) }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.rv_order) }
    private val totalView: AppCompatTextView? by lazy { findViewById(R.id.tv_order_detail_total) }

    internal val submitView: ShapeButton? by lazy { findViewById(R.id.submitBtn) }

    private var adapter: OrderListAdapter? = null
    /**
     * True when the stored role is 2; such users get the filter header and no submit button.
     */
    private var isRoleBuDan = false

    /**
     * Latest channel list delivered by the view model, kept empty until that fetch arrives;
     * showChannelFilter refuses to open while it is empty.
     */
    private var channelList: List<ShopChannelApi.Bean> = ArrayList()
    /**
     * Comma-joined channel names used only for the toast; the filter itself lives in
     * viewModel.filterChannelNames.
     */
    private var selectedChannelNames: String? = null
    /**
     * Latest creator list from the view model; the creator filter will not open while it is empty.
     */
    private var userList: List<ShopUserApi.Bean> = ArrayList()
    /**
     * Comma-joined creator names for the toast, while the view model keeps the matching ids
     * instead.
     */
    private var selectedCreatorNames: String? = null

    override fun getLayoutId(): Int = R.layout.order_detail_activity

    override fun acquireStatusLayout(): StatusLayout? = statusLayout

    override fun initView() {
        val isCard = getBoolean(INTENT_KEY_IN_ORDER_TYPE)
        // Must be set before setupFilterListeners runs, since that method picks the card or order
        // header cells from this flag.
        viewModel.isCard = isCard
        setTitle(if (isCard) "次卡订单" else "订单信息")

        orderTopLayout?.visibility = if (isCard) View.GONE else View.VISIBLE
        cardTopLayout?.visibility = if (isCard) View.VISIBLE else View.GONE

        // Any emission re-enables the button and restores its colors, which undoes the locked
        // state that a confirmed successful verification puts it in.
        viewModel.verify.observe(this) { verify ->
            submitView?.isEnabled = true
            submitView?.setTextColor(getColor(R.color.white))
            submitView?.text = if (verify) "再次提交核验" else "提交核验"
            submitView?.shapeDrawableBuilder?.solidColor = Color.parseColor("#00B9FF")
            submitView?.shapeDrawableBuilder?.gradientColors = null
            submitView?.shapeDrawableBuilder?.intoBackground()
        }

        viewModel.totalContent.observe(this) {
            totalView?.text = it
        }

        // Each emission hands the whole list to the adapter, so appending the next page has to
        // happen in the view model.
        viewModel.orderList.observe(this) { list ->
            adapter?.setData(list)
        }

        // All loading outcomes, including paging, reach the screen only through this state stream.
        viewModel.requestState.observe(this) {
            handleRequestState(it)
        }

        // Copied to a local so the nullable lazy value can be smart-cast for the setup below.
        val orderRecyclerView = recyclerView
        if (orderRecyclerView != null) {
            val orderAdapter = OrderListAdapter(context)
            adapter = orderAdapter
            orderAdapter.showFullInfo = isCard
            // The role given to the adapter is fixed at 1, whatever role is stored.
            orderAdapter.userRole = 1
            // A tap routes by row kind: type 1 opens the card editor with the row's cardId; any
            // other type opens CardEntryActivity when isSessionCard is 1 and OrderEntryActivity
            // otherwise, both by order id. For example a type 1 row whose cardId is "0" only shows
            // a toast.
            orderAdapter.setOnItemClickListener { _, _, position ->
                val bean = orderAdapter.items[position]
                // True when the user may not edit: the stored role is not 2 and the order is not
                // isMy. It hides the submit button of the screen that opens.
                val readOnly = MmkvStore.getInt("userRole") != 2 && !bean.isMy
                if (bean.type == 1) {
                    if (bean.cardId.isEmpty() || bean.cardId == "0") {
                        Toaster.show("历史数据")
                        return@setOnItemClickListener
                    }
                    CardCreateActivity.start(context, bean.cardId, hideSubmit = readOnly)
                } else {
                    if (bean.isSessionCard == 1) {
                        CardEntryActivity.start(context, bean.id, hideSubmit = readOnly)
                    } else {
                        OrderEntryActivity.start(context, bean.id, hideSubmit = readOnly)
                    }
                }
            }
            orderAdapter.setOnItemLongClickListener { _, _, position ->
                val bean = orderAdapter.items[position]
                // Deletion uses the inverse of the read-only rule above: role 2 users may delete
                // any row, others only rows marked isMy.
                if (MmkvStore.getInt("userRole") == 2 || bean.isMy) {
                    val menuDialog = MessageDialog.Builder(context)
                    menuDialog.setTitle("确定要删除该订单？")
                    menuDialog.setConfirm(getString(R.string.common_confirm))
                    menuDialog.setCancel(getString(R.string.common_cancel))
                    menuDialog.listener = object : ConfirmListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            deleteOrder(bean)
                        }

                        override fun onCancel(dialog: BaseDialog) {
                        }
                    }
                    menuDialog.show()
                    // Consumed, so the press does not also open the row as a tap.
                    return@setOnItemLongClickListener true
                }
                // A row that may not be deleted lets the press go on as a tap.
                return@setOnItemLongClickListener false
            }
            orderRecyclerView.adapter = orderAdapter
        }

        // Local copy for the same smart-cast reason as the list above.
        val orderRefreshLayout = refreshLayout
        if (orderRefreshLayout != null) {
            val refreshListener = object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Load-more moves to the next page before fetching (page 3 becomes 4), while
                    // refresh goes back to page 1; the view model decides whether the result
                    // replaces or extends the list.
                    viewModel.page++
                    viewModel.fetchOrderList()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.page = 1
                    viewModel.fetchOrderList()
                }
            }
            // 刷新和加载更多共用同一个监听
            orderRefreshLayout.setOnRefreshLoadMoreListener(refreshListener)
        }

        submitView?.setOnClickListener {
            if (adapter?.items?.size == 0) {
                Toaster.show("还没有录入订单~")
                return@setOnClickListener
            }
            submitOrder()
        }

        // Read again from storage here, so a role change takes effect only when the screen is
        // created anew.
        isRoleBuDan = MmkvStore.getInt("userRole") == 2
        submitView?.visibility = if (isRoleBuDan) View.GONE else View.VISIBLE

        // Only role 2 users load the channel and creator lists. The observers are attached after
        // the fetches start, which still works because LiveData hands its latest value to a new
        // observer.
        if (isRoleBuDan) {
            setupFilterListeners()
            viewModel.fetchChannels()
            viewModel.fetchUsers()

            viewModel.channelList.observe(this) { list ->
                channelList = list
            }
            viewModel.userList.observe(this) { list ->
                userList = list
            }
        }
    }

    /**
     * The first fetch uses whatever page the view model starts with. The role 2 relabelling makes
     * the header cells name the filters they now open.
     */
    override fun initData() {
        // 1. 获取 Intent 传递过来的店铺名
        val shopName = getString(INTENT_KEY_IN_ORDER_SHOP_NAME)
        // 2. 将获取到的店铺名设置到标题视图上
        setRightTitle(shopName)
        viewModel.fetchOrderList()
        if (MmkvStore.getInt("userRole") == 2) {
            orderNumberView?.text = "时间"
            orderProductView?.text = "渠道"
            cardNumberView?.text = "时间"
            cardProductView?.text = "渠道"
        }
    }

    /**
     * Returning from an entry or editor screen triggers a refresh, which goes through onRefresh to
     * page 1, so edits and deletions made there show up.
     */
    override fun onRestart() {
        super.onRestart()
        refreshLayout?.autoRefresh()
    }

    /**
     * Picks the header cells for the current mode; a tap opens that cell's filter and a long press
     * clears it, returning true so the press is not also taken as a tap. The two price filters
     * exist only in order mode.
     */
    private fun setupFilterListeners() {
        val dateView = if (viewModel.isCard) cardNumberView else orderNumberView
        val creatorView = if (viewModel.isCard) cardCreatorView else orderCreatorView
        val channelView = if (viewModel.isCard) cardProductView else orderProductView

        dateView?.setOnClickListener { showDateFilter() }
        dateView?.setOnLongClickListener {
            clearFilter("date", dateView)
            true
        }

        creatorView?.setOnClickListener { showCreatorFilter() }
        creatorView?.setOnLongClickListener {
            clearFilter("creator", creatorView)
            true
        }

        channelView?.setOnClickListener { showChannelFilter() }
        channelView?.setOnLongClickListener {
            clearFilter("channel", channelView)
            true
        }

        if (!viewModel.isCard) {
            orderPriceView?.setOnClickListener { showPriceFilter() }
            orderPriceView?.setOnLongClickListener {
                clearFilter("price", orderPriceView)
                true
            }
            orderReceivedPriceView?.setOnClickListener { showReceivedPriceFilter() }
            orderReceivedPriceView?.setOnLongClickListener {
                clearFilter("receivedPrice", orderReceivedPriceView)
                true
            }
        }
    }

    /**
     * The channel filter is stored as names but the dialog preselects by id, so stored names are
     * matched back to channels. For example a stored "A,B" preselects the ids of every channel
     * named A or B; a name no longer in the list is dropped from the preselection.
     */
    private fun showChannelFilter() {
        if (channelList.isEmpty()) {
            Toaster.show("渠道列表加载中，请稍后重试")
            return
        }

        val filterItems = channelList.map { FilterItem(it.id, it.name, false) }
        val currentNames = viewModel.filterChannelNames?.split(",")?.toSet() ?: emptySet()
        val currentChannels = channelList.filter { currentNames.contains(it.name) }
        val currentIds = currentChannels.map { it.id }.toSet()

        val builder = FilterSearchDialog.Builder(context)
        builder.titleView?.text = "选择渠道"
        builder.setData(filterItems, currentIds)
        builder.listener = object : FilterSelectListener {
            override fun onSelected(dialog: BaseDialog, selected: ArrayList<FilterItem>) {
                // An empty selection stores null rather than an empty string, which is what
                // clearFilter checks to decide whether a filter is active.
                if (selected.isEmpty()) {
                    viewModel.filterChannelNames = null
                    selectedChannelNames = null
                } else {
                    viewModel.filterChannelNames = selected.joinToString(",") { it.itemName }
                    selectedChannelNames = selected.joinToString(",") { it.itemName }
                }
                applyFilterAndRefresh()

                val targetView = if (viewModel.isCard) cardProductView else orderProductView
                // An active filter colors its header cell and a cleared one turns it back to
                // black; clearFilter resets the same color.
                targetView?.setTextColor(if (selected.isNotEmpty()) Color.parseColor("#00B9FF") else getColor(R.color.black))
                if (selected.isNotEmpty()) Toaster.show("已筛选渠道：$selectedChannelNames")
            }
        }
        builder.show()
    }

    /**
     * Unlike channels, the creator filter stores the selected ids directly, so preselection is
     * just the stored string split on commas; names are kept only for the toast.
     */
    private fun showCreatorFilter() {
        if (userList.isEmpty()) {
            Toaster.show("创建人列表加载中，请稍后重试")
            return
        }

        val filterItems = userList.map { FilterItem(it.id, it.nickName, false) }
        val currentIds = viewModel.filterCreateUserIds?.split(",")?.toSet() ?: emptySet()

        val builder = FilterSearchDialog.Builder(context)
        builder.titleView?.text = "选择创建人"
        builder.setData(filterItems, currentIds)
        builder.listener = object : FilterSelectListener {
            override fun onSelected(dialog: BaseDialog, selected: ArrayList<FilterItem>) {
                if (selected.isEmpty()) {
                    viewModel.filterCreateUserIds = null
                    selectedCreatorNames = null
                } else {
                    viewModel.filterCreateUserIds = selected.joinToString(",") { it.itemId }
                    selectedCreatorNames = selected.joinToString(",") { it.itemName }
                }
                applyFilterAndRefresh()

                val targetView = if (viewModel.isCard) cardCreatorView else orderCreatorView
                targetView?.setTextColor(if (selected.isNotEmpty()) Color.parseColor("#00B9FF") else getColor(R.color.black))
                if (selected.isNotEmpty()) Toaster.show("已筛选创建人：$selectedCreatorNames")
            }
        }
        builder.show()
    }

    /**
     * Each branch shows a toast and returns early when that filter is not set, so nothing is
     * refetched; otherwise the filter is nulled, the cell turns black and page 1 is refetched.
     */
    private fun clearFilter(type: String, view: AppCompatTextView?) {
        when (type) {
            "date" -> {
                if (viewModel.filterDate != null) {
                    viewModel.filterDate = null
                    // Clearing the date also reloads the creator list by calling fetchUsers with
                    // null.
                    viewModel.fetchUsers(null)
                    Toaster.show("已清除日期筛选")
                } else { Toaster.show("当前无日期筛选"); return }
            }
            "creator" -> {
                if (viewModel.filterCreateUserIds != null) {
                    viewModel.filterCreateUserIds = null
                    selectedCreatorNames = null
                    Toaster.show("已清除创建人筛选")
                } else { Toaster.show("当前无创建人筛选"); return }
            }
            "channel" -> {
                if (viewModel.filterChannelNames != null) {
                    viewModel.filterChannelNames = null
                    selectedChannelNames = null
                    Toaster.show("已清除渠道筛选")
                } else { Toaster.show("当前无渠道筛选"); return }
            }
            "price" -> {
                if (viewModel.filterPrice != null) {
                    viewModel.filterPrice = null
                    Toaster.show("已清除下单金额筛选")
                } else { Toaster.show("当前无下单金额筛选"); return }
            }
            "receivedPrice" -> {
                if (viewModel.filterReceivedPrice != null) {
                    viewModel.filterReceivedPrice = null
                    Toaster.show("已清除实收金额筛选")
                } else { Toaster.show("当前无实收金额筛选"); return }
            }
        }
        // The type strings must match those passed from setupFilterListeners; an unknown type
        // matches no branch and still recolors the cell and refetches.
        view?.setTextColor(getColor(R.color.black))
        applyFilterAndRefresh()

    }

    /**
     * Every filter change goes through here, so filtered results always start from the first page
     * rather than from wherever paging had reached.
     */
    fun applyFilterAndRefresh() {
        viewModel.page = 1
        viewModel.fetchOrderList()
    }
    /**
     * Scrolls the date wheels to the stored filter date when one is set. An eight-digit value is
     * read as year from characters 0 to 4, month from 4 to 6 and day from 6 to 8; the dashed form
     * skips the dashes with 5 to 7 and 8 to 10. Any other value, including no filter, leaves the
     * wheels where the dialog puts them.
     */
    private fun showDateFilter() {
        Calendar.getInstance(Locale.CHINA)
        val dialog = DateFilterDialog.Builder(context)

        val currentFilter = viewModel.filterDate ?: ""
        when {
            // matches requires the whole string to fit, so a value with extra characters falls
            // through to the next case or to none.
            Regex("\\d{8}").matches(currentFilter) -> {
                dialog.scrollToYear(currentFilter.substring(0, 4).toInt())
                dialog.scrollToMonth(currentFilter.substring(4, 6).toInt())
                dialog.scrollToDay(currentFilter.substring(6, 8).toInt())
            }
            Regex("\\d{4}-\\d{2}-\\d{2}").matches(currentFilter) -> {
                dialog.scrollToYear(currentFilter.substring(0, 4).toInt())
                dialog.scrollToMonth(currentFilter.substring(5, 7).toInt())
                dialog.scrollToDay(currentFilter.substring(8, 10).toInt())
            }
        }

        dialog.listener = object : DateFilterDialog.OnDateSelectedListener {}
        dialog.activityRef = this
        dialog.show()
    }

    /**
     * The amount is kept as trimmed text, not parsed; a blank entry clears the filter to null, the
     * same state clearFilter checks.
     */
    private fun showPriceFilter() {
        val builder = InputDialog.Builder(context)
        builder.getInputView()?.setHint("请输入下单金额")
        builder.setText(viewModel.filterPrice ?: "")
        builder.listener = object : OnInputListener {
            override fun onConfirm(dialog: BaseDialog, input: String) {
                val value = input.trim()
                viewModel.filterPrice = if (value.isEmpty()) null else value
                applyFilterAndRefresh()
                orderPriceView?.setTextColor(if (value.isEmpty()) getColor(R.color.black)
                else Color.parseColor("#00B9FF"))
                if (value.isNotEmpty()) Toaster.show("已筛选下单金额：$value")
            }
        }
        builder.show()
    }

    /**
     * Same flow as the order amount filter, applied to the received amount field and its header
     * cell.
     */
    private fun showReceivedPriceFilter() {
        val builder = InputDialog.Builder(context)
        builder.getInputView()?.setHint("请输入实收金额")
        builder.setText(viewModel.filterReceivedPrice ?: "")
        builder.listener = object : OnInputListener {
            override fun onConfirm(dialog: BaseDialog, input: String) {
                val value = input.trim()
                viewModel.filterReceivedPrice = if (value.isEmpty()) null else value
                applyFilterAndRefresh()
                orderReceivedPriceView?.setTextColor(if (value.isEmpty()) getColor(R.color.black)
                else Color.parseColor("#00B9FF"))
                if (value.isNotEmpty()) Toaster.show("已筛选实收金额：$value")
            }
        }
        builder.show()
    }


    /**
     * Maps the view model's loading state onto the refresh layout and the status layout. LOADING
     * changes nothing, so the current rows stay visible while a request runs.
     */
    private fun handleRequestState(state: OrderDetailViewModel.OrderDetailState) {
        when (state) {
            OrderDetailViewModel.OrderDetailState.LOADING -> {
            }
            OrderDetailViewModel.OrderDetailState.SUCCESS -> {
                // Resetting the no-more-data flag here turns load-more back on after an earlier
                // page had reached the end.
                refreshLayout?.setNoMoreData(false)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore(true)
                showComplete()
            }
            OrderDetailViewModel.OrderDetailState.EMPTY -> {
                // The adapter's items are cleared directly so an empty result does not leave the
                // rows of an earlier query on screen.
                adapter?.let { it.items.clear(); it.notifyDataSetChanged() }
                showEmpty()
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore(true)
            }
            OrderDetailViewModel.OrderDetailState.NO_MORE_DATA -> {
                // This state ends paging but does not call showComplete, so the status layout
                // keeps whatever it last showed.
                refreshLayout?.setNoMoreData(true)
                refreshLayout?.finishRefresh()
                refreshLayout?.finishLoadMore(true)
            }
            OrderDetailViewModel.OrderDetailState.ERROR -> {
                Toaster.show("请求失败，请重试")
                // Ends the refresh at once and as failed, so the header does not keep spinning.
                refreshLayout?.finishRefresh(0, false, null)
                refreshLayout?.finishLoadMore(false)
                showError(object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        // Retry refetches with the current page number, so a failed load-more
                        // retries the page it had already moved to.
                        viewModel.fetchOrderList()
                    }
                })
            }
        }
    }

    @SingleClick
    private fun submitOrder() {
        // The verification request carries no fields; its data is a list of orders that failed,
        // where null or empty means everything passed.
        EasyHttp.post(this).api(VerifyOrderApi())
            .request(object : HttpCallbackProxy<HttpData<ArrayList<VerifyOrderApi.ErrorOrderBean>>>(this) {
                override fun onHttpSuccess(result: HttpData<ArrayList<VerifyOrderApi.ErrorOrderBean>>) {
                    val list = result.getData()
                    // A role 4 user with failures gets the list of failed orders and nothing else;
                    // every other case gets a message dialog whose title depends on whether the
                    // list is empty.
                    if (MmkvStore.getInt("userRole") == 4) {
                        if (list != null && list.isNotEmpty()) {
                            val errorDialog = OrderErrorDialog.Builder(context)
                            errorDialog.adapter.setData(list)
                            errorDialog.show()
                            return
                        }
                    }
                    val messageDialog = MessageDialog.Builder(context)
                    messageDialog.setTitle(if (list != null && list.isNotEmpty()) "核验失败" else "核验成功")
                    messageDialog.setConfirm(getString(R.string.common_confirm))
                    messageDialog.setCancel(null)
                    // The button is locked only when a successful result is confirmed: it is
                    // disabled and relabelled until the next verify emission re-enables it.
                    messageDialog.listener = object : ConfirmListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            if (list == null || list.isEmpty()) {
                                submitView?.setTextColor(getColor(R.color.black))
                                submitView?.isEnabled = false
                                submitView?.text = "已通过核验"
                                submitView?.shapeDrawableBuilder?.solidColor = Color.parseColor("#F6FF00")
                                submitView?.shapeDrawableBuilder?.gradientColors = null
                                submitView?.shapeDrawableBuilder?.intoBackground()
                            }
                            dialog.dismiss()
                        }
                    }
                    messageDialog.show()
                }
            })
    }

    internal fun deleteOrder(bean: OrderListApi.OrderInfo) {
        // The row's order is the one captured when the dialog opened, whatever the list shows now.
        val api = DeleteOrderApi()
        api.id = bean.id
        EasyHttp.post(this)
            .api(api)
            .request(object : HttpCallbackProxy<HttpData<Void?>>(this) {
                override fun onHttpSuccess(result: HttpData<Void?>) {
                    // On success the order's row, found again by id, is removed locally instead of
                    // reloading the page.
                    adapter?.let {
                        val position = it.items.indexOfFirst { row -> row.id == bean.id }
                        // If the row is no longer in the list, for example after a refresh
                        // replaced the rows, nothing is removed; since let is inline this return
                        // leaves onHttpSuccess.
                        if (position < 0) return
                        it.items.removeAt(position)
                        it.notifyItemRemoved(position)
                    }
                }
            })
    }

}
