/*
 * Tests choosing the working shop from the staff home. The choice is saved both in local storage
 * and on the backend account, and the shop's data is requested again. Without a shop, only the
 * settings entry opens.
 */
package com.torrelia.ticketing

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.util.getString
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.activity.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Choosing the working shop on the staff home's entry page (job J8). */
@RunWith(RobolectricTestRunner::class)
class ChooseShopJobTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun choosingAShopStoresItsIdAndShowsItsName() {
        val home = backend.login("13800000001") as HomeActivity
        // The catalogue page loads once shown; back on the entry page, a new shop reloads it.
        val pager = home.findViewById<ViewPager>(R.id.vp_home_pager)
        // The catalogue page is shown once so that it loads; the request count taken after going
        // back to page 0 marks where the reload must appear.
        pager.currentItem = 1
        TestBackend.waitFor { "vrFinance/channelsList" in backend.standIn.asked }
        pager.currentItem = 0
        val asked = backend.standIn.asked.size
        chooseShop(home, "星河VR体验馆(滨江店)")

        assertEquals("102", getString("shopId"))
        // Account 2 is the staff account that logged in; the backend stores the chosen shop's id
        // on it.
        assertEquals(102, backend.standIn.store.accounts.first { it.id == 2 }.currentShopId)
        // Only requests after the choice are searched, so a storeInfo request made before it
        // cannot pass this check.
        TestBackend.waitFor { "vrFinance/storeInfo" in backend.standIn.asked.drop(asked) }
    }

    @Test
    fun withoutAShopOnlySettingsOpens() {
        backend.standIn.store.accounts.first { it.id == 2 }.currentShopId = null
        val home = backend.login("13800000001")
        // With no current shop, the label shows the prompt text.
        assertEquals("请选择店铺", home.findViewById<TextView>(R.id.btn_home_shop).text.toString())

        val toasts = ShadowToast.shownToastCount()
        home.findViewById<View>(R.id.btn_home_card_list).performClick()
        assertEquals("请先选择店铺", ShadowToast.getTextOfLatestToast())
        home.findViewById<View>(R.id.btn_home_setting).performClick()
        // Opening settings shows no new toast: the count rises only by the one the card-list tap
        // showed.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
    }
}
