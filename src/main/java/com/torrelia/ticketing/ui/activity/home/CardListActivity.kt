/*
 * Shows a paged, searchable list of card info that the view model fills and the screen only
 * renders. The view model's cardInfoList feeds the adapter, and its requestState decides how the
 * refresh layout finishes and which status view is shown. Typing in the search box, pulling to
 * refresh and loading more each set the view model's page before calling searchCardInfo, so page
 * and keyword live in the view model and are shared by all three paths. initData starts with an
 * empty keyword, and a blank search box calls clearSearch instead of searching.
 */
package com.torrelia.ticketing.ui.activity.home

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import action.StatusAction
import app.order.ui.CardInfoAdapter as CardListAdapter
import view.findActivityView as bindView
import app.res.LayoutRes
import app.res.ViewIds
import com.hjq.toast.Toaster
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.ui.viewmodel.CardInfoViewModel
import com.torrelia.ticketing.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 卡详情列表页面
 */
class CardListActivity : AppActivity(), StatusAction {

    /**
     * Views come from the bindView delegate as nullable values, so each use below goes through a
     * safe call and a missing view is skipped.
     */
    private val refreshLayout: SmartRefreshLayout? by bindView(ViewIds.srl_card)
    private val recyclerView: RecyclerView? by bindView(ViewIds.rv_card_info)
    /**
     * Holds page, cardInfoList and requestState, which every search path here reads or changes.
     */
    private val viewModel: CardInfoViewModel by viewModels()
    private val searchHandler = Handler(Looper.getMainLooper())

    /**
     * Created only when the RecyclerView is found; if it stays null, list updates and the EMPTY
     * clearing are dropped.
     */
    private var adapter: CardListAdapter? = null

    private val searchView: AppCompatEditText? by bindView(ViewIds.et_card_search)
    private val statusLayout: StatusLayout? by bindView(ViewIds.sl_card_list)

    override fun acquireStatusLayout(): StatusLayout? = statusLayout

    override fun getLayoutId(): Int = LayoutRes.card_list_activity

    override fun initView() {
        viewModel.cardInfoList.observe(this) { data ->
            adapter?.setData(data)
        }
        viewModel.requestState.observe(this) { state ->
            handleRequestState(state)
        }

        recyclerView?.let {
            adapter = CardListAdapter(context)
            it.adapter = adapter
        }

        // 增加搜索框监听
        initSearchListener()

        refreshLayout?.let {
            it.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(layout: RefreshLayout) {
                    // Refresh restarts at page 1, and load more increments first, so after page 1
                    // has loaded the next request asks for page 2.
                    viewModel.page = 1
                    // The current box text is read again, so paging stays within the shown
                    // keyword; unlike afterTextChanged, this text is not trimmed.
                    viewModel.searchCardInfo(searchView?.text.toString())
                }

                override fun onLoadMore(layout: RefreshLayout) {
                    viewModel.page++
                    viewModel.searchCardInfo(searchView?.text.toString())
                }
            })
        }
    }

    /**
     * 处理请求状态
     */
    private fun handleRequestState(state:CardInfoViewModel.RequestState){
        when(state){
            CardInfoViewModel.RequestState.LOADING ->{
                // 加载中无需处理
            }
            CardInfoViewModel.RequestState.SUCCESS -> {
                refreshLayout?.let {
                    // Clearing the no-more flag re-enables load more after an earlier
                    // NO_MORE_DATA, for example when a new keyword returns results again.
                    it.setNoMoreData(false)
                    it.finishRefresh()
                    it.finishLoadMore(true)
                }
                showComplete()
            }
            CardInfoViewModel.RequestState.EMPTY -> {
                // Rows are cleared on the adapter directly, so results from an earlier keyword do
                // not stay behind the empty view.
                adapter?.items?.clear()
                adapter?.notifyDataSetChanged()
                showEmpty()

                refreshLayout?.let {
                    it.finishRefresh()
                    it.finishLoadMore(true)
                }
            }
            CardInfoViewModel.RequestState.NO_MORE_DATA -> {
                refreshLayout?.let {
                    // Only the footer state changes here and the status layout is untouched, so
                    // the rows already loaded stay visible.
                    it.setNoMoreData(true)
                    it.finishRefresh()
                    it.finishLoadMore(true)
                }
            }
            CardInfoViewModel.RequestState.ERROR -> {
                Toaster.show("请求失败，请重试")
                refreshLayout?.let {
                    // Both animations end as failures (no delay, no-more state left unchanged), so
                    // the user can pull or scroll to try again.
                    it.finishRefresh(0, false, null)
                    it.finishLoadMore(false)
                }
            }
        }
    }


    /**
     * 初始化搜索框监听器
     */
    private fun initSearchListener() {
        searchView?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count:Int, after:Int){}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before:Int, count:Int){}
            override fun afterTextChanged(editable: Editable?){
                searchHandler.removeCallbacksAndMessages(null)
                // A null editable becomes "", and surrounding spaces are dropped, so "  " counts
                // as blank.
                val keyword = editable?.toString()?.trim()?:""

                if(keyword.isBlank()){
                    // A blank keyword resets through the view model rather than sending a search.
                    viewModel.clearSearch()
                } else {
                    viewModel.page = 1
                    viewModel.searchCardInfo(keyword)
                }
            }
        })
    }

    /**
     * 初始化
     */
    override fun initData(){
        // The first load uses an empty keyword, the same value a refresh sends when the box is
        // empty.
        viewModel.searchCardInfo("")
    }

}
