package com.torrelia.ticketing.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torrelia.ticketing.app.AppViewModel;
import com.torrelia.ticketing.http.api.OrderListApi;
import com.torrelia.ticketing.http.api.ShopChannelApi;
import com.torrelia.ticketing.http.api.ShopUserApi;
import com.torrelia.ticketing.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

import app.bridge.HttpRequest;

/**
 * The shop's order list (or times-card order list) of OrderDetailActivity, page by page, with its
 * totals and verification state, and the channels and creators its header filters choose from.
 * The filters are sent with every page; a null filter is left out.
 */
public class OrderDetailViewModel extends AppViewModel {

    public enum OrderDetailState { LOADING, SUCCESS, EMPTY, NO_MORE_DATA, ERROR }

    private boolean card;
    /** The page the next fetchOrderList asks for, counted from 1. */
    private int page = 1;

    private String filterChannelNames;
    private String filterCreateUserIds;
    private String filterDate;
    private String filterPrice;
    private String filterReceivedPrice;

    private final MutableLiveData<Boolean> verify = new MutableLiveData<>();
    private final MutableLiveData<String> totalContent = new MutableLiveData<>();
    private final MutableLiveData<List<OrderListApi.OrderInfo>> orderList = new MutableLiveData<>();
    private final MutableLiveData<OrderDetailState> requestState = new MutableLiveData<>();
    private final MutableLiveData<List<ShopChannelApi.Bean>> channelList = new MutableLiveData<>();
    private final MutableLiveData<List<ShopUserApi.Bean>> userList = new MutableLiveData<>();

    /** The rows shown so far; a later page is appended to them. */
    private List<OrderListApi.OrderInfo> rows = new ArrayList<>();

    public boolean isCard() {
        return card;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFilterChannelNames() {
        return filterChannelNames;
    }

    public void setFilterChannelNames(String filterChannelNames) {
        this.filterChannelNames = filterChannelNames;
    }

    public String getFilterCreateUserIds() {
        return filterCreateUserIds;
    }

    public void setFilterCreateUserIds(String filterCreateUserIds) {
        this.filterCreateUserIds = filterCreateUserIds;
    }

    /** yyyy-MM-dd, or null for every day. */
    public String getFilterDate() {
        return filterDate;
    }

    public void setFilterDate(String filterDate) {
        this.filterDate = filterDate;
    }

    public String getFilterPrice() {
        return filterPrice;
    }

    public void setFilterPrice(String filterPrice) {
        this.filterPrice = filterPrice;
    }

    public String getFilterReceivedPrice() {
        return filterReceivedPrice;
    }

    public void setFilterReceivedPrice(String filterReceivedPrice) {
        this.filterReceivedPrice = filterReceivedPrice;
    }

    /** True when every listed order has already been verified. */
    public LiveData<Boolean> getVerify() {
        return verify;
    }

    /** The totals line under the list. */
    public LiveData<String> getTotalContent() {
        return totalContent;
    }

    public LiveData<List<OrderListApi.OrderInfo>> getOrderList() {
        return orderList;
    }

    public LiveData<OrderDetailState> getRequestState() {
        return requestState;
    }

    public LiveData<List<ShopChannelApi.Bean>> getChannelList() {
        return channelList;
    }

    public LiveData<List<ShopUserApi.Bean>> getUserList() {
        return userList;
    }

    /**
     * Loads page {@link #getPage()}: page 1 replaces the list, a later page is appended. A page
     * with no rows ends the list (EMPTY when it is the first).
     */
    public void fetchOrderList() {
        final int requestPage = page;
        OrderListApi api = new OrderListApi(card);
        api.setPage(requestPage);
        if (filterDate != null) {
            api.setDate(filterDate);
        }
        if (filterPrice != null) {
            api.setPrice(filterPrice);
        }
        if (filterReceivedPrice != null) {
            api.setReceivedPrice(filterReceivedPrice);
        }
        if (filterCreateUserIds != null) {
            api.setCreateUserIds(filterCreateUserIds);
        }
        if (filterChannelNames != null) {
            api.setChannelNames(filterChannelNames);
        }
        requestState.setValue(OrderDetailState.LOADING);
        new HttpRequest(this).api(api).request(new AppHttpListener<HttpData<OrderListApi.Bean>>() {

            @Override
            public void onHttpSuccess(HttpData<OrderListApi.Bean> result) {
                OrderListApi.Bean bean = result.getData();
                List<OrderListApi.OrderInfo> list = bean == null || bean.getList() == null
                        ? new ArrayList<>() : bean.getList();
                if (bean != null) {
                    verify.setValue(bean.isVerify());
                    totalContent.setValue("产品数：" + bean.getProductCount() + "    下单金额：￥" + bean.getPriceSum()
                            + "    实收金额：￥" + bean.getPriceSumTwo());
                }
                if (requestPage == 1) {
                    rows = new ArrayList<>(list);
                    if (list.isEmpty()) {
                        requestState.setValue(OrderDetailState.EMPTY);
                        return;
                    }
                    orderList.setValue(rows);
                    requestState.setValue(OrderDetailState.SUCCESS);
                } else if (list.isEmpty()) {
                    requestState.setValue(OrderDetailState.NO_MORE_DATA);
                } else {
                    rows.addAll(list);
                    orderList.setValue(rows);
                    requestState.setValue(OrderDetailState.SUCCESS);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                requestState.setValue(OrderDetailState.ERROR);
            }
        });
    }

    /** The shop's channels, for the channel filter. */
    public void fetchChannels() {
        new HttpRequest(this).api(new ShopChannelApi()).request(new AppHttpListener<HttpData<List<ShopChannelApi.Bean>>>() {

            @Override
            public void onHttpSuccess(HttpData<List<ShopChannelApi.Bean>> result) {
                if (result.getData() != null) {
                    channelList.setValue(result.getData());
                }
            }
        });
    }

    public void fetchUsers() {
        fetchUsers(null);
    }

    /** The shop's staff, for the creator filter; with a date, only those who entered orders that day. */
    public void fetchUsers(String date) {
        ShopUserApi api = new ShopUserApi();
        api.setDate(date);
        new HttpRequest(this).api(api).request(new AppHttpListener<HttpData<List<ShopUserApi.Bean>>>() {

            @Override
            public void onHttpSuccess(HttpData<List<ShopUserApi.Bean>> result) {
                if (result.getData() != null) {
                    userList.setValue(result.getData());
                }
            }
        });
    }
}
