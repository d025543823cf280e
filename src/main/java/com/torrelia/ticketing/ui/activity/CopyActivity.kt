/*
 * Activity that shows the copy_activity layout with no view or data setup, passing HTTP successes
 * to the single-argument onHttpSuccess and dropping the flag.
 */
package com.torrelia.ticketing.ui.activity

import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.AppActivity

class CopyActivity : AppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.copy_activity
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onHttpSuccess(data: Any?, flag: Boolean) {
        onHttpSuccess(data)
    }
}
