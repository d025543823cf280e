/*
 * Submits an order, uploading selected images first when there are any.
 */
package com.torrelia.ticketing.ui.activity.home

import com.hjq.toast.Toaster

class SubmitOrderTask(private val activity: OrderEntryActivity) {

    suspend fun run() {
        if (activity.selectedImagePaths.isEmpty()) {
            // With no images, the order goes out with a null attachment value and no loading
            // dialog.
            activity.submitOrder(null)
            return
        }
        activity.showLoadingDialog()
        val uploadedUrls = activity.uploadAttachments()
        activity.hideLoadingDialog()
        // A null result means the upload failed, so nothing is submitted.
        if (uploadedUrls == null) {
            Toaster.show("附件上传失败，请重试")
            return
        }
        // Attachment addresses are sent as one comma-separated string.
        activity.submitOrder(uploadedUrls.joinToString(","))
    }
}
