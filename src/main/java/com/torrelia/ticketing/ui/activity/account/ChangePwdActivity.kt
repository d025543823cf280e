/*
 * A screen where the user types a new password twice, with the commit button tied to both fields
 * through InputTextManager. A click compares the two entries: on a mismatch it shakes the second
 * field and shows a toast, and otherwise it sends PasswordApi with the password and closes the
 * screen shortly after a success.
 */
package com.torrelia.ticketing.ui.activity.account

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText

import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.PasswordApi
import com.torrelia.ticketing.http.model.HttpData

import app.bridge.HttpRequest
import input.InputTextManager
import view.findActivityView

/**
 * 修改密码：新密码输入两次，一致才提交
 */
class ChangePwdActivity : AppActivity() {

    companion object {
        @Log
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePwdActivity::class.java))
        }
    }

    private val passwordView by findActivityView<EditText>(R.id.et_reset_password)
    private val passwordAgainView by findActivityView<EditText>(R.id.et_reset_password_again)
    private val commitView by findActivityView<View>(R.id.btn_reset_commit)

    override fun getLayoutId(): Int = R.layout.change_pwd_activity

    override fun initView() {
        setOnClickListener(commitView)
        // 两个输入框都有内容时才能提交
        val builder = InputTextManager.Builder(this)
        // A field that is not found is simply not added to the builder.
        passwordView?.let { builder.views.add(it) }
        passwordAgainView?.let { builder.views.add(it) }
        builder.mainView = commitView
        builder.build()
    }

    override fun initData() {}

    @SingleClick
    override fun onClick(view: View) {
        if (view != commitView) {
            return
        }
        // The comparison is exact and does not trim, so "abc " and "abc" count as different.
        val password = passwordView?.text.toString()
        if (password != passwordAgainView?.text.toString()) {
            passwordAgainView?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim))
            Toaster.show(R.string.common_password_input_unlike)
            return
        }
        HttpRequest(this)
            .api(PasswordApi().apply { setNewPassword(password) })
            .request(object : HttpCallbackProxy<HttpData<Any>>(this) {
                override fun onHttpSuccess(result: HttpData<Any>) {
                    Toaster.show(R.string.password_reset_success)
                    // 提示显示一会儿再关闭页面
                    postDelayed({ finish() }, 1000)
                }
            })
    }
}
