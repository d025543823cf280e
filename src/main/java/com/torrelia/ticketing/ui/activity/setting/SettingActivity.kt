/*
 * Shows the settings screen and turns taps on four views into actions: two open a confirmation
 * MessageDialog, and two hand an agreement link to UrlClickableSpan. Confirming either dialog runs
 * a listener that clears stored user data, starts LoginActivity and calls
 * ActivityManager.finishAllActivities with LoginActivity's class. Cancelling does nothing. Views
 * are looked up lazily, so their first access, in initView, must come after the layout from
 * getLayoutId is set.
 */
package com.torrelia.ticketing.ui.activity.setting

import android.view.View
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.ui.dialog.common.MessageDialog
import app.res.LayoutRes
import app.res.StringIds
import app.res.ViewIds
import app.util.UrlClickableSpan

class SettingActivity : AppActivity() {

    private val deleteView: View by lazy { findViewById(ViewIds.btn_set_delete) }
    private val logoutView: View by lazy { findViewById(ViewIds.btn_set_logout) }
    private val userAgreementView: View by lazy { findViewById(ViewIds.tv_set_user_agreement) }
    private val privacyAgreementView: View by lazy { findViewById(ViewIds.tv_set_privacy_agreement) }

    override fun getLayoutId(): Int {
        return LayoutRes.setting_activity
    }

    override fun initView() {
        setOnClickListener(deleteView, logoutView, userAgreementView, privacyAgreementView)
    }

    override fun initData() {

    }

    @SingleClick
    override fun onClick(view: View) {
        // Views are matched by reference, so only the exact instances found lazily and registered
        // in initView reach these branches.
        if (view === deleteView) {
            MessageDialog.Builder(context)
                .setTitle("确定要注销账户？")
                .setConfirm(getString(StringIds.common_confirm))
                .setCancel(getString(StringIds.common_cancel))
                .setListener(DeleteAccountListener(this))
                .show()
        }

        if (view === logoutView) {
            MessageDialog.Builder(context)
                .setTitle("是否要退出登录？")
                .setConfirm(getString(StringIds.common_confirm))
                .setCancel(getString(StringIds.common_cancel))
                .setListener(LogoutListener(this))
                .show()
        }

        // The link text comes from a string resource. The span is built on the spot, and its click
        // handler is run directly with the tapped view.
        if (view === userAgreementView) {
            UrlClickableSpan(getString(StringIds.privacy_agreement_user_agreement_link) ?: "").onClick(view)
        }

        if (view === privacyAgreementView) {
            UrlClickableSpan(getString(StringIds.privacy_agreement_privacy_policy_link) ?: "").onClick(view)
        }
    }
}
