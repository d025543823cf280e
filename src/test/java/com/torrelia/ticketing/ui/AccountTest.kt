/*
 * Drives the Mine page, the settings screen and the screens they open through Robolectric, as the
 * staff account with phone 13800000003. The tests check the screens, the store's account record
 * and the values read back with getString. minePage is the common start: it logs in and turns the
 * home's navigation to the Mine fragment, and submitNewPassword builds on it. Robolectric does not
 * deliver activity results by itself, so returnResult hands a finished screen's result to the
 * screen that opened it before that caller's follow-up is checked.
 */
package com.torrelia.ticketing.ui

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.getString
import com.torrelia.ticketing.R
import com.torrelia.ticketing.TestBackend
import com.torrelia.ticketing.TestBackend.Companion.nextActivity
import com.torrelia.ticketing.TestBackend.Companion.waitFor
import com.torrelia.ticketing.photo
import com.torrelia.ticketing.pickInGallery
import com.torrelia.ticketing.ui.activity.account.ChangePwdActivity
import com.torrelia.ticketing.ui.activity.account.LoginActivity
import com.torrelia.ticketing.ui.activity.common.BrowserActivity
import com.torrelia.ticketing.ui.activity.setting.SettingActivity
import com.torrelia.ticketing.ui.fragment.home.HomeMineFragment
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Profile, password, logout, account deletion and agreements, as a staff user (issue 11). */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own TestBackend.
     */
    @get:Rule
    val backend = TestBackend()

    private val phone = "13800000003"
    /**
     * A getter, so each assertion reads the account as it is now. first throws if no account has
     * the phone.
     */
    private val account get() = backend.standIn.store.accounts.first { it.phone == phone }

    /** Logs in as staff and turns to the Mine page; returns the home screen and the page's view. */
    private fun minePage(): Pair<Activity, View> {
        val home = backend.login(phone)
        val navigation = home.findViewById<RecyclerView>(R.id.rv_home_navigation)
        // The Mine page is item 2 of the navigation list. findViewHolderForAdapterPosition returns
        // null when that item is not laid out, and the !! then fails the test.
        navigation.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // requireView throws if the fragment has no view yet.
        val mine = (home as FragmentActivity).supportFragmentManager.fragments.first { it is HomeMineFragment }
        return home to mine.requireView()
    }

    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // single fails unless exactly one view matches.
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }

    /** Opens the password screen from the Mine page, types [password] and [again] and submits. */
    private fun submitNewPassword(password: String, again: String): ChangePwdActivity {
        val (_, mine) = minePage()
        mine.findViewById<View>(R.id.btn_set_pwd).performClick()
        val screen = nextActivity<ChangePwdActivity>()
        screen.findViewById<EditText>(R.id.et_reset_password).setText(password)
        screen.findViewById<EditText>(R.id.et_reset_password_again).setText(again)
        screen.findViewById<View>(R.id.btn_reset_commit).performClick()
        return screen
    }

    /** Hands [screen]'s result to [caller], as the system does when [screen] finishes. */
    private fun returnResult(screen: Activity, caller: Activity) {
        // A result exists only once the screen has called finish, so the check comes before
        // reading it.
        assertTrue(screen.isFinishing)
        // receiveResult calls the caller's onActivityResult with the screen's own intent, result
        // code and result data.
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun editingTheNameUpdatesTheLabelAndTheServer() {
        val (_, mine) = minePage()
        mine.findViewById<View>(R.id.rl_mine_info).performClick()
        val info = nextActivity<Activity>()
        // The label starts with the name the login answer gave.
        assertEquals("周店员", info.findViewById<TextView>(R.id.tv_change_name).text.toString())

        info.findViewById<View>(R.id.ll_change_name).performClick()
        val edit = nextActivity<Activity>()
        // An empty name is refused on the spot.
        edit.findViewById<EditText>(R.id.et_edit_content).setText(" ")
        // A single space counts as empty, so the refusal comes on the tap and the edit screen
        // stays open.
        edit.findViewById<View>(R.id.btn_edit_commit).performClick()
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        edit.findViewById<EditText>(R.id.et_edit_content).setText("周小店")
        edit.findViewById<View>(R.id.btn_edit_commit).performClick()
        // The name only reaches the info screen through this result; the info screen then sends
        // it.
        returnResult(edit, info)

        waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("周小店", info.findViewById<TextView>(R.id.tv_change_name).text.toString())
        assertEquals("周小店", account.name)
        // Besides the label and the store, the saved userData now holds the new name.
        assertTrue(getString("userData").contains("周小店"))
    }

    @Test
    fun mismatchedNewPasswordSendsNothing() {
        val screen = submitNewPassword("654321", "654322")

        // The mismatch is caught on the tap itself, before any request.
        assertEquals(screen.getString(R.string.common_password_input_unlike), ShadowToast.getTextOfLatestToast())
        // Time for a request to reach the stand-in, had one been sent.
        Thread.sleep(300)
        // Idling after the sleep runs anything an answer would have posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // 123456 is the seeded password; it is unchanged, so nothing reached the store.
        assertEquals("123456", account.password)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun afterChangingThePasswordTheNewOneLogsIn() {
        val screen = submitNewPassword("654321", "654321")

        waitFor { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.password_reset_success) }
        // The screen finishes after the success toast; idling a simulated second lets that happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(screen.isFinishing)
        assertEquals("654321", account.password)
        // Logging in with the new password is the last check.
        backend.login(phone, "654321")
    }

    @Test
    fun logoutReturnsToTheLoginScreenWithTheTokenCleared() {
        val (home, mine) = minePage()
        // A token is present before logout, so the empty value later shows that logout cleared it.
        assertTrue(getString("userToken").isNotEmpty())
        mine.findViewById<View>(R.id.btn_set_logout).performClick()
        // tv_ui_confirm is the dialog's confirm button; logout proceeds only after it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()

        val login = nextActivity<Activity>()
        assertTrue(login is LoginActivity)
        assertEquals("", getString("userToken"))
        // The home is finishing while the new login screen stays open.
        assertTrue(home.isFinishing)
        assertFalse(login.isFinishing)
    }

    @Test
    fun deletingTheAccountFromSettingsReturnsToTheLoginScreen() {
        val home = backend.login(phone)
        home.findViewById<View>(R.id.btn_home_setting).performClick()
        val settings = nextActivity<SettingActivity>()
        settings.findViewById<View>(R.id.btn_set_delete).performClick()
        // The deletion is confirmed in the dialog, as with logout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()

        assertTrue(nextActivity<Activity>() is LoginActivity)
        // The saved userData is emptied, and both the home and the settings screen finish.
        assertEquals("", getString("userData"))
        assertTrue(home.isFinishing && settings.isFinishing)
    }

    @Test
    fun agreementLinkOpensTheBrowserOnItsUrl() {
        val (_, mine) = minePage()
        mine.findViewById<View>(R.id.tv_set_user_agreement).performClick()

        val browser = nextActivity<BrowserActivity>()
        val url = browser.getString(R.string.privacy_agreement_user_agreement_link)
        // The same string resource is both the intent extra and the URL the WebView last loaded.
        assertEquals(url, browser.intent.getStringExtra("url"))
        assertEquals(url, shadowOf(browser.findViewById<WebView>(R.id.wv_browser_view)).lastLoadedUrl)
    }

    @Test
    fun avatarFromTheGalleryIsCroppedUploadedAndSaved() {
        val (_, mine) = minePage()
        mine.findViewById<View>(R.id.rl_mine_info).performClick()
        val info = nextActivity<Activity>()
        val picture = photo(info)

        // The user picks the picture in the gallery and completes the choice.
        val gallery = pickInGallery(picture) { info.findViewById<View>(R.id.ll_change_avatar).performClick() }
        val crop = nextActivity<Activity>()
        // The crop screen's 完成 button is found by its text.
        crop.window.decorView.findViewWithText("完成").performClick()
        // The cropped file's path is taken from the crop result before that result is handed on.
        val cropped = File(shadowOf(crop).resultIntent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!.path!!)
        // The crop result goes to the gallery activity that pickInGallery returned, which carries
        // the upload forward.
        returnResult(crop, gallery)

        waitFor { ShadowToast.getTextOfLatestToast() == "头像修改成功" }
        // The cropped file is stored under the user's segment (the phone the login keeps as userId).
        val (key, stored) = backend.standIn.store.uploads.entries.single()
        // The key is also the assertion message, so a failure shows the key.
        assertTrue(key, key.startsWith("/example-uploads/AppImg/avatar/") && key.contains("/$phone/"))
        assertArrayEquals(cropped.readBytes(), stored.readBytes())
        // The saved URL is the public host followed by the key without its /example-uploads/
        // prefix. Both the account and the saved userData hold that URL.
        val url = "https://oss-bucket.example/" + key.removePrefix("/example-uploads/")
        assertEquals(url, account.img)
        assertTrue(getString("userData").contains(url))
    }
}
