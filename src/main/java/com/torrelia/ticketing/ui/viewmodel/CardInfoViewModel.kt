package com.torrelia.ticketing.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bridge.HttpRequest
import com.torrelia.ticketing.app.AppViewModel
import com.torrelia.ticketing.http.api.CardInfoApi
import com.torrelia.ticketing.http.model.HttpData

/**
 * The card holders whose phone contains the searched text, read page by page (15 a page, from
 * page 1). Page 1 replaces the list; a later page is added to it.
 */
class CardInfoViewModel : AppViewModel() {

    enum class RequestState { LOADING, SUCCESS, EMPTY, NO_MORE_DATA, ERROR }

    private val _cardInfoList = MutableLiveData<MutableList<CardInfoApi.CardInfo>>()
    val cardInfoList: LiveData<MutableList<CardInfoApi.CardInfo>> = _cardInfoList

    private val _requestState = MutableLiveData<RequestState>()
    val requestState: LiveData<RequestState> = _requestState

    /** The page the next search asks for. */
    var page = 1

    fun searchCardInfo(keyword: String) {
        val requestPage = page
        _requestState.value = RequestState.LOADING
        HttpRequest(this)
            .api(CardInfoApi().apply {
                setPage(requestPage)
                setPhone(keyword)
            })
            .request(object : AppHttpListener<HttpData<ArrayList<CardInfoApi.CardInfo>>>() {
                override fun onHttpSuccess(result: HttpData<ArrayList<CardInfoApi.CardInfo>>) {
                    val rows = result.data ?: ArrayList()
                    if (rows.isEmpty()) {
                        if (requestPage == 1) {
                            _cardInfoList.value = ArrayList()
                            _requestState.value = RequestState.EMPTY
                        } else {
                            // The page after the last one stays the next to ask for.
                            page = requestPage - 1
                            _requestState.value = RequestState.NO_MORE_DATA
                        }
                        return
                    }
                    val list = if (requestPage == 1) ArrayList() else ArrayList(_cardInfoList.value ?: ArrayList())
                    list.addAll(rows)
                    _cardInfoList.value = list
                    _requestState.value = RequestState.SUCCESS
                    if (rows.size < PAGE_SIZE) {
                        _requestState.value = RequestState.NO_MORE_DATA
                    }
                }

                override fun onHttpFail(throwable: Throwable) {
                    // A failed later page is asked for again by the next load.
                    if (requestPage > 1) {
                        page = requestPage - 1
                    }
                    _requestState.value = RequestState.ERROR
                }
            })
    }

    /** An emptied search box lists every card again from the first page. */
    fun clearSearch() {
        page = 1
        searchCardInfo("")
    }

    companion object {
        private const val PAGE_SIZE = 15
    }
}
