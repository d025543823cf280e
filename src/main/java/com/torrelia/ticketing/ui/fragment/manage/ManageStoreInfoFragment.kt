/*
 * Shows two store-info cards whose lists come from the view model's LiveData. The first load and
 * each pull-to-refresh both call fetchStoreInfo twice, once with false and once with true. A
 * refresh-complete event collapses the pull-to-refresh spinner. Tapping a store in either card
 * opens a StoreProductDialog listing that store's item list.
 */
package com.torrelia.ticketing.ui.fragment.manage

import androidx.fragment.app.viewModels
import com.torrelia.ticketing.app.AppFragment
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.ui.dialog.StoreProductDialog
import com.torrelia.ticketing.ui.viewmodel.ManageStoreInfoViewModel
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import view.findFragmentView as bindView
import com.torrelia.ticketing.R
import action.StatusAction

class ManageStoreInfoFragment : AppFragment<AppActivity>(), StatusAction {
    private val viewModel: ManageStoreInfoViewModel by viewModels()

    private val srlStoreInfo: SmartRefreshLayout? by bindView(R.id.srl_store_info)
    private val statusLayout: StatusLayout? by bindView(R.id.sl_store_info)
    private val cardSelfStore: StoreInfoCardView? by bindView(R.id.cardSelfStore)
    private val cardJointStore: StoreInfoCardView? by bindView(R.id.cardJointStore)


    override fun getLayoutId(): Int = R.layout.manage_store_info_fragment

    override fun initView() {
        // 设置标题
        cardSelfStore?.titleView?.text = "自营店铺信息"
        cardJointStore?.titleView?.text = "联营店铺信息"

        // 初始化下拉刷新
        srlStoreInfo?.setOnRefreshListener {
            // 下拉刷新时拉取所有数据
            requestAllData()
        }

        // Each tap builds a new dialog. When the store's item is null, the dialog is shown without
        // any data set on its adapter.
        cardSelfStore?.onStoreClick = { storeData ->
            // 点击自营店铺，弹出商品列表
            val dialogBuilder = StoreProductDialog.Builder(requireContext())
            // 将店铺对应的商品列表传入 Adapter
            storeData.item?.let {
                // toMutableList always creates a new list, so the adapter gets its own mutable
                // copy rather than the store's list.
                dialogBuilder.adapter.setData(it.toMutableList())
            }
            dialogBuilder.show()
        }

        cardJointStore?.onStoreClick = { storeData ->
            // 点击联营店铺，弹出商品列表
            val dialogBuilder = StoreProductDialog.Builder(requireContext())
            // 将店铺对应的商品列表传入 Adapter
            storeData.item?.let {
                dialogBuilder.adapter.setData(it.toMutableList())
            }
            dialogBuilder.show()
        }
    }

    override fun initData() {
        // 1. 初始化并监听状态变化
        initObservers()

        // 2. 首次进入界面时请求数据 (同时拉取自营和联营)
        requestAllData()
    }

    /**
     * 监听 ViewModel 中的 LiveData 变化
     */
    private fun initObservers() {
        // 监听自营店铺
        viewModel.selfStoreData.observe(viewLifecycleOwner) { data ->
            // data 为 null 时不更新
            data?.let {
                // Null emissions are skipped, so the card keeps the list it last showed.
                cardSelfStore?.adapter?.setData(it.toMutableList())
            }
        }

        // 监听联营店铺
        viewModel.jointStoreData.observe(viewLifecycleOwner) { data ->
            data?.let {
                cardJointStore?.adapter?.setData(it.toMutableList())
            }
        }

        // 监听刷新完成事件，用于收起下拉刷新
        viewModel.refreshCompleteEvent.observe(viewLifecycleOwner) {
            // Runs on every emission of the event, whichever of the two fetches produced it.
            srlStoreInfo?.finishRefresh()
        }
    }

    /**
     * 请求自营和联营店铺数据
     */
    private fun requestAllData() {
        viewModel.fetchStoreInfo(false)
        // The two requests run independently, and nothing here orders when they finish.
        viewModel.fetchStoreInfo(true)
    }

    override fun onHttpSuccess(data: Any, isRefresh: Boolean) {
        // Forwards to the single-argument overload, and isRefresh is dropped.
        onHttpSuccess(data)
    }

    override fun acquireStatusLayout(): StatusLayout? {
        // Returns null while the view binding yields no view.
        return statusLayout
    }

    companion object
}
