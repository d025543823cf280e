package com.torrelia.ticketing.ui.activity.setting

import android.content.Intent
import base.BaseDialog
import com.torrelia.ticketing.ui.activity.account.LoginActivity
import listener.ConfirmListener
import manager.ActivityManager
import app.util.clearUserData

/**
 * Stored user data is cleared before LoginActivity starts. Then finishAllActivities is called with
 * LoginActivity's class.
 */
class LogoutListener constructor(private val activity: SettingActivity) : ConfirmListener {
    override fun onConfirm(dialog: BaseDialog) {
        clearUserData()
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        ActivityManager.finishAllActivities(LoginActivity::class.java)
    }

    /**
     * Cancelling leaves user data and the activity stack untouched.
     */
    override fun onCancel(dialog: BaseDialog) {

    }
}
