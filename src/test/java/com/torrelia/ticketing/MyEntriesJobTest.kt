/*
 * Tests the staff member's own order list, back-entered orders and their review, reached through
 * rows on the Mine page; orders are written straight into the backend's store. order adds a
 * regular shop-101 order for a given account and audit status. tapOnMine logs in, waits for the
 * shop list, shows the Mine page and taps a row. row waits until a list position is bound before
 * returning its view. Account 5 enters and lists orders, and a second account reviews them. The
 * audit status goes from 1 (pending) to 3 when passed and 2 when rejected. lateReply checks that a
 * reply for a tab the user has left does not fill the tab now shown.
 */
package com.torrelia.ticketing

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Card
import backend.Order
import com.hjq.bar.TitleBar
import com.torrelia.ticketing.TestBackend.Companion.nextActivity
import com.torrelia.ticketing.TestBackend.Companion.waitFor
import com.torrelia.ticketing.ui.activity.home.CardEntryActivity
import com.torrelia.ticketing.ui.activity.home.MyOrderActivity
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.activity.home.SupplementCreateActivity
import com.torrelia.ticketing.ui.activity.home.SupplementReviewActivity
import com.torrelia.ticketing.ui.fragment.home.HomeMineFragment
import com.torrelia.ticketing.ui.viewmodel.GroupViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 我的订单 (J18), 补录订单 (J19) and their approval (J20), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyEntriesJobTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * A getter, so each use reads the store of this test's backend.
     */
    private val store get() = backend.standIn.store

    /** A regular order of shop 101 (one 单人体验票 with VR过山车) by the account [user]. */
    private fun order(user: Int, auditStatus: Int = 0, annex: String? = null): Order {
        // One group: ticket 301 used once, holding one unit of product 201.
        val groups = """[{"ticketId":"301","ticketName":"单人体验票","useCount":1,"products":[{"productId":"201","productCount":1}]}]"""
        // The 60 and 55 amounts and the count of 1 reappear in the order list's columns.
        return Order(store.nextId(), 0, 0, user, 101, 401, store.now(), 1, "60", "60", "0", "55", "", annex, groups, null, auditStatus)
            .also { store.orders += it }
    }

    /** Logs in as [phone], shows the Mine page and taps the row [id] on it. */
    private fun tapOnMine(phone: String, id: Int) {
        val home = backend.login(phone) as FragmentActivity
        // The home has loaded the shop list, which the entry screens read, before the user goes on.
        waitFor { home.findViewById<TextView>(R.id.btn_home_shop).text.toString() == "星河VR体验馆(中心店)" }
        home.findViewById<ViewPager>(R.id.vp_home_pager).currentItem = 2
        waitFor { true }
        // requireView fails if the Mine fragment has no view yet.
        val mine = home.supportFragmentManager.fragments.first { it is HomeMineFragment }.requireView()
        mine.findViewById<View>(id).performClick()
    }

    private fun rows(screen: Activity, id: Int) = screen.findViewById<RecyclerView>(id)

    private fun row(list: RecyclerView, position: Int): View {
        // A position has a holder only once it is bound and laid out, so the wait covers lists
        // that are still loading.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun myOrdersListTheUsersOwnOrderAndDeletingRemovesIt() {
        val own = order(user = 5)
        // This order belongs to another account and must not appear on account 5's list.
        order(user = 2)
        tapOnMine("13800000003", R.id.btn_set_order)
        val screen = nextActivity<MyOrderActivity>()
        val list = rows(screen, R.id.rv_my_order)
        waitFor { list.adapter!!.itemCount > 0 }

        assertEquals(1, list.adapter!!.itemCount)
        // Columns two to seven are read from the only row.
        val cols = listOf(R.id.tv_col2, R.id.tv_col3, R.id.tv_col4, R.id.tv_col5, R.id.tv_col6, R.id.tv_col7).map { row(list, 0).text(it) }
        // The row shows the payment method, ticket, product with count, the 60 and 55 amounts, and
        // the count 1.
        assertEquals(listOf("现金", "单人体验票", "VR过山车×1", "60", "55", "1"), cols)

        // Earlier starts are cleared, so the check below sees only what the long press started.
        shadowOf(screen.application).clearNextStartedActivities()
        longPress(row(list, 0))
        val confirm = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm)
        // A long press must open only the delete dialog, not the order as well, as a tap would.
        assertNull("the long press opened the order too", shadowOf(screen.application).nextStartedActivity)
        // The list reloads under the dialog (the user comes back to the screen) with a newer order on top.
        val newer = order(user = 5)
        // Coming back reloads the list, which now holds the newer order on top.
        returnTo(screen)
        waitFor { list.adapter!!.itemCount == 2 }
        confirm.performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        // Deleting after the reload must remove the order that was long-pressed, not whatever sits
        // at its old position; the newer order stays.
        assertTrue(store.orders.none { it.id == own.id })
        assertTrue(store.orders.any { it.id == newer.id })
    }

    @Test
    fun aLateReplyForTheTabLeftStaysOutOfTheTabShown() {
        order(user = 5, auditStatus = 1)
        tapOnMine("13800000003", R.id.btn_set_order)
        // The order list's first reply is let through only after the tab switch, so its rows must
        // not appear in the new tab, which stays empty.
        val mine = lateReply(backend, { nextActivity<MyOrderActivity>() }) { it.findViewById<View>(R.id.tab_card_create).performClick() }
        assertEquals(0, rows(mine, R.id.rv_my_order).adapter!!.itemCount)

        tapOnMine("13800000003", R.id.btn_set_supplement)
        // The same holds for the back-entry screen when the user switches from the pending tab to
        // the approved tab.
        val entered = lateReply(backend, { nextActivity<SupplementCreateActivity>() }) { it.findViewById<View>(R.id.tab_approved).performClick() }
        assertEquals(0, rows(entered, R.id.rv_supplement_order).adapter!!.itemCount)

        tapOnMine("13800000004", R.id.btn_set_supplement)
        // The same holds for the reviewer's screen, reached by the second account.
        val review = lateReply(backend, { nextActivity<SupplementReviewActivity>() }) { it.findViewById<View>(R.id.tab_approved).performClick() }
        assertEquals(0, rows(review, R.id.rv_supplement_review).adapter!!.itemCount)
    }

    @Test
    fun cardVisitsShowTheirFiveColumnsAndOpenInCardEntry() {
        order(user = 5)
        // A card of shop 101 for account 5, which the visit below uses.
        val card = Card(store.nextId(), 101, 305, "13912345678", "张三", 5, 3, 5, 0).also { store.cards += it }
        val groups = """[{"cardId":"${card.id}","useCount":2,"products":[{"productId":"201","productCount":2}]}]"""
        // The visit is an order with zero amounts that carries the card's id and two units of
        // product 201.
        val visit = Order(store.nextId(), 0, 1, 5, 101, 401, store.now(), 2, "0", "0", "0", "0", "", null, groups, card.id, 0)
        store.orders += visit
        tapOnMine("13800000003", R.id.btn_set_order)
        val screen = nextActivity<MyOrderActivity>()
        val list = rows(screen, R.id.rv_my_order)
        // The regular tab shows only the ordinary order.
        waitFor { list.adapter!!.itemCount == 1 }

        screen.findViewById<View>(R.id.tab_card_order).performClick()
        // The card tab has loaded once its single row shows the card's phone in column two.
        waitFor { list.adapter!!.itemCount == 1 && row(list, 0).text(R.id.tv_col2) == "13912345678" }
        val cols = listOf(R.id.tv_col3, R.id.tv_col4, R.id.tv_col5).map { row(list, 0).text(it) }
        assertEquals(listOf("张三", "VR过山车×2", "2"), cols)
        // Card rows use five columns, so the sixth is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.tv_col6).visibility)
        row(list, 0).performClick()
        // Tapping the row opens card entry with the visit's id as a string extra.
        assertEquals(visit.id.toString(), nextActivity<CardEntryActivity>().intent.getStringExtra("id"))
    }

    /** The title bar of [screen] (the first child of its layout). */
    private fun titleBar(screen: Activity) =
        (screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TitleBar

    /** Taps [item] in the list dialog shown last. */
    private fun choose(view: View, item: String) {
        view.performClick()
        pickInLatestDialog(item)
        waitFor { true }
    }

    @Test
    fun backEnteredOrderWithAnAttachmentAwaitsApproval() {
        tapOnMine("13800000003", R.id.btn_set_supplement)
        val screen = nextActivity<SupplementCreateActivity>()
        // The title bar's right view opens a popup menu whose first entry leads to order entry.
        titleBar(screen).rightView.performClick()
        val menu = shadowOf(screen.application).latestPopupWindow.contentView as RecyclerView
        waitFor { menu.findViewHolderForAdapterPosition(0) != null }
        assertEquals("订单录入", (menu.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val entry = nextActivity<OrderEntryActivity>()
        val groups = ViewModelProvider(entry)[GroupViewModel::class.java]
        // The pickers list the pay methods and products, so both must be loaded before anything is
        // chosen.
        waitFor { !groups.getAllPayMethod().isNullOrEmpty() && !groups.allProducts.value.isNullOrEmpty() }
        // The pay-date button is visible on a back-entered order.
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.btn_order_entry_pay_date).visibility)
        choose(entry.findViewById(R.id.btn_order_entry_pay_method), "现金")
        // The first group row holds the ticket picker and the product pickers.
        val group = entry.findViewById<RecyclerView>(R.id.rv_order_entry_list).getChildAt(0)
        choose(group.findViewById(R.id.selectTicketBtn), "单人体验票")
        choose(group.findViewById<RecyclerView>(R.id.productsRecyclerView).getChildAt(0).findViewById(R.id.selectProductBtn), "VR过山车")
        entry.findViewById<EditText>(R.id.et_order_entry_original_price).setText("60")
        val picture = photo(entry)
        pickInGallery(picture) { entry.findViewById<View>(R.id.iv_footer_add_attachment).performClick() }
        // The photo chosen in the gallery ends up among the entry screen's selected image paths.
        waitFor { entry.selectedImagePaths.isNotEmpty() }
        entry.findViewById<View>(R.id.submitBtn).performClick()
        // After a successful submit the entry screen finishes.
        waitFor { entry.isFinishing }

        val order = store.orders.single()
        // A back-entered order is stored as pending, status 1.
        assertEquals(1, order.auditStatus)
        val (key, stored) = store.uploads.entries.single()
        // The annex URL is built from the uploaded file's key with its upload prefix removed, and
        // the stored bytes match the photo.
        assertEquals("https://oss-bucket.example/" + key.removePrefix("/example-uploads/"), order.annex)
        assertArrayEquals(picture.readBytes(), stored.readBytes())
        // Returning to the back-entry screen reloads its pending list with the new order.
        returnTo(screen)
        val list = rows(screen, R.id.rv_supplement_order)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("单人体验票", row(list, 0).text(R.id.tv_ticket))
    }

    /**
     * 陈审批 opens 待审批订单, taps 查看详情 on the first pending row and then [button]; returns the
     * list and the detail dialog.
     */
    private fun review(button: Int, toast: String): Pair<RecyclerView, Dialog> {
        tapOnMine("13800000004", R.id.btn_set_supplement)
        val screen = nextActivity<SupplementReviewActivity>()
        val list = rows(screen, R.id.rv_supplement_review)
        // The first pending row is the test's order, and the action cell opens its detail dialog.
        row(list, 0).findViewById<View>(R.id.tv_action).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's user field fills only once the detail reply arrives.
        waitFor { dialog.findViewById<TextView>(R.id.tv_user).text.toString() == "周店员" }
        dialog.findViewById<View>(button).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == toast }
        // Passing or rejecting closes the dialog after the toast.
        assertFalse(dialog.isShowing)
        return list to dialog
    }

    @Test
    fun thePassedOrderMovesToTheStaffsApprovedTab() {
        val entered = order(user = 5, auditStatus = 1, annex = "https://oss-bucket.example/AppImg/order/a.jpg")
        val (list, detail) = review(R.id.btn_pass, "已通过")
        // The order has an annex URL, so the annex button shows; the rejected order below has
        // none, and its button is hidden.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.btn_annex).visibility)
        waitFor { list.adapter!!.itemCount == 0 }
        // Passing takes the order off the pending list and sets its status to 3.
        assertEquals(3, entered.auditStatus)

        tapOnMine("13800000003", R.id.btn_set_supplement)
        val screen = nextActivity<SupplementCreateActivity>()
        // The user sees the pending tab's first load end before switching tabs.
        waitFor { screen.findViewById<View>(R.id.pb_status_loading).visibility == View.GONE }
        // The approved tab is expected to hold the passed order.
        screen.findViewById<View>(R.id.tab_approved).performClick()
        val approved = rows(screen, R.id.rv_supplement_order)
        waitFor { approved.adapter!!.itemCount == 1 }
        assertEquals("单人体验票", row(approved, 0).text(R.id.tv_ticket))
    }

    @Test
    fun aRejectedOrderLeavesThePendingTabAndShowsRedToItsAuthor() {
        val entered = order(user = 5, auditStatus = 1)
        val (list, detail) = review(R.id.btn_reject, "已驳回")
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btn_annex).visibility)
        waitFor { list.adapter!!.itemCount == 0 }
        // Rejecting sets status 2.
        assertEquals(2, entered.auditStatus)

        tapOnMine("13800000003", R.id.btn_set_supplement)
        val pending = rows(nextActivity<SupplementCreateActivity>(), R.id.rv_supplement_order)
        waitFor { pending.adapter!!.itemCount == 1 }
        // The rejected order stays on its author's pending tab, on a translucent red background.
        assertEquals(Color.parseColor("#40FF0000"), (row(pending, 0).background as ColorDrawable).color)
    }
}
