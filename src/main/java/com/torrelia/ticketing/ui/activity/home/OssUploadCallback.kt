/*
 * Bridges OSS upload callbacks into a suspended coroutine. Success resumes it with an address
 * built from the request's object key under a fixed base. Failure resumes it with a
 * RuntimeException whose message takes the client error first, then the service error, then a
 * fixed fallback text. Progress events are ignored.
 */
package com.torrelia.ticketing.ui.activity.home

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.torrelia.ticketing.manager.OssManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class OssUploadCallback(private val continuation: Continuation<String>) : OssManager.UploadCallback {

    override fun onProgress(request: PutObjectRequest) {}

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        continuation.resume("https://files.example/${request.objectKey}")
    }

    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        val errorMsg = clientException?.message ?: serviceException?.message ?: "未知错误"
        continuation.resumeWithException(RuntimeException("OSS上传失败: $errorMsg"))
    }

}
