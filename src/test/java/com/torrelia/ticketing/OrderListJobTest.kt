package com.torrelia.ticketing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Order
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeButton
import com.torrelia.ticketing.ui.activity.home.OrderDetailActivity
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.viewmodel.OrderDetailViewModel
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

/** The shop's order list (job J13) and the day's verification (job J14). */
@RunWith(RobolectricTestRunner::class)
class OrderListJobTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * A getter rather than a stored value, because each test's before() replaces the store object;
     * a copy taken once would point at the previous test's data.
     */
    private val store get() = backend.standIn.store

    /** An order of shop 101 (单人体验票 with [count] of [product]), put into the stand-in as if entered. */
    private fun order(user: Int, channel: Int, price: String, received: String, product: Int, count: Int, daysAgo: Long = 0): Order {
        // One ticket group holding one product line. For example, product 201 with count 2 gives
        // [{"ticketId":"301","products":[{"productId":"201","productCount":2}]}], where the
        // product id is a string and the count is a number.
        val groups = Gson().toJson(listOf(mapOf("ticketId" to "301", "products" to listOf(mapOf("productId" to "$product", "productCount" to count)))))
        return Order(
            store.nextId(), 0, 0, user, 101, channel, store.now().minusDays(daysAgo), count, price, price, "0", received,
            "", null, groups, null, 0,
        ).also { store.orders += it }
    }

    /** Logs in, waits for the working shop and taps 订单信息; returns the list once loaded. */
    private fun openOrderList(phone: String): OrderDetailActivity {
        val home = backend.login(phone)
        // The working shop arrives by request after login; the order button is only tapped once
        // the label shows SHOP.
        TestBackend.waitFor { home.findViewById<TextView>(R.id.btn_home_shop).text.toString() == SHOP }
        home.findViewById<View>(R.id.btn_home_order_info).performClick()
        // The list activity is returned only after its first page has answered.
        return TestBackend.nextActivity<OrderDetailActivity>().also { waitForList(it) }
    }

    /** The list asks for its first page while it starts; waits for the answer. */
    private fun waitForList(list: OrderDetailActivity) =
        TestBackend.waitFor { list.viewModel.requestState.value != OrderDetailViewModel.OrderDetailState.LOADING }

    private fun rows(list: OrderDetailActivity) = list.findViewById<RecyclerView>(R.id.rv_order)

    private fun row(list: OrderDetailActivity, position: Int): View {
        val rv = rows(list)
        // Rows get view holders only after a layout pass on the main looper, which waitFor keeps
        // running; asking earlier would give null.
        TestBackend.waitFor { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun tapInLatestDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun staffSeeTodaysOrdersWithTheirTotals() {
        order(user = 2, channel = 401, price = "120", received = "100", product = 201, count = 2)
        order(user = 5, channel = 402, price = "80", received = "75", product = 202, count = 1)
        // Yesterday's order is marked verified; it must not reach today's list or its totals.
        order(user = 5, channel = 402, price = "60", received = "60", product = 203, count = 1, daysAgo = 1).verified = true
        val list = openOrderList("13800000001")

        // The staff list is loaded through the today-only path.
        assertTrue("vrFinance/selectTodayOrderList" in backend.standIn.asked)
        // The title bar is taken as the first child of the content view's first child, so this
        // depends on the layout keeping that nesting.
        val titleBar = (list.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as TitleBar
        assertEquals(SHOP, titleBar.rightView.text.toString())
        // Only today's two orders count: products 2+1=3, order amount 120+80=200, received
        // 100+75=175.
        assertEquals("产品数：3    下单金额：￥200    实收金额：￥175", list.findViewById<TextView>(R.id.tv_order_detail_total).text.toString())
        assertEquals(2, rows(list).adapter!!.itemCount)
        // Row 0 is the order by user 5, entered after user 2's order, and it is numbered 1.
        val other = row(list, 0)
        assertEquals(listOf("1", "周店员", "VR赛车×1", "￥80", "￥75"), listOf(R.id.tv_order_num, R.id.tv_order_shop,
            R.id.tv_order_product, R.id.tv_order_price, R.id.tv_order_received_price).map { other.text(it) })
        // The row background distinguishes owners: user 5's order gets 0x0D000000 and user 2's
        // order gets no fill.
        fun shade(row: View) = row.findViewById<ShapeLinearLayout>(R.id.ll_order_item).shapeDrawableBuilder.solidColor
        assertEquals(0x0D000000, shade(other))
        assertEquals(0, shade(row(list, 1)))
    }

    @Test
    fun anotherUsersOrderOpensWithoutSubmit() {
        val theirs = order(user = 5, channel = 402, price = "80", received = "75", product = 202, count = 1)
        val list = openOrderList("13800000001")

        row(list, 0).performClick()
        val entry = TestBackend.nextActivity<OrderEntryActivity>()
        // The entry screen is handed the order's id as a string extra.
        assertEquals("${theirs.id}", entry.intent.getStringExtra("id"))
        // The default is true, so an intent without the extra fails this check.
        assertFalse(entry.intent.getBooleanExtra("is_supplement", true))
        // Another user's order opens with its submit button hidden.
        assertEquals(View.GONE, entry.findViewById<View>(R.id.submitBtn).visibility)
    }

    @Test
    fun deletingAnOwnOrderRemovesItFromListAndServer() {
        val mine = order(user = 2, channel = 401, price = "120", received = "100", product = 201, count = 2)
        order(user = 2, channel = 402, price = "80", received = "75", product = 202, count = 1)
        val list = openOrderList("13800000001")

        // Row 1 is `mine`, the older of the two own orders.
        row(list, 1).performLongClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定要删除该订单？", dialog.findViewById<TextView>(R.id.tv_ui_title).text.toString())
        // The list reloads under the dialog (the user comes back to the screen) with a newer order on top.
        val newer = order(user = 2, channel = 401, price = "30", received = "30", product = 201, count = 1)
        returnTo(list)
        TestBackend.waitFor { rows(list).adapter!!.itemCount == 3 }
        dialog.findViewById<View>(R.id.tv_ui_confirm).performClick()
        TestBackend.waitFor { rows(list).adapter!!.itemCount == 2 }
        assertFalse(mine in store.orders)
        assertEquals(2, store.orders.size)
        assertTrue(newer in store.orders)
    }

    @Test
    fun backOfficeChannelFilterNarrowsTheList() {
        order(user = 2, channel = 401, price = "120", received = "100", product = 201, count = 2)
        order(user = 5, channel = 402, price = "80", received = "75", product = 202, count = 1, daysAgo = 3)
        order(user = 5, channel = 401, price = "60", received = "60", product = 203, count = 1)
        // This phone lists every day's orders, so the three-day-old order is counted too.
        val list = openOrderList("13800000002")
        assertEquals(3, rows(list).adapter!!.itemCount)
        // The channel choices load separately; the filter dialog would be empty before they
        // arrive.
        TestBackend.waitFor { list.viewModel.channelList.value != null }

        list.findViewById<View>(R.id.tv_order_product).performClick()
        val choices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_filter_list)
        TestBackend.waitFor { choices.findViewHolderForAdapterPosition(1) != null }
        // Channel 401 has two orders and 402 has one, so a single remaining row means the choice
        // at position 1 is channel 402. The toast and the row both show that channel's name.
        choices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tapInLatestDialog(R.id.btn_filter_confirm)
        TestBackend.waitFor { rows(list).adapter!!.itemCount == 1 }

        assertEquals("已筛选渠道：美团", ShadowToast.getTextOfLatestToast())
        assertTrue("vrFinance/selectOrderListWithFilter" in backend.standIn.asked)
        assertEquals("美团", row(list, 0).text(R.id.tv_order_product))
    }

    @Test
    fun backOfficeDateFilterReachesTheList() {
        order(user = 2, channel = 401, price = "120", received = "100", product = 201, count = 2)
        order(user = 5, channel = 402, price = "80", received = "75", product = 202, count = 1, daysAgo = 3)
        val list = openOrderList("13800000002")
        assertEquals(2, rows(list).adapter!!.itemCount)

        // The dialog opens on today.
        list.findViewById<View>(R.id.tv_order_number).performClick()
        // Confirming today's date leaves only today's order, 1 of the 2.
        tapInLatestDialog(R.id.tv_ui_confirm)
        TestBackend.waitFor { rows(list).adapter!!.itemCount == 1 }
        assertEquals("已筛选日期：${store.today()}", ShadowToast.getTextOfLatestToast())

        // A long press on the same header clears the date filter and brings back both orders.
        list.findViewById<View>(R.id.tv_order_number).performLongClick()
        TestBackend.waitFor { rows(list).adapter!!.itemCount == 2 }
        assertEquals("已清除日期筛选", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCleanDayPassesVerification() {
        order(user = 2, channel = 401, price = "120", received = "100", product = 201, count = 2, daysAgo = 1)
        order(user = 5, channel = 402, price = "80", received = "75", product = 202, count = 1)
        // Shop 101 starts unverified in the seed.
        assertFalse(store.verifyState(101))
        val list = openOrderList("13800000001")
        val button = list.findViewById<ShapeButton>(R.id.submitBtn)

        button.performClick()
        // getLatestDialog() can be null until the verify answer arrives, hence the safe call.
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_ui_title) != null }
        assertEquals("核验成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_ui_title).text.toString())
        tapInLatestDialog(R.id.tv_ui_confirm)

        assertEquals("已通过核验", button.text.toString())
        assertFalse(button.isEnabled)
        // Every stored order is verified afterwards, including yesterday's.
        assertTrue(store.orders.all { it.verified })
        assertTrue(store.verifyState(101))
    }

    @Test
    fun theApproverSeesTheProductsThatFailVerification() {
        // Two sold but one visitor counted.
        order(user = 2, channel = 401, price = "120", received = "100", product = 201, count = 2).num = 1
        val list = openOrderList("13800000004")

        list.findViewById<View>(R.id.submitBtn).performClick()
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_product_name) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("${SHOP}订单核验结果", dialog.findViewById<TextView>(R.id.tv_name).text.toString())
        // The result row shows the product's name, the backend count (2) and the counted number
        // (1).
        assertEquals(listOf("VR过山车", "2", "1"), listOf(R.id.tv_product_name, R.id.tv_product_count_backend,
            R.id.tv_product_count).map { dialog.findViewById<TextView>(it).text.toString() })
        // A failed verification leaves the order unverified.
        assertFalse(store.orders.single().verified)
    }

    @Test
    fun anEmptyListRefusesVerification() {
        val list = openOrderList("13800000001")
        assertEquals(0, rows(list).adapter!!.itemCount)

        list.findViewById<View>(R.id.submitBtn).performClick()
        // The toast is posted to the main looper; idling runs it before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("还没有录入订单~", ShadowToast.getTextOfLatestToast())
        // With no rows, the verify request is never sent.
        assertFalse("vrFinance/verifyOrder" in backend.standIn.asked)
    }

    private companion object {
        /**
         * The name of shop 101 in the seed data, shown on the home screen and in the list's title
         * bar.
         */
        const val SHOP = "星河VR体验馆(中心店)"
    }
}
