/*
 * Supplies the OSS SDK with temporary STS credentials by running the OssInfoApi request and
 * copying accessKeyId, accessKeySecret, securityToken and expiration into an OSSFederationToken.
 * Before the request, the device's Android ID is stored as the UUID header on the HttpConfig
 * instance. A nonzero response code, missing data or any thrown exception all yield null.
 */
package com.torrelia.ticketing.manager

import android.provider.Settings
import android.util.Log

import app.bridge.HttpRequest

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.torrelia.ticketing.app.AppApplication
import com.torrelia.ticketing.http.api.OssInfoApi

import config.HttpConfig
import lifecycle.AppContextHolder

class FederationCredentialProvider : OSSFederationCredentialProvider() {

    override fun getFederationToken(): OSSFederationToken? {
        try {
            val httpConfig = HttpConfig.getInstance()
            val androidId = Settings.System.getString(
                AppApplication.appContext?.applicationContext?.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // Send the device id as the UUID header
            if (androidId != null) {
                // The header goes into the headers map of the instance from getInstance, so it
                // stays set after this call returns.
                httpConfig.headers["UUID"] = androidId
            }
            val apiRequest = HttpRequest(AppContextHolder.INSTANCE)
            apiRequest.setApi(OssInfoApi())
            val response = apiRequest.execute(TokenDataCallback())

            return if (response.code == 0 && response.data != null) {
                val stsInfo = response.data
                OSSFederationToken(
                    stsInfo?.accessKeyId,
                    stsInfo?.accessKeySecret,
                    stsInfo?.securityToken,
                    stsInfo?.expiration
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("OssManager", "STS Token 获取失败: ${e.message}")
            e.printStackTrace()
            return null
        }
    }

}
