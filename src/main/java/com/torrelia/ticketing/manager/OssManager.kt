/*
 * Uploads a local file to an OSS bucket asynchronously and passes the outcome to a caller-supplied
 * UploadCallback. The object key is built from the folder, the current date and the stored userId.
 * The client is created on the first upload and reused afterwards. Progress goes through
 * CallbackBridge, while success and failure are forwarded unchanged from the SDK callback.
 */
package com.torrelia.ticketing.manager

import app.bridge.CallbackBridge
import factory.OssClientFactory
import app.util.getString

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

import java.util.Calendar
import java.util.Locale

object OssManager {

    private val ossClient = lazy(OssClientFactory(5))

    fun upload(fileName: String, localFilePath: String, folder: String, callback: UploadCallback): OSSAsyncTask<PutObjectResult> {
        val calendar = Calendar.getInstance(Locale.CHINA)
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so January reads as 0 and becomes 1; no zero padding is
        // added, so the key holds 3 rather than 03.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val userId = getString("userId")

        // Object key: folder/year/month/day/userId/fileName
        val objectKey = "$folder/$year/$month/$day/$userId" + "/${fileName}"

        val put = PutObjectRequest(
            "example-uploads",
            objectKey,
            localFilePath
        )

        put.progressCallback = CallbackBridge(callback)

        // The returned task lets callers cancel the upload or wait for it to finish.
        return ossClient.value.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    callback.onFailure(request, clientException, serviceException)
                }

                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    callback.onSuccess(request, result)
                }
            }
        )
    }

    interface UploadCallback {

        fun onSuccess(request: PutObjectRequest, result: PutObjectResult)

        fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?)

        fun onProgress(request: PutObjectRequest) {}
    }
}
