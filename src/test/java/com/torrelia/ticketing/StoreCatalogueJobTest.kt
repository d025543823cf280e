package com.torrelia.ticketing

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Channel
import com.torrelia.ticketing.ui.activity.home.ChannelCreateActivity
import com.torrelia.ticketing.ui.activity.home.HomeActivity
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.activity.home.TicketCreateActivity
import com.torrelia.ticketing.ui.viewmodel.GroupViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The staff home's catalogue page with its ticket types and channels (jobs J15, J16, J17). */
@RunWith(RobolectricTestRunner::class)
class StoreCatalogueJobTest {
    @get:Rule
    val backend = TestBackend()

    /** Logs in as 李店员 (shop 101) and shows the catalogue page once its three lists are in. */
    private fun cataloguePage(): HomeActivity {
        // That phone's login opens the home screen, which the cast relies on.
        val home = backend.login("13800000001") as HomeActivity
        // The catalogue is page 1 of the home pager.
        home.findViewById<ViewPager>(R.id.vp_home_pager).currentItem = 1
        // Only the channel list is awaited before returning.
        TestBackend.waitFor { rows(home, R.id.rv_store_info_channel).isNotEmpty() }
        return home
    }

    /** The rows a list shows: name to description. */
    private fun rows(home: HomeActivity, list: Int): Map<String, String> {
        val rv = home.findViewById<RecyclerView>(list)
        // Only attached children are read, so rows scrolled off screen are missing; rows with the
        // same name collapse into one entry, and the last one wins.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.tv_store_name).text.toString() to it.findViewById<TextView>(R.id.tv_store_desc).text.toString()
        }
    }

    private fun row(home: HomeActivity, list: Int, name: String): View {
        val rv = home.findViewById<RecyclerView>(list)
        // Throws if no attached row carries that name.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_store_name).text.toString() == name }
    }

    @Test
    fun aCreatedTicketTypeShowsWithItsPriceAndIsOfferedInOrderEntry() {
        val home = cataloguePage()
        home.findViewById<View>(R.id.btn_store_ticket_create).performClick()
        val create = TestBackend.nextActivity<TicketCreateActivity>()
        create.findViewById<EditText>(R.id.et_ticket_name).setText("夜场票")
        create.findViewById<EditText>(R.id.et_ticket_price).setText("88")
        create.findViewById<View>(R.id.btn_ticket_submit).performClick()
        TestBackend.waitFor { create.isFinishing }
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())
        // The new ticket type is recorded with creator id 2, the logged-in staff user.
        assertEquals(2, backend.standIn.store.tickets.single { it.name == "夜场票" }.createUserId)

        returnTo(home)
        TestBackend.waitFor { rows(home, R.id.rv_store_info_ticket)["夜场票"] == "￥88" }
        // Clearing the recorded starts means any start found after the long press must come from
        // that press.
        shadowOf(home.application).clearNextStartedActivities()
        longPress(row(home, R.id.rv_store_info_ticket, "夜场票"))
        assertNull("the long press opened the ticket type too", shadowOf(home.application).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_cancel).performClick()

        home.findViewById<ViewPager>(R.id.vp_home_pager).currentItem = 0
        home.findViewById<View>(R.id.btn_home_order_entry).performClick()
        val entry = TestBackend.nextActivity<OrderEntryActivity>()
        // ViewModelProvider scoped to the entry activity returns the GroupViewModel instance the
        // screen itself uses, so its ticket-type list can be watched.
        val form = ViewModelProvider(entry)[GroupViewModel::class.java]
        TestBackend.waitFor { !form.allTicketTypes.value.isNullOrEmpty() }
        entry.findViewById<RecyclerView>(R.id.rv_order_entry_list).getChildAt(0).findViewById<View>(R.id.selectTicketBtn).performClick()
        val offered = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        // The new type appears among the choices of the first entry row's ticket picker.
        assertTrue((0 until offered.count).any { offered.getItem(it) == "夜场票" })
    }

    @Test
    fun staffCannotDeleteAnotherUsersChannel() {
        val store = backend.standIn.store
        // A channel of shop 101 created by user 5, who is not the logged-in user.
        store.channels += Channel(store.nextId(), 101, "周的渠道", "5", false, false, "2025-01-01 09:00:00", 5)
        val home = cataloguePage()
        row(home, R.id.rv_store_info_channel, "周的渠道").performLongClick()
        assertEquals("只能删除自己创建的", ShadowToast.getTextOfLatestToast())
        // The refusal happens before any delete request is sent.
        assertFalse("vrFinance/deleteChannels" in backend.standIn.asked)
        assertTrue(store.channels.any { it.name == "周的渠道" })

        // Tapped, it opens read-only.
        row(home, R.id.rv_store_info_channel, "周的渠道").performClick()
        val view = TestBackend.nextActivity<ChannelCreateActivity>()
        // Opened for another user's channel, the channel screen hides its submit button.
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_channel_submit).visibility)
    }

    @Test
    fun deletingOnesOwnChannelRemovesIt() {
        val home = cataloguePage()
        home.findViewById<View>(R.id.btn_store_channel_create).performClick()
        val create = TestBackend.nextActivity<ChannelCreateActivity>()
        create.findViewById<EditText>(R.id.et_channel_name).setText("抖音团购")
        // The rate is typed one character at a time, so it passes through the field's input filter
        // as it would from the keyboard.
        type(create.findViewById(R.id.et_channel_rate), "6.5")
        create.findViewById<View>(R.id.btn_online_yes).performClick()
        create.findViewById<View>(R.id.btn_channel_submit).performClick()
        TestBackend.waitFor { create.isFinishing }
        // The saved channel keeps the online choice and creator id 2.
        assertTrue(backend.standIn.store.channels.single { it.name == "抖音团购" }.let { it.isOnline && it.createUserId == 2 })
        returnTo(home)
        // The rate shows in the list as a percentage.
        TestBackend.waitFor { rows(home, R.id.rv_store_info_channel)["抖音团购"] == "6.5%" }

        shadowOf(home.application).clearNextStartedActivities()
        longPress(row(home, R.id.rv_store_info_channel, "抖音团购"))
        val confirm = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm)
        assertNull("the long press opened the channel too", shadowOf(home.application).nextStartedActivity)
        // The lists reload under the dialog (the user comes back to the app) with a channel ahead of it.
        val store = backend.standIn.store
        // The new channel goes in at index 0, so after the reload the row positions shift.
        store.channels.add(0, Channel(store.nextId(), 101, "美团团购", "3", false, false, "2025-01-01 09:00:00", 2))
        returnTo(home)
        TestBackend.waitFor { "美团团购" in rows(home, R.id.rv_store_info_channel) }
        // The confirm button belongs to the dialog opened before the reload; the channel it
        // deletes must still be the one long-pressed.
        confirm.performClick()
        TestBackend.waitFor { "抖音团购" !in rows(home, R.id.rv_store_info_channel) }
        assertTrue("美团团购" in rows(home, R.id.rv_store_info_channel))
        // The channel is gone from the store as well as from the list.
        assertTrue(store.channels.none { it.name == "抖音团购" })
    }

    /** Types [text] into [field] a character at a time, as the keyboard does. */
    private fun type(field: EditText, text: String) = text.forEach { field.text!!.append(it) }

    @Test
    fun rateFilterKeepsZeroToHundredWithTwoDecimals() {
        val rate = Robolectric.buildActivity(ChannelCreateActivity::class.java).setup().get()
            .findViewById<EditText>(R.id.et_channel_rate)
        type(rate, "100.5")
        // Appending "5" to "100." would give 100.5, which is over 100, so that character is
        // refused.
        assertEquals("100.", rate.text.toString())
        rate.setText("")
        type(rate, "12.345")
        // A third decimal is refused, so the text stops at 12.34.
        assertEquals("12.34", rate.text.toString())
        rate.setText("")
        type(rate, ".5")
        // A leading dot becomes "0.", so typing ".5" ends as "0.5".
        assertEquals("0.5", rate.text.toString())
    }

    @Test
    fun anEmptyNameSendsNothing() {
        val ticket = Robolectric.buildActivity(TicketCreateActivity::class.java).setup().get()
        ticket.findViewById<EditText>(R.id.et_ticket_price).setText("20")
        ticket.findViewById<View>(R.id.btn_ticket_submit).performClick()
        assertEquals("请输入票种类型", ShadowToast.getTextOfLatestToast())

        val channel = Robolectric.buildActivity(ChannelCreateActivity::class.java).setup().get()
        channel.findViewById<EditText>(R.id.et_channel_rate).setText("5")
        channel.findViewById<View>(R.id.btn_channel_submit).performClick()
        assertEquals("请输入平台渠道名称", ShadowToast.getTextOfLatestToast())

        // The clock runs on two seconds so that any delayed request would have been sent before
        // asked is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(emptyList<String>(), backend.standIn.asked)
        assertFalse(ticket.isFinishing || channel.isFinishing)
    }
}
