package com.torrelia.ticketing.ui.viewmodel

import com.google.gson.reflect.TypeToken
import com.torrelia.ticketing.http.api.OrderDetailApi

/**
 * Gson 解析 ArrayList<GroupBean> 所用的 TypeToken
 */
class GroupListTypeToken : TypeToken<ArrayList<OrderDetailApi.GroupBean>>()
