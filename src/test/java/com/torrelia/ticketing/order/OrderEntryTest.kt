/*
 * Drives the order entry screen through Robolectric against the test backend's store. Each test
 * logs in, opens the screen either from the home tap or by order id, works its list dialogs and
 * fields, and then checks what the store received or what the screen refused. The helpers keep the
 * order the screen needs. tapOrderEntry waits for the home's shop label before tapping, and ready
 * waits for the view model's pay methods and products. Only after that do choose and type act on
 * views. Rows are read from the RecyclerViews by position, so reading a row that is not laid out
 * yet fails the test or yields null.
 */
package com.torrelia.ticketing.order

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.Order
import backend.parseGroups
import com.torrelia.ticketing.R
import com.torrelia.ticketing.TestBackend
import com.torrelia.ticketing.ui.activity.home.OrderEntryActivity
import com.torrelia.ticketing.ui.viewmodel.GroupViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** 订单录入 (notes/jobs.md J9): a staff user of shop 101 enters a regular order, or edits one. */
@RunWith(RobolectricTestRunner::class)
class OrderEntryTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * TestBackend.
     */
    @get:Rule
    val backend = TestBackend()

    /**
     * A getter, so every use reads backend.standIn.store afresh instead of keeping a reference
     * taken when the test was constructed.
     */
    private val store get() = backend.standIn.store

    /** Logs in, waits for the entry page to show the user's shop and taps 订单录入. */
    private fun tapOrderEntry(phone: String = "13800000003"): Activity {
        val home = backend.login(phone)
        // The tap waits for shop 101's name on the label, which ties it to a home whose login
        // answer has already set the shop.
        TestBackend.waitFor { home.findViewById<TextView>(R.id.btn_home_shop)?.text == "星河VR体验馆(中心店)" }
        home.findViewById<View>(R.id.btn_home_order_entry).performClick()
        return home
    }

    /** Waits until the entry screen has loaded the shop's pay methods, ticket types and products. */
    private fun ready(entry: OrderEntryActivity) = entry.also {
        // ViewModelProvider keyed on the activity returns the GroupViewModel the screen itself
        // holds, so the wait watches the screen's own data.
        val viewModel = ViewModelProvider(it)[GroupViewModel::class.java]
        // Both lists must be non-empty; isNullOrEmpty also covers a value that has not been set
        // yet.
        TestBackend.waitFor { !viewModel.getAllPayMethod().isNullOrEmpty() && !viewModel.allProducts.value.isNullOrEmpty() }
    }

    /**
     * getChildAt returns null when no row is laid out at index, and the reopen checks use that
     * null as "not loaded yet".
     */
    private fun groupRow(entry: OrderEntryActivity, index: Int = 0): View? =
        entry.findViewById<RecyclerView>(R.id.rv_order_entry_list).getChildAt(index)

    /**
     * Products sit in the first group's nested RecyclerView; the !! fails the test when there is
     * no group row.
     */
    private fun productRow(entry: OrderEntryActivity, index: Int): View =
        groupRow(entry)!!.findViewById<RecyclerView>(R.id.productsRecyclerView).getChildAt(index)

    private fun OrderEntryActivity.text(id: Int) = findViewById<TextView>(id).text?.toString()

    /**
     * The field is focused before its text is set, matching a user who taps into it and then
     * types.
     */
    private fun OrderEntryActivity.type(id: Int, value: String) = findViewById<EditText>(id).run {
        requestFocus()
        setText(value)
    }

    /** Taps [view], then the row [item] of the list dialog it opens. */
    private fun choose(view: View, item: String) {
        view.performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws when no item's toString equals item, so a missing option fails the test at
        // this point.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // Passing the position as the id sends the pick to the dialog's item click listener.
        list.performItemClick(null, position, position.toLong())
        // The condition is already true, so this only waits for whatever waitFor does before it
        // checks.
        TestBackend.waitFor { true }
    }

    @Test
    fun orderWithOneGroupAndTwoProductsReachesTheStandInAndReopensWithItsValues() {
        // The home is kept so the saved order can be reopened from it at the end.
        val home = tapOrderEntry()
        val entry = ready(TestBackend.nextActivity<OrderEntryActivity>())
        choose(entry.findViewById(R.id.btn_order_entry_pay_method), "现金")
        choose(groupRow(entry)!!.findViewById(R.id.selectTicketBtn), "畅玩套票")
        choose(productRow(entry, 0).findViewById(R.id.selectProductBtn), "VR过山车")
        // This raises VR过山车 from 1 to 2, the count checked after the reopen.
        productRow(entry, 0).findViewById<View>(R.id.increaseProductBtn).performClick()
        groupRow(entry)!!.findViewById<View>(R.id.addProductBtn).performClick()
        // The new product row must exist before productRow(entry, 1) reads it.
        TestBackend.waitFor { true }
        choose(productRow(entry, 1).findViewById(R.id.selectProductBtn), "VR赛车")
        entry.type(R.id.et_order_entry_original_price, "150")
        entry.type(R.id.et_order_entry_promo_discount, "10")
        entry.type(R.id.et_order_entry_received_price, "130")
        // The screen derives the order price from the two typed fields: 150 original minus 10
        // discount gives 140.
        assertEquals("140", entry.text(R.id.et_order_entry_order_price))
        // The headcount is the sum of the product counts: 2 VR过山车 plus 1 VR赛车 gives 3.
        assertEquals("3", entry.text(R.id.et_order_entry_headcount))

        entry.findViewById<View>(R.id.submitBtn).performClick()
        // The screen finishes only after the submit has gone through, so the store can be read
        // next.
        TestBackend.waitFor { entry.isFinishing }

        val order = store.orders.single()
        // order.num carries the headcount, compared as text next to the price strings.
        assertEquals(listOf("140", "150", "10", "130", "3"), listOf(order.price, order.originalPrice, order.promoDiscount, order.receivedPrice, order.num.toString()))
        assertEquals(101, order.shopId)
        assertEquals(401, order.channelId)
        // The groups travel as a JSON array in jsonArray; parseGroups reads them back into
        // objects.
        val group = parseGroups(order.jsonArray).single()
        assertEquals("302" to "畅玩套票", group.ticketId to group.ticketName)
        // The product prices share out the received 130 in the ratio 3:2, so 78.00 plus 52.00
        // gives 130.
        assertEquals(
            listOf(Triple("201", 2, "78.00"), Triple("202", 1, "52.00")),
            group.products!!.map { Triple(it.productId, it.productCount, it.productPrice) },
        )

        // Starting the screen with the saved id loads that order into a fresh screen instead of an
        // empty one.
        OrderEntryActivity.start(home, order.id.toString())
        val reopened = TestBackend.nextActivity<OrderEntryActivity>()
        // Both the pay method and the first group row come from the loaded order, so the checks
        // below wait for both.
        TestBackend.waitFor { reopened.text(R.id.btn_order_entry_pay_method) == "现金" && groupRow(reopened) != null }
        assertEquals("畅玩套票", groupRow(reopened)!!.findViewById<TextView>(R.id.selectTicketBtn).text)
        assertEquals("VR过山车", productRow(reopened, 0).findViewById<TextView>(R.id.selectProductBtn).text)
        assertEquals("2", productRow(reopened, 0).findViewById<TextView>(R.id.productCountTv).text)
        assertEquals("VR赛车", productRow(reopened, 1).findViewById<TextView>(R.id.selectProductBtn).text)
        // The field order here differs from the submit assertion above: the order price comes
        // third.
        assertEquals(
            listOf("150", "10", "140", "130", "3"),
            listOf(
                R.id.et_order_entry_original_price, R.id.et_order_entry_promo_discount, R.id.et_order_entry_order_price,
                R.id.et_order_entry_received_price, R.id.et_order_entry_headcount,
            ).map { reopened.text(it) },
        )
    }

    @Test
    fun orderOpenedByIdIsReplacedOnSubmit() {
        val home = backend.login("13800000003")
        // One group with two products at originals 60 and 80, counted 2 and 1.
        val json = """[{"ticketId":"302","ticketName":"畅玩套票","useCount":1,"isUseMany":1,"originalPrice":"150","cardCount":3,
            "products":[{"productId":"201","productName":"VR过山车","productCount":2,"originalPrice":"60"},
            {"productId":"202","productName":"VR赛车","productCount":1,"originalPrice":"80"}]}]"""
        val id = store.nextId()
        // The order is seeded with the same figures the first test sends, so only the edited
        // received price differs.
        store.orders += Order(id, 0, 0, 5, 101, 401, store.now(), 3, "140", "150", "10", "130", "", null, json, null, 0)
        // The home has loaded the shop list before the user opens an order from it.
        TestBackend.waitFor { home.findViewById<TextView>(R.id.btn_home_shop)?.text == "星河VR体验馆(中心店)" }

        OrderEntryActivity.start(home, id.toString())
        val entry = TestBackend.nextActivity<OrderEntryActivity>()
        TestBackend.waitFor { entry.text(R.id.btn_order_entry_pay_method) == "现金" && groupRow(entry) != null }
        // Only the received price changes, from 130 to 120.
        entry.type(R.id.et_order_entry_received_price, "120")
        entry.findViewById<View>(R.id.submitBtn).performClick()
        TestBackend.waitFor { entry.isFinishing }

        val order = store.orders.single()
        // There is still exactly one order and it has the seeded id, so the submit replaced the
        // order rather than adding one.
        assertEquals(id, order.id)
        assertEquals(listOf("140", "120", "3"), listOf(order.price, order.receivedPrice, order.num.toString()))
        // The weights are 60×2=120 and 80×1=80 out of 200, so 0.6 and 0.4 of the new 120 give
        // 72.00 and 48.00.
        assertEquals(listOf("72.00", "48.00"), parseGroups(order.jsonArray).single().products!!.map { it.productPrice })
    }

    @Test
    fun groupWithoutTicketTypeSendsNothing() {
        tapOrderEntry()
        val entry = ready(TestBackend.nextActivity<OrderEntryActivity>())
        // A pay method is chosen, but the group row is left without a ticket type.
        choose(entry.findViewById(R.id.btn_order_entry_pay_method), "现金")

        entry.findViewById<View>(R.id.submitBtn).performClick()
        // This runs the main looper for a simulated second, so a queued toast or finish would have
        // taken place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("请检查票种是否选择", ShadowToast.getTextOfLatestToast())
        assertFalse(entry.isFinishing)
        // The refusal leaves the screen open and sends nothing to the store.
        assertTrue(store.orders.isEmpty())
    }

    @Test
    fun discountNotBelowTheOriginalPriceIsRolledBack() {
        tapOrderEntry()
        val entry = ready(TestBackend.nextActivity<OrderEntryActivity>())
        entry.type(R.id.et_order_entry_original_price, "100")
        // 100 minus 50 puts the order price at 50.
        entry.type(R.id.et_order_entry_promo_discount, "50")

        // 120 is not below the original 100, which triggers the rollback.
        entry.type(R.id.et_order_entry_promo_discount, "120")

        // The discount returns to its last accepted value, and the order price stays at 100 minus
        // 50.
        assertEquals("50", entry.text(R.id.et_order_entry_promo_discount))
        assertEquals("50", entry.text(R.id.et_order_entry_order_price))
        assertEquals("活动抵扣必须小于原价", ShadowToast.getTextOfLatestToast())
        // An animation is attached to the discount field along with the toast.
        assertNotNull(entry.findViewById<View>(R.id.et_order_entry_promo_discount).animation)
    }

    @Test
    fun unverifiedEarlierOrdersKeepTheEntryScreenClosed() {
        // The order is dated one day before store.now() and is seeded before login, so the home
        // knows of it when the tap comes.
        store.orders += Order(store.nextId(), 0, 0, 5, 101, 401, store.now().minusDays(1), 1, "60", "60", "0", "60", "", null, "[]", null, 0)

        tapOrderEntry()
        // The tap produces this toast instead of the entry screen.
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "请核验通过订单信息以及次卡订单列表后再录入新的订单" }

        // No further activity start is queued after the tap, so the entry screen never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun shopLabelSwitchesToAnotherShopsTickets() {
        // This account's entry screen makes the shop label a list dialog of shops.
        tapOrderEntry("13800000001")
        val entry = ready(TestBackend.nextActivity<OrderEntryActivity>())
        val shop = entry.findViewById<TextView>(R.id.btn_order_entry_shop)
        assertEquals("星河VR体验馆(中心店)", shop.text.toString())

        choose(shop, "星河VR体验馆(滨江店)")
        assertEquals("星河VR体验馆(滨江店)", shop.text.toString())
        val viewModel = ViewModelProvider(entry)[GroupViewModel::class.java]
        // Ticket types reload for the new shop; the test waits until 双人票 is among them before
        // choosing it.
        TestBackend.waitFor { viewModel.allTicketTypes.value!!.any { it.ticketName == "双人票" } }
        choose(groupRow(entry)!!.findViewById(R.id.selectTicketBtn), "双人票")

        assertEquals("双人票", groupRow(entry)!!.findViewById<TextView>(R.id.selectTicketBtn).text)
    }
}
