/*
 * Tests the login screen against TestBackend. A staff login reaches the staff home and stores the
 * token, role, user data and shop; a manager login reaches the manager home. An empty phone sends
 * nothing, and a wrong password leaves the user on the screen. Each test builds a fresh
 * LoginActivity and works its fields and SubmitButton directly. The button's state tracks the
 * request: progress once it is sent, then a result marked succeeded or failed, then idle again.
 */
package com.torrelia.ticketing

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.util.getInt
import app.util.getString
import com.google.gson.Gson
import com.hjq.custom.widget.view.SubmitButton
import com.torrelia.ticketing.http.api.LoginApi
import com.torrelia.ticketing.ui.activity.account.LoginActivity
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.activity.manage.ManageHomeActivity
import config.HttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Logging in from the launcher screen (job J1). */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * setup takes the activity through create, start and resume, so its views exist when the
     * fields below look them up.
     */
    private val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private val phone: EditText = login.findViewById(R.id.et_login_phone)
    private val password: EditText = login.findViewById(R.id.et_login_password)
    private val button: SubmitButton = login.findViewById(R.id.btn_login_commit)

    @Test
    fun staffReachesTheStaffHomeShowingTheirName() {
        phone.setText("13800000001")
        password.setText("123456")
        // The keyboard's Done action submits just as a tap would, and the button enters its
        // progress state at once.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(SubmitButton.STATE_PROGRESS_START, button.state)

        val home = TestBackend.nextActivity<HomeActivity>()
        // By the time the home starts, the button shows success and the login screen is finishing.
        assertTrue(button.state == SubmitButton.STATE_RESULT && button.succeed)
        assertTrue(login.isFinishing)
        assertEquals("李店员", home.findViewById<TextView>(R.id.tv_home_user_name).text.toString())
        assertEquals(0, home.findViewById<ViewPager>(R.id.vp_home_pager).currentItem)
        val token = getString("userToken")
        // The saved token goes out as the token header on requests, and the backend maps it to
        // account 2.
        assertEquals(token, HttpConfig.getInstance().headers["token"])
        assertEquals(2, backend.standIn.store.tokens[token])
        // The staff account is stored with role 1, and the shop saved at login is 101.
        assertEquals(1, getInt("userRole"))
        assertEquals("13800000001", Gson().fromJson(getString("userData"), LoginApi.Bean::class.java).phone)
        assertEquals("13800000001", getString("userId"))
        assertEquals("101", getString("shopId"))
    }

    @Test
    fun managerReachesTheManagerHome() {
        assertTrue(backend.login("13800000000") is ManageHomeActivity)
    }

    @Test
    fun emptyPhoneSendsNoRequest() {
        password.setText("123456")
        // The fields' watcher keeps the button off, so neither a tap nor the keyboard's Done sends.
        assertFalse(button.isEnabled)
        password.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // A click that reaches the button all the same meets the screen's own check.
        button.performClick()
        assertEquals(login.getString(R.string.common_account_input_error), ShadowToast.getTextOfLatestToast())
        assertTrue(phone.animation != null)
        // Four seconds of looper time let any delayed work run; the backend's request log must
        // still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(emptyList<String>(), backend.standIn.asked)
    }

    @Test
    fun wrongPasswordStaysOnTheLoginScreen() {
        phone.setText("13800000001")
        password.setText("654321")
        button.performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        // 1.5 s after the error toast the button shows a failed result, and 3 s later it is idle
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(button.state == SubmitButton.STATE_RESULT && !button.succeed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(SubmitButton.STATE_IDLE, button.state)
        assertFalse(login.isFinishing)
        // No activity was started, so no home opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
