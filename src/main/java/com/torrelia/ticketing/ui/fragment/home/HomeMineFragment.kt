/*
 * Builds the "mine" tab of the home screen: a user header, a version label that checks for updates
 * on demand, role-dependent order entries, and the account actions. initView registers nine views
 * with this fragment's click handler, initData fills the version text and applies the stored
 * userRole, and onResume re-reads the stored userData JSON into the header each time. onClick
 * compares the tapped view against each field and opens a screen, shows a dialog or starts an
 * update request. The logout and delete confirmations both clear stored user data and return to
 * the login screen.
 */
package com.torrelia.ticketing.ui.fragment.home

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import base.BaseDialog
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.app.TitleBarFragment
import com.torrelia.ticketing.http.api.LoginApi
import com.torrelia.ticketing.http.api.UpdateApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.activity.account.ChangeInfoActivity
import com.torrelia.ticketing.ui.activity.account.ChangePwdActivity
import com.torrelia.ticketing.ui.activity.account.LoginActivity
import com.torrelia.ticketing.ui.activity.home.MyOrderActivity
import com.torrelia.ticketing.ui.activity.home.SupplementCreateActivity
import com.torrelia.ticketing.ui.activity.home.SupplementReviewActivity
import com.torrelia.ticketing.ui.dialog.UpdateDialog
import com.torrelia.ticketing.ui.dialog.common.MessageDialog
import app.bridge.HttpRequest
import com.bumptech.glide.Glide
import listener.ConfirmListener
import manager.ActivityManager
import com.bumptech.glide.load.MultiTransformation as MultiTransform
import app.util.UrlClickableSpan
import app.util.clearUserData
import app.util.getInt
import app.util.getString
import view.startActivity
import view.findFragmentView as bindView

/**
 * 首页-我的
 */
class HomeMineFragment  : TitleBarFragment<AppActivity>() {
    companion object

    // 基本信息布局
    private val infoLayout: RelativeLayout? by bindView(R.id.rl_mine_info)
    private val avatarView: AppCompatImageView? by bindView(R.id.iv_home_user_avatar)
    private val nameView: AppCompatTextView? by bindView(R.id.tv_home_user_name)
    /**
     * Besides showing the version, this label is clickable and triggers the manual update check.
     */
    private val versionView: AppCompatTextView? by bindView(R.id.tv_set_version)
    // 修改密码
    private val changePwdView: View? by bindView(R.id.btn_set_pwd)

    // 补录
    private val supplementLineView: View? by bindView(R.id.line_set_supplement)
    /**
     * Its text and the screen it opens both depend on userRole: role 4 gets the review screen,
     * while other roles that show it get the create screen.
     */
    private val supplementView: TextView? by bindView(R.id.btn_set_supplement)

    // 我的订单
    private val orderLineView: View? by bindView(R.id.line_set_order)
    /**
     * Hidden only for role 0; initData never sets it visible, so for other roles it keeps the
     * visibility the layout gives it.
     */
    private val orderView: View? by bindView(R.id.btn_set_order)
    // 注销账户
    private val deleteView: View? by bindView(R.id.btn_set_delete)
    // 退出登录
    private val logoutView: View? by bindView(R.id.btn_set_logout)
    // 用户协议
    private val userAgreementView: View? by bindView(R.id.tv_set_user_agreement)
    // 隐私政策
    private val privacyAgreementView: View? by bindView(R.id.tv_set_privacy_agreement)

    override fun getLayoutId(): Int {

        return R.layout.home_mine_fragment
    }

    override fun initView() {
        // The same fragment receives every click, so onClick must tell these nine views apart by
        // reference.
        setOnClickListener(
            infoLayout, deleteView,
            versionView, supplementView,
            orderView, changePwdView,
            logoutView, userAgreementView,
            privacyAgreementView
        )
    }

    override fun initData() {
        val versionName = "1.0.5"
        versionView?.text = "版本号：$versionName"

        // 按用户角色显示入口
        val role = getInt("userRole")
        // For example, role 0 hides both order and supplement entries, role 2 keeps orders but
        // hides supplement, role 4 shows supplement titled for approvals, and role 3 shows it
        // titled for creating orders.
        when (role) {
            0 -> {
                // 隐藏订单和补录入口
                orderLineView?.visibility = View.GONE
                orderView?.visibility = View.GONE
                supplementLineView?.visibility = View.GONE
                supplementView?.visibility = View.GONE
            }
            2 -> {
                // 隐藏补录入口
                supplementLineView?.visibility = View.GONE
                supplementView?.visibility = View.GONE
            }
            else -> {
                // 其他角色显示补录入口
                supplementLineView?.visibility = View.VISIBLE
                supplementView?.visibility = View.VISIBLE
                if (role == 4) {
                    supplementView?.text = "待审批订单"
                } else {
                    supplementView?.text = "补录订单"
                }
            }
        }
    }

    /**
     * Each branch below is a separate if rather than else-if, but a view matches at most one
     * field, so only one action runs per click.
     */
    @SingleClick
    override fun onClick(view: View) {
        if (view == infoLayout) {
            // 跳转到修改信息页面
            getAttachActivity()?.let { ChangeInfoActivity.start(it) }
        }

        if (view == changePwdView) {
            // 跳转到修改密码
            getAttachActivity()?.let { ChangePwdActivity.start(it) }
        }

        if (view == orderView) {
            // 跳转到我的订单
            startActivity(MyOrderActivity::class.java)
        }

        if (view == deleteView) {
            // 注销账户
            MessageDialog.Builder(getAttachActivity()!!)
                .setMessage("确定要注销账户？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : ConfirmListener {
                    // User data is cleared before the login screen starts, and the finish call
                    // comes after startActivity and is given the same LoginActivity class.
                    override fun onConfirm(dialog: BaseDialog) {
                        // 清除用户数据
                        clearUserData()
                        // 跳转到登录页面
                        startActivity(LoginActivity::class.java)
                        ActivityManager.finishAllActivities(LoginActivity::class.java)
                    }

                    // Cancelling only closes the dialog; no data is changed.
                    override fun onCancel(dialog: BaseDialog) {

                    }
                })
                .show()

        }

        if (view == logoutView) {
            // 退出登录
            MessageDialog.Builder(getAttachActivity()!!)
                .setMessage("是否要退出登录？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : ConfirmListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // 清除用户数据
                        clearUserData()
                        // 跳转到登录页面
                        startActivity(LoginActivity::class.java)
                        ActivityManager.finishAllActivities(LoginActivity::class.java)
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }
                })
                .show()
        }

        if (view == userAgreementView) {
            // 用户协议
            UrlClickableSpan(getString(R.string.privacy_agreement_user_agreement_link) ?: "").
                onClick(view)
        }

        if (view == privacyAgreementView) {
            // 隐私政策
            UrlClickableSpan(getString(R.string.privacy_agreement_privacy_policy_link) ?: "").
                onClick(view)
        }

        if (view == versionView) {
            // 手动检查更新
            checkAppUpdateManually()
        }

        if (view == supplementView) {
            // 补录
            val role = getInt("userRole")
            // The role is read again at click time rather than cached from initData, so it follows
            // the stored value.
            if (role == 4) {
                // 待审核申请
                getAttachActivity()?.let { SupplementReviewActivity.start(it) }
            } else {
                // 补录订单
                getAttachActivity()?.let { SupplementCreateActivity.start(it) }
            }
        }
    }

    override fun onHttpSuccess(result: Any?, secondary: Boolean) {
        // The secondary flag is ignored, and the call is passed on to the single-argument
        // overload.
        onHttpSuccess(result)
    }

    override fun onResume() {
        super.onResume()

        // 刷新用户信息
        updateUserInfo()
    }

    private fun checkAppUpdateManually() {
        val request = HttpRequest(this)
        val api = UpdateApi()
        // This is called on the new UpdateApi before it is handed to the request.
        api.resetVersionNum()
        request.api(api)
        request.request(object : HttpCallbackProxy<HttpData<UpdateApi.Bean>>(this) {
            override fun onHttpSuccess(result: HttpData<UpdateApi.Bean>) {
                // If the response carries no data, the callback returns without a dialog or a
                // toast.
                val bean = result.getData() ?: return
                if (bean.hasNewVersion) {
                    // 有新版本时弹出更新对话框
                    UpdateDialog.Builder(getAttachActivity()!!).apply {
                        nameView?.text = bean.latestVersion
                        setDetails(bean.updateContent)
                        setDownloadUrl(bean.downloadUrl)
                        // Only needUpdate equal to 2 makes the update forced; for example, 1 or 0
                        // leaves it optional.
                        setForceUpdate(bean.needUpdate == 2)
                    }.show()
                    // Returning here skips the toast, so the user sees either the dialog or the
                    // server message, never both.
                    return
                }
                // Reached when no newer version is reported; the server's message is shown as a
                // toast.
                Toaster.show(bean.message)
            }
        })
    }

    private fun updateUserInfo() {
        // 获取用户数据的 JSON 字符串
        val userDataJson = getString("userData")

        // 判断字符串是否为空
        if (userDataJson.isNullOrEmpty()) {
            // With no stored JSON the header keeps whatever it showed before; nothing is cleared.
            return
        }

        // 解析JSON字符串对象
        val userBean = GsonFactory.getSingletonGson().fromJson(userDataJson, LoginApi.Bean::class.java)
        // 显示头像
        if (!TextUtils.isEmpty(userBean.img)) {
            // Center-crop runs first and then the rounded-corner transform, so the corners are
            // rounded on the cropped image. The radius is the dp_15 dimension in pixels truncated
            // by toInt, so for example 30.7 becomes 30.
            avatarView?.let {
                (Glide.with(this)
                    .load(userBean.img)
                    .transform(MultiTransform(CenterCropTransform(), RoundedCornersTransform(getAttachActivity()!!.resources.getDimension(R.dimen.dp_15).toInt()))))
                    .into(it)
            }
        }

        // 显示名称
        nameView?.text = userBean.name
    }

}
