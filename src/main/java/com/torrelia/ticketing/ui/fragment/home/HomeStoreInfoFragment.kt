/*
 * Shows a store's products, ticket types and channels in three lists, each filled by its own
 * request. fetchAllData issues all three requests back to back on first data load, on each
 * activity resume, on pull-to-refresh and whenever the shared view model's shop becomes non-null.
 * A shared counter records successful responses: the content state and the end of the refresh wait
 * for three successes. Any single failure ends the refresh at once and shows an error state whose
 * retry reloads all three lists. Tapping a ticket or channel row opens its editor with the row as
 * JSON, a long press offers deletion, and the two create buttons open the same editors empty.
 */
package com.torrelia.ticketing.ui.fragment.home

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import action.StatusAction
import app.order.ui.StoreChannelAdapter
import app.order.ui.StoreInfoAdapter
import app.order.ui.StoreTicketInfoAdapter
import app.util.MmkvStore
import app.bridge.HttpRequest
import base.BaseAdapter
import base.BaseDialog
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.http.api.DeleteTicketAndChannelApi
import com.torrelia.ticketing.http.api.StoreChannelInfoApi
import com.torrelia.ticketing.http.api.StoreInfoApi
import com.torrelia.ticketing.http.api.StoreTicketInfoApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.activity.home.ChannelCreateActivity
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.activity.home.TicketCreateActivity
import com.torrelia.ticketing.ui.dialog.common.MessageDialog
import com.torrelia.ticketing.ui.viewmodel.HomeViewModel
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import listener.ConfirmListener
import view.findFragmentView

/**
 * acquireStatusLayout hands statusLayout to StatusAction, whose showComplete and showError are
 * what the request callbacks below switch between.
 */
class HomeStoreInfoFragment : AppFragment<HomeActivity>(), StatusAction {

    companion object {
    }

    /**
     * Scoped to the host activity rather than this fragment, so the shop it holds is shared, and
     * every non-null change of that shop triggers a reload here.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    /**
     * Each view below is nullable, and every use goes through ?., so a missing view makes the call
     * do nothing instead of throwing.
     */
    private val productRecyclerView: RecyclerView? by findFragmentView(R.id.rv_store_info_product)

    private val ticketRecyclerView: RecyclerView? by findFragmentView(R.id.rv_store_info_ticket)

    private val channelRecyclerView: RecyclerView? by findFragmentView(R.id.rv_store_info_channel)

    private val refreshLayout: SmartRefreshLayout? by findFragmentView(R.id.srl_store_info)

    private val statusLayout: StatusLayout? by findFragmentView(R.id.sl_store_info)

    override fun acquireStatusLayout(): StatusLayout? = statusLayout

    private val ticketCreateView: AppCompatTextView? by findFragmentView(R.id.btn_store_ticket_create)

    private val channelCreateView: AppCompatTextView? by findFragmentView(R.id.btn_store_channel_create)

    /**
     * Created in initView; until then they are null and setData, removal and lookups through them
     * are skipped.
     */
    private var channelAdapter: StoreChannelAdapter? = null
    private var ticketAdapter: StoreTicketInfoAdapter? = null
    private var productAdapter: StoreInfoAdapter? = null

    /**
     * Counts successful responses in the current round; fetchAllData sets it back to 0. Example:
     * products and tickets succeed, giving 1 then 2, and nothing happens; channels succeed, giving
     * 3, and the content is shown. A failed request never increments it.
     */
    private var completedRequestsCount = 0
    /**
     * Synchronized on the fragment, so the increment and the test run as one step even if
     * callbacks arrive on different threads.
     */
    @Synchronized
    private fun checkAllRequestsCompleted() {
        completedRequestsCount++
        if (completedRequestsCount >= 3) {
            showComplete()
            refreshLayout?.finishRefresh()
        }
    }

    /**
     * Does not touch the counter; the retry goes through fetchAllData, which resets it and
     * reissues all three requests, not just the one that failed.
     */
    @Synchronized
    private fun handleRequestError(throwable: Throwable) {
        refreshLayout?.finishRefresh()
        showError {
            fetchAllData()
        }
    }

    override fun getLayoutId(): Int = R.layout.home_store_info_fragment

    /**
     * pos is the row index from the long press. It is read again for the dialog title; after the
     * server confirms, the row to remove is found again by id.
     */
    private fun deleteTicketOrChannel(id: String, type: Int, pos: Int) { // 票种 0 渠道 1
        // Any type other than 0 is treated as a channel in the message, the title and the local
        // removal.
        MessageDialog.Builder(attachActivity!!).apply {
            setMessage("确定要删除该${if (type == 0) "票种" else "渠道"}？")
            setTitle(
                if (type == 0) {
                    ticketAdapter?.dataList?.get(pos)?.name.toString()
                } else {
                    channelAdapter?.dataList?.get(pos)?.name.toString()
                }
            )
            setConfirm(getString(R.string.common_confirm))
            setCancel(getString(R.string.common_cancel))
            listener = object : ConfirmListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // The delete request is bound to the activity, while the list requests below
                    // are bound to the fragment.
                    val request = HttpRequest(attachActivity!!)
                    request.api(DeleteTicketAndChannelApi(type).apply {
                        this.id = id
                    })
                    request.request(object : HttpCallbackProxy<HttpData<Void>>(attachActivity!!) {
                        // Only success is handled here, and the row, found again by id as the list
                        // may have reloaded since the dialog opened, is removed locally without
                        // reloading the list.
                        override fun onHttpSuccess(result: HttpData<Void>) {
                            if (type == 0) {
                                ticketAdapter?.let {
                                    val index = it.dataList.indexOfFirst { row -> row.id == id }
                                    // let is inline, so this return leaves onHttpSuccess itself; a
                                    // missing id (for example, already gone after a reload) leaves
                                    // the list untouched.
                                    if (index < 0) return
                                    it.dataList.removeAt(index)
                                    // Removes only that row from the view; rows after it shift up
                                    // by one position without a full rebind.
                                    it.notifyItemRemoved(index)
                                }
                            } else {
                                channelAdapter?.let {
                                    val index = it.dataList.indexOfFirst { row -> row.id == id }
                                    if (index < 0) return
                                    it.dataList.removeAt(index)
                                    it.notifyItemRemoved(index)
                                }
                            }
                        }

                    })
                }

                // Cancelling sends no request and leaves the list as it is.
                override fun onCancel(dialog: BaseDialog) {}
            }
        }.show()
    }

    override fun initView() {
        // Read once per initView and captured by every listener below, so a role change takes
        // effect only when the view is built again.
        val userRole = MmkvStore.getInt("userRole")
        productAdapter = StoreInfoAdapter(attachActivity!!)
        productRecyclerView?.adapter = productAdapter

        ticketAdapter = StoreTicketInfoAdapter(attachActivity!!)
        ticketAdapter?.setOnItemClickListener { recyclerView, itemView, position ->
            val item = ticketAdapter?.dataList?.get(position)
            if (item != null) {
                val json = GsonFactory.getSingletonGson().toJson(item)
                // isEdit is true exactly when the role is not 2 and the row was not created by
                // this user, the same case in which a long press refuses deletion.
                val isEdit = userRole != 2 && !item.isMyCreate
                attachActivity?.let {
                    TicketCreateActivity.start(it, json, isEdit)
                }
            }
        }
        ticketAdapter?.let {
            // The guard enforces an order: the long-press listener must be set before the adapter
            // is attached to its RecyclerView (the attach happens at 169).
            if (it.recyclerView != null) {
                throw IllegalStateException("You must set the listener before RecyclerView.setAdapter()")
            }
            it.itemLongClickListener = BaseAdapter.OnItemLongClickListener { recyclerView, itemView, position ->
                val item = ticketAdapter?.dataList?.get(position)
                if (item != null) {
                    if (userRole != 2 && !item.isMyCreate) {
                        Toaster.show("只能删除自己创建的")
                    } else {
                        // The id is used for the server call and the later removal; position is
                        // used only to read the dialog title.
                        deleteTicketOrChannel(item.id, 0, position)
                    }
                }
                // Consumed, so the press does not also open the row as a tap.
                true
            }
        }
        ticketRecyclerView?.adapter = ticketAdapter

        channelAdapter = StoreChannelAdapter(attachActivity!!)
        channelAdapter?.setOnItemClickListener { recyclerView, itemView, position ->
            val item = channelAdapter?.dataList?.get(position)
            if (item != null) {
                val json = GsonFactory.getSingletonGson().toJson(item)
                val isEdit = userRole != 2 && !item.isMyCreate
                attachActivity?.let {
                    ChannelCreateActivity.start(it, json, isEdit)
                }
            }
        }
        channelAdapter?.let {
            if (it.recyclerView != null) {
                throw IllegalStateException("You must set the listener before RecyclerView.setAdapter()")
            }
            it.itemLongClickListener = BaseAdapter.OnItemLongClickListener { recyclerView, itemView, position ->
                val item = channelAdapter?.dataList?.get(position)
                if (item != null) {
                    if (userRole != 2 && !item.isMyCreate) {
                        Toaster.show("只能删除自己创建的")
                    } else {
                        deleteTicketOrChannel(item.id, 1, position)
                    }
                }
                // Consumed, as with ticket rows.
                true
            }
        }
        channelRecyclerView?.adapter = channelAdapter

        // The spinner is stopped by checkAllRequestsCompleted after three successes or by
        // handleRequestError on the first failure.
        refreshLayout?.setOnRefreshListener {
            fetchAllData()
        }

        setOnClickListener(
            ticketCreateView,
            channelCreateView
        )
    }

    override fun initData() {
        fetchAllData()

        // Only non-null shop values reload; a null shop is ignored.
        viewModel.shop.observe(this) {
            it?.let {
                fetchAllData()
            }
        }
    }

    override fun onActivityResume(attachActivity: HomeActivity) {
        super.onActivityResume(attachActivity)
        // Runs on every resume of the host, so together with initData and the shop observer one
        // start can issue more than one round of requests.
        fetchAllData()
    }

    private fun fetchAllData() {
        // Must come before the requests; without it a second round would start at 3 and show
        // content after its first success (3 + 1 >= 3).
        completedRequestsCount = 0
        getStoreProducts()
        getStoreTickets()
        getStoreChannels()
    }

    private fun getStoreProducts() {
        val request = HttpRequest(this)
        request.api(StoreInfoApi())
        request.request(object : HttpCallbackProxy<HttpData<StoreInfoApi.Bean>>(this) {

            override fun onHttpFail(throwable: Throwable) {
                super.onHttpFail(throwable)
                handleRequestError(throwable)
            }

            override fun onHttpSuccess(result: HttpData<StoreInfoApi.Bean>) {
                // A response with null data leaves the list unchanged but still counts as a
                // success below.
                result.data?.let {
                    productAdapter?.setData(it.contentList)
                }
                checkAllRequestsCompleted()
            }
        })
    }

    private fun getStoreTickets() {
        val request = HttpRequest(this)
        request.api(StoreTicketInfoApi())
        request.request(object :
            HttpCallbackProxy<HttpData<StoreTicketInfoApi.Bean>>(this) {
            override fun onHttpFail(throwable: Throwable) {
                super.onHttpFail(throwable)
                handleRequestError(throwable)
            }

            override fun onHttpSuccess(result: HttpData<StoreTicketInfoApi.Bean>) {
                result.data?.let {
                    // The ticket list is replaced as a whole with the new list.
                    ticketAdapter?.setData(it.list)
                }
                checkAllRequestsCompleted()
            }
        })
    }

    private fun getStoreChannels() {
        val request = HttpRequest(this)
        request.api(StoreChannelInfoApi())
        request.request(object :
            HttpCallbackProxy<HttpData<StoreChannelInfoApi.Bean>>(this) {
            override fun onHttpFail(throwable: Throwable) {
                super.onHttpFail(throwable)
                handleRequestError(throwable)
            }

            override fun onHttpSuccess(result: HttpData<StoreChannelInfoApi.Bean>) {
                result.data?.let {
                    // Same pattern as tickets: a null data keeps the old channel rows.
                    channelAdapter?.setData(it.list)
                }
                checkAllRequestsCompleted()
            }
        })
    }

    @SingleClick
    override fun onClick(view: View) {
        // A null JSON and isEdit false open the editor for a new item rather than an existing row.
        if (view == ticketCreateView) {
            attachActivity?.let {
                TicketCreateActivity.start(it, null, false)
            }
        }
        if (view == channelCreateView) {
            attachActivity?.let {
                ChannelCreateActivity.start(it, null, false)
            }
        }
    }

}
