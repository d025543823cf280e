/*
 * Runs a phone-and-password login screen. initView routes the button click and the password
 * field's done action to onClick, and registers both fields with an InputTextManager whose main
 * view is the commit button. initData attaches a keyboard watcher whose open and close callbacks
 * slide the body and logo up by the button's height and back again. onClick checks the phone
 * field, sends a LoginApi request, and on success stores the token, role, user data, phone and
 * shop id, then opens a home screen chosen by role. Each failure path shows a failed result on the
 * button and resets it three seconds later.
 */
package com.torrelia.ticketing.ui.activity.account

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.hjq.custom.widget.view.SubmitButton
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.listener.HttpCallbackProxy
import com.hjq.toast.Toaster
import com.torrelia.ticketing.R
import com.torrelia.ticketing.aop.Log
import com.torrelia.ticketing.aop.SingleClick
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.http.api.LoginApi
import com.torrelia.ticketing.http.model.HttpData
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.activity.manage.ManageHomeActivity

import android.content.Intent

import app.bridge.HttpRequest
import config.HttpConfig
import input.InputTextManager
import keyboard.KeyboardWatcher
import net.rentarex.PathProvider
import app.util.putValue
import view.findActivityView

/**
 *    desc   : 登录界面
 */
class LoginActivity : AppActivity(), KeyboardWatcher.OnKeyboardListener, TextView.OnEditorActionListener {

    /**
     * The launch intent carries no extras, so this screen reads nothing from its intent.
     */
    companion object {
        @Log // 申明需要记录日志
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Duration in milliseconds shared by every keyboard animation, so the open and close motions
     * take the same time.
     */
    private val animTime = 300
    /**
     * The open animation scales to this value and the close animation scales back from it, so both
     * stay in step.
     */
    private val logoScale = 0.9f

    private val logoView by findActivityView<View>(R.id.iv_login_logo)
    private val phoneView by findActivityView<EditText>(R.id.et_login_phone)
    private val passwordView by findActivityView<EditText>(R.id.et_login_password)
    private val commitView by findActivityView<SubmitButton>(R.id.btn_login_commit)
    private val bodyLayout by findActivityView<ViewGroup>(R.id.ll_login_body)

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(R.color.white)
    }

    override fun getLayoutId(): Int = R.layout.login_activity

    override fun initView() {
        //设置点击事件
        setOnClickListener(commitView)
        // Enter or Done on the password field goes to onEditorAction, which submits as if the
        // button were pressed.
        passwordView?.setOnEditorActionListener(this)
        //设置提交按钮的输入监听
        commitView?.let {
            // Each field is added only if its view was found, and the commit button is set as the
            // main view.
            val builder = InputTextManager.Builder(this)
            val phone = phoneView
            val views = builder.views
            if (phone != null) {
                views.add(phone)
            }
            val password = passwordView
            if (password != null) {
                views.add(password)
            }
            builder.mainView = it
            builder.build()
        }
    }

    override fun initData() {
        // The watcher is attached only after 500 ms, so keyboard changes before then get no
        // callback.
        postDelayed({
            // 监听软键盘的弹出和收起
            KeyboardWatcher.with(this).listener = this
        }, 500)
    }

    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
        // 界面整体上移
        val bodyLayout = bodyLayout
        if (bodyLayout != null) {
            // The body moves up by the commit button's height, or not at all if the button is
            // missing. For example, a 48 px button moves it from 0 to -48.
            ObjectAnimator.ofFloat(
                bodyLayout,
                "translationY",
                0f,
                -(commitView?.height?.toFloat() ?: 0f)
            )
                .apply {
                    duration = animTime.toLong()
                    interpolator = AccelerateDecelerateInterpolator()
                }.start()
        }

        // Logo 变小
        val logoView = logoView
        if (logoView != null) {
            // Putting the pivot at the bottom centre makes the logo shrink toward its lower edge,
            // so it stays above the body while both move up.
            logoView.pivotX = logoView.width / 2f
            logoView.pivotY = logoView.height.toFloat()

            // The logo moves up by the same distance as the body while scaling on both axes. For
            // example, a 200 px wide logo ends 180 px wide.
            val animatorSet = AnimatorSet()
            animatorSet.play(
                ObjectAnimator.ofFloat(
                    logoView,
                    "translationY",
                    0f,
                    -(commitView?.height?.toFloat() ?: 0f)
                )
            )
                .with(ObjectAnimator.ofFloat(logoView, "scaleX", 1f, logoScale))
                .with(ObjectAnimator.ofFloat(logoView, "scaleY", 1f, logoScale))
            animatorSet.duration = animTime.toLong()
            animatorSet.start()
        }
    }

    override fun onSoftKeyboardClosed() {
        val bodyLayout = bodyLayout
        if (bodyLayout != null) {
            // The animation starts from the current offset, so closing the keyboard during the
            // open animation does not make the body jump.
            ObjectAnimator.ofFloat(bodyLayout, "translationY", bodyLayout.translationY, 0f)
                .apply {
                    duration = animTime.toLong()
                    interpolator = AccelerateDecelerateInterpolator()
                }.start()
        }

        val logoView = logoView
        if (logoView != null) {
            logoView.pivotX = logoView.width / 2f
            logoView.pivotY = logoView.height.toFloat()

            // If the logo never moved, the method stops here so the logo does not snap to 0.9 and
            // grow back. The body animation has already started by this point.
            if (logoView.translationY == 0f) {
                return
            }
            val animatorSet = AnimatorSet()
            animatorSet.play(ObjectAnimator.ofFloat(logoView, "translationY", logoView.translationY, 0f))
                .with(ObjectAnimator.ofFloat(logoView, "scaleX", logoScale, 1f))
                .with(ObjectAnimator.ofFloat(logoView, "scaleY", logoScale, 1f))
            animatorSet.duration = animTime.toLong()
            animatorSet.start()
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        if (view === commitView) {
            // Only the phone field is checked here; an empty password still goes to the request.
            if (phoneView?.text.toString().isEmpty()) {
                // 输入框抖动提示
                phoneView?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.shake_anim
                    )
                )
                // 按钮显示失败状态，3 秒后复位
                val button = commitView
                if (button != null) {
                    val status = button.state
                    // The result is marked only when the state is neither 0 nor 3 and no result is
                    // pending. showResult is called right away only in state 2.
                    if (status != 0 && status != 3 && !button.resultPending) {
                        button.resultPending = true
                        button.succeed = false
                        if (status == 2) {
                            button.showResult()
                        }
                    }
                    // The reset is scheduled whether or not a result was marked.
                    button.postDelayed({ button.reset() }, 3000)
                }
                Toaster.show(R.string.common_account_input_error)
                return
            }

            // 隐藏软键盘
            hideKeyboard(currentFocus)

            HttpRequest(this)
                .api(LoginApi().apply {
                    phone = phoneView?.text.toString()
                    password = passwordView?.text.toString()
                })
                .request(object : HttpCallbackProxy<HttpData<LoginApi.Bean?>>(this) {
                    override fun onHttpStart(api: PathProvider) {
                        // 登录按钮进入加载状态
                        val button = commitView
                        // The progress state starts only from state 0, so a repeated request does
                        // not restart it.
                        if (button != null && button.state == 0) {
                            button.showProgress()
                        }
                    }

                    override fun onHttpSuccess(data: HttpData<LoginApi.Bean?>) {
                        // A response without data is taken as a failed login: nothing is stored,
                        // the screen stays open and the button shows the failure and resets.
                        val bean = data.getData()
                            ?: return onHttpFail(IllegalStateException(getString(R.string.status_layout_error_request)))
                        // 保存登录 Token
                        val config = HttpConfig.getInstance()
                        // Adding the token to the shared HttpConfig headers makes later requests
                        // send it. A null token leaves the headers as they were, but putValue
                        // still receives it.
                        val token = bean.token
                        if (token != null) {
                            config.headers.put("token", token)
                        }
                        putValue(bean.token, "userToken")
                        putValue(bean.role, "userRole")
                        // The whole bean is serialized, so userData holds every field the response
                        // returned.
                        val json = GsonFactory.getSingletonGson().toJson(bean)
                        putValue(json, "userData")
                        putValue(bean.phone, "userId")

                        // 保存商铺ID
                        val sid = bean.sid
                        // A null or empty sid writes nothing under shopId.
                        if (!sid.isNullOrEmpty()) {
                            putValue(bean.sid, "shopId")
                        }
                        // 延迟显示成功动画后再跳转
                        postDelayed({
                            val button = commitView
                            if (button != null) {
                                val status = button.state
                                if (status != 0 && status != 3 && !button.resultPending) {
                                    button.resultPending = true
                                    button.succeed = true
                                    if (status == 2) {
                                        button.showResult()
                                    }
                                }
                            }
                            postDelayed({
                                // 按角色进入对应首页
                                val role = bean.role
                                // A role of 0 opens ManageHomeActivity; null, 1 or any other value
                                // opens HomeActivity.
                                if (role == null || role != 0) {
                                    HomeActivity.start(context)
                                } else {
                                    ManageHomeActivity.start(context)
                                }
                                // Finishing the screen takes it off the back stack, so Back from
                                // the home screen does not return to login.
                                finish()
                            }, 1000)
                        }, 1000)
                    }

                    override fun onHttpFail(throwable: Throwable) {
                        // The default failure handling runs first. The button result appears after
                        // 1 s and the reset after another 3 s, so the button recovers about 4 s
                        // after the failure.
                        super.onHttpFail(throwable)
                        // 显示登录失败状态，3 秒后复位按钮
                        postDelayed({
                            val button = commitView
                            if (button != null) {
                                val status = button.state
                                if (status != 0 && status != 3 && !button.resultPending) {
                                    button.resultPending = true
                                    button.succeed = false
                                    if (status == 2) {
                                        button.showResult()
                                    }
                                }
                                button.postDelayed({ button.reset() }, 3000)
                            }
                        }, 1000)
                    }

                    override fun onHttpEnd(api: PathProvider) {
                        // 不执行默认的结束处理
                    }
                })
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The check matches the Done action or an Enter key-down only, so the key-up of the same
        // press does not submit a second time.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
            // 触发登录按钮的点击事件
            val commitView: SubmitButton? = commitView
            // A disabled button blocks this keyboard path too. Returning false in other cases
            // leaves the key to default handling.
            if (commitView != null && commitView.isEnabled()) {
                onClick(commitView)
                return true
            }
        }
        return false
    }

}
