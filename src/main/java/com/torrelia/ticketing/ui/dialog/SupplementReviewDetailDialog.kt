/*
 * Shows one supplementary order's review details and lets the reviewer reject or pass it. Building
 * the dialog requests the detail by id at once, and the response fills the text views, the remark
 * block, the attachment button and the action row. The attachment list parsed from that response
 * is kept for the attachment button's image preview. Rejecting or passing sends a second request
 * with the same id; on success it refreshes the listener's screen list and closes the dialog.
 */
package com.torrelia.ticketing.ui.dialog

import action.AnimAction
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import base.BaseDialog
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.Toaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.http.api.SupplementReviewApi
import com.torrelia.ticketing.http.api.SupplementReviewDetailApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.activity.home.SupplementReviewActivity
import app.util.GlideImageEngine
import com.hjq.http.listener.OnHttpListener
import app.bridge.HttpRequest

/**
 * 补单审核详情弹框
 */
class SupplementReviewDetailDialog {

    /**
     * Hears of a finished review through the screen whose list is then refreshed.
     */
    interface OnListener {
        /** The review list's screen; null leaves its list as it is. */
        val activity: SupplementReviewActivity?
            get() = null
    }

    /**
     * reviewId is kept as a field because submitReview still needs it after construction, while
     * auditStatus is read only once in init.
     */
    class Builder(
        activity: SupplementReviewActivity,
        // 补单ID
        private val reviewId: Int,
        // 补单状态
        auditStatus: Int
    ) : BaseDialog.Builder<Builder>(activity) {

        private val tvDate: TextView? by lazy { findViewById(R.id.tv_date) }
        private val tvShop: TextView? by lazy { findViewById(R.id.tv_shop) }
        private val tvUser: TextView? by lazy { findViewById(R.id.tv_user) }
        private val tvProduct: TextView? by lazy { findViewById(R.id.tv_product) }
        private val tvTicket: TextView? by lazy { findViewById(R.id.tv_ticket) }
        private val tvPrice: TextView? by lazy { findViewById(R.id.tv_price) }
        private val tvReceived: TextView? by lazy { findViewById(R.id.tv_received) }
        private val tvRemark: TextView? by lazy { findViewById(R.id.tv_remark) }
        private val tvRemarkTitle: TextView? by lazy { findViewById(R.id.tv_remark_title) }
        private val btnAnnex: TextView? by lazy { findViewById(R.id.btn_annex) }
        private val llAction: View? by lazy { findViewById(R.id.ll_action) }
        private val btnReject: ShapeTextView? by lazy { findViewById(R.id.btn_reject) }
        private val btnPass: ShapeTextView? by lazy { findViewById(R.id.btn_pass) }

        // 审核完成后用于刷新列表
        var listener: OnListener? = null

        /**
         * Attachment paths from the latest detail response; the list stays empty until that
         * response arrives, so the attachment button does nothing before then.
         */
        private var imageUrls: List<String> = emptyList()

        init {
            setContentView(R.layout.supplement_review_detail_dialog)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.CENTER)
            setCancelable(true)
            setOnClickListener(btnAnnex, btnReject, btnPass)
            // Status 3 hides the reject and pass buttons, and this first check uses the caller's
            // status so the row is already right before the response arrives.
            llAction?.visibility = if (auditStatus == 3) View.GONE else View.VISIBLE
            HttpRequest(activity).api(SupplementReviewDetailApi().apply { setId(reviewId) })
                .request(object : HttpCallbackProxy<HttpData<SupplementReviewDetailApi.Bean>>(activity) {
                    override fun onHttpSuccess(data: HttpData<SupplementReviewDetailApi.Bean>) {
                        // A response without data returns early and leaves every view as the
                        // layout defines it.
                        val bean = data.getData() ?: return
                        tvDate?.text = formatText(bean.createTime, false)
                        tvShop?.text = formatText(bean.shopName, false)
                        tvUser?.text = formatText(bean.createUserName, false)
                        tvProduct?.text = formatText(bean.productRemark, false)
                        tvTicket?.text = formatText(bean.ticketRemark, false)
                        tvPrice?.text = formatText(bean.price, true)
                        tvReceived?.text = formatText(bean.receivedPrice, true)
                        if (!bean.remark.isNullOrEmpty()) {
                            tvRemark?.text = bean.remark
                            tvRemark?.visibility = View.VISIBLE
                            tvRemarkTitle?.visibility = View.VISIBLE
                        } else {
                            tvRemark?.visibility = View.GONE
                            tvRemarkTitle?.visibility = View.GONE
                        }
                        // The comma-separated annex string is split and its empty pieces are
                        // dropped, so "a.jpg,,b.jpg" gives two paths; a null annex gives an empty
                        // list.
                        imageUrls = bean.annex?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
                        btnAnnex?.visibility = if (imageUrls.isNotEmpty()) View.VISIBLE else View.GONE
                        // Applies the status-3 rule again with the server's status, which
                        // overrides the status passed to the builder.
                        llAction?.visibility = if (bean.auditStatus == 3) View.GONE else View.VISIBLE
                    }
                })
        }

        @SingleClick
        override fun onClick(view: View) {
            when (view) {
                btnAnnex -> {
                    if (imageUrls.isNotEmpty()) {
                        // Each URL is wrapped as a LocalMedia path, and the preview opens at the
                        // first image.
                        PictureSelector.create(context).openPreview()
                            .setImageEngine(GlideImageEngine)
                            .startActivityPreview(0, false, ArrayList(imageUrls.map { LocalMedia().apply { path = it } }))
                    }
                }
                // Status 2 means rejected and 3 means passed, and status 3 is also the value that
                // hides the action row.
                btnReject -> submitReview(2)
                btnPass -> submitReview(3)
            }
        }

        private fun submitReview(status: Int) {
            val activity = context
            // The request needs a context that is both a LifecycleOwner and an OnHttpListener;
            // otherwise the click does nothing and shows no message.
            if (activity !is LifecycleOwner || activity !is OnHttpListener<*>) return
            HttpRequest(activity).api(SupplementReviewApi().apply { setId(reviewId); setAuditStatus(status) })
                .request(object : HttpCallbackProxy<HttpData<*>>(activity) {
                    override fun onHttpSuccess(data: HttpData<*>) {
                        Toaster.show(if (status == 2) "已驳回" else "已通过")
                        // Skipped when there is no listener or its activity is null, which is the
                        // default of OnListener.activity; the dialog still closes.
                        listener?.activity?.refreshLayout?.autoRefresh()
                        dismiss()
                    }
                })
        }

        companion object {
            /**
             * Turns a missing value into "-", and for prices "0", "0.0" and "0.00" also give "-".
             * For example, a price of "0.00" shows "-", while "0.000" or a non-price "0" shows as
             * it is.
             */
            private fun formatText(value: String?, isPrice: Boolean): String {
                return if (value.isNullOrEmpty() || (isPrice && (value == "0" || value == "0.0" || value == "0.00"))) "-" else value
            }
        }
    }
}
