/*
 * One holder object whose target is read differently per role: a cache directory for Glide's disk
 * cache factory, an upload callback for OSS progress, or a View that receives content committed by
 * an input method. commitContent turns the IME content into a ContentInfoCompat payload and hands
 * it to the view's receive-content pipeline.
 */
package app.bridge

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.torrelia.ticketing.manager.OssManager
import java.io.File

/**
 * Shared callback implementation: every interface method reads [target] as the object it works on.
 */
class CallbackBridge(val target: Any) : DiskCache.Factory, OSSProgressCallback<PutObjectRequest> {
    /**
     * The size cap is 500 × 1024 × 1024 = 524,288,000 bytes.
     */
    override fun build(): DiskCache? = DiskLruCacheWrapper.create(target as File, 500L * 1024 * 1024)

    /**
     * Only the request is forwarded and both byte counts are dropped; the !! makes a null request
     * throw before the upload callback runs.
     */
    override fun onProgress(
        request: PutObjectRequest?,
        currentSize: Long,
        totalSize: Long
    ) {
        (target as OssManager.UploadCallback).onProgress(request!!)
    }

    fun commitContent(inputContentInfoCompat: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var opts = opts
        if (Build.VERSION.SDK_INT >= 25) {
            // On API 25 and up with the read-grant flag set, URI permission has to be obtained
            // before the content is passed on; if that throws, the commit is refused with false.
            if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfoCompat.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }
                val inputContentInfo = inputContentInfoCompat.unwrap() as Parcelable?
                opts = if (opts == null) {
                    Bundle()
                } else {
                    Bundle(opts)
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
            }
        }
        val clip = ClipData(inputContentInfoCompat.description,
            ClipData.Item(inputContentInfoCompat.contentUri))
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfoCompat.linkUri)
            .setExtras(opts)
            .build()
        // performReceiveContent returns whatever part of the payload was not consumed, so true
        // means the view took all of it.
        return ViewCompat.performReceiveContent(view, payload) == null
    }
}
