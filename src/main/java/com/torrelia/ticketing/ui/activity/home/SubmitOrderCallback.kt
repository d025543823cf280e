/*
 * On a successful order submission, shows a success toast and closes the entry screen; other
 * outcomes are handled by the proxy base.
 */
package com.torrelia.ticketing.ui.activity.home

import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.torrelia.ticketing.http.model.HttpData

class SubmitOrderCallback(private val activity: OrderEntryActivity) : HttpCallbackProxy<HttpData<Any>>(activity) {

    override fun onHttpSuccess(data: HttpData<Any>) {
        Toaster.show("提交成功！")
        activity.finish()
    }

}
