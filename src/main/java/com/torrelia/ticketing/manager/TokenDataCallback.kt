/*
 * Fixes the OSS token request's response type to HttpData of OssInfoApi.Bean.
 */
package com.torrelia.ticketing.manager

import app.store.TypedHttpCallback
import com.torrelia.ticketing.http.api.OssInfoApi
import com.torrelia.ticketing.http.model.HttpData

class TokenDataCallback : TypedHttpCallback<HttpData<OssInfoApi.Bean>>()
