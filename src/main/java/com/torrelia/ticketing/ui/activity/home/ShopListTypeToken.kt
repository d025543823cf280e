/*
 * Captures the full generic list type so Gson can deserialize ShopBean lists.
 */
package com.torrelia.ticketing.ui.activity.home

import com.google.gson.reflect.TypeToken
import com.torrelia.ticketing.http.api.ShopApi

class ShopListTypeToken : TypeToken<ArrayList<ShopApi.ShopBean>>()
