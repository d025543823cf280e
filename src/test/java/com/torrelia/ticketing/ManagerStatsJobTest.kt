/*
 * Tests the manager home's dashboard, store report and store pages against orders added in
 * ordersAndLogin. Before the manager logs in, two cash orders dated today go into the backend's
 * store: 120 for 2 items in shop 101 and 300 for 3 items in shop 102, each on that shop's first
 * product. The dashboard must total them as 420 and rank shops by revenue. It must also keep the
 * chosen month when the full ranking opens. The report must show each shop's row for today, and
 * the store page must list a shop's items with their income and counts. page switches the home's
 * ViewPager and returns it for searching.
 */
package com.torrelia.ticketing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Order
import com.github.mikephil.charting.charts.LineChart
import com.torrelia.ticketing.ui.activity.manage.RankingDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.YearMonth

/** The manager's dashboard, rankings, store report and store information (jobs J21-J24). */
@RunWith(RobolectricTestRunner::class)
class ManagerStatsJobTest {
    @get:Rule
    val backend = TestBackend()

    private lateinit var home: View

    /** Staff have sold, today and in cash, 120 in the centre shop (2 visitors) and 300 in the riverside shop. */
    @Before
    fun ordersAndLogin() {
        val store = backend.standIn.store
        // Each inner list destructures as shop id, channel, price and item count.
        for ((shop, channel, price, num) in listOf(listOf(101, 401, 120, 2), listOf(102, 411, 300, 3))) {
            val product = store.products.first { it.shopId == shop }
            // The order's item JSON: one group holding the product id, its count and the price.
            val items = """[{"products":[{"productId":"${product.id}","productCount":$num,"productPrice":"$price"}]}]"""
            // store.nextId gives each order a fresh id, and store.now dates it today, which the
            // month and today-row checks rely on.
            store.orders += Order(
                store.nextId(), 0, 0, 2, shop, channel, store.now(), num, "$price", "$price", "0", "$price", "", null, items, null, 0,
            )
        }
        // The manager account logs in, and the decor view lets the helpers search every view in
        // the window.
        home = backend.login("13800000000").window.decorView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads only the rows currently laid out as children, which is enough for these short lists.
     */
    private fun RecyclerView.rowTexts(id: Int) = (0 until childCount).map { getChildAt(it).text(id) }
    private fun page(position: Int) = home.findViewById<ViewPager>(R.id.vp_home_pager).also { it.currentItem = position }

    @Test
    fun dashboardSumsTheMonthAndRanksTheLargerShopFirst() {
        val netSales = home.findViewById<View>(R.id.cardNetSales)
        // The main value stays empty until the dashboard's reply arrives.
        TestBackend.waitFor { netSales.text(R.id.tv_main_value).isNotEmpty() }
        // 120 + 300 gives 420.00.
        assertEquals("420.00", netSales.text(R.id.tv_main_value))
        assertEquals("0.00", netSales.text(R.id.tv_sub_value_1))
        val shops = home.findViewById<View>(R.id.cardStoreRank).findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor { shops.childCount == 3 }
        // The shop with 300 ranks above the one with 120, and the shop with no sales comes last.
        assertEquals(listOf("星河VR体验馆(滨江店)", "星河VR体验馆(中心店)", "幻境VR乐园(合作店)"), shops.rowTexts(R.id.tv_item_name))

        // Touching this month's point of the trend chart shows its turnover in the marker.
        val chart = home.findViewById<LineChart>(R.id.lineChart)
        // Drawing once lays the chart out, so its points have screen positions before the touch.
        val canvas = Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888))
        chart.draw(canvas)
        val now = SystemClock.uptimeMillis()
        // A touch one pixel from the right edge at mid-height lands on the last point; the second
        // draw renders the marker.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.width - 1f, chart.height / 2f, 0))
        chart.draw(canvas)
        // The marker shows 420 with no decimals.
        assertEquals("420", (chart.marker as View).text(R.id.tv_marker_value))
    }

    @Test
    fun theNavigatorGoesBackToTheEmptyMonthBeforeAndViewAllKeepsIt() {
        val netSales = home.findViewById<View>(R.id.cardNetSales)
        val storeCard = home.findViewById<View>(R.id.cardStoreRank)
        val shops = storeCard.findViewById<RecyclerView>(R.id.recyclerView)
        // This month's figures have all arrived before the user goes back a month.
        TestBackend.waitFor { netSales.text(R.id.tv_main_value) == "420.00" && shops.childCount == 3 }
        val navigator = home.findViewById<View>(R.id.dateNavigatorView_dashboard)
        navigator.findViewById<View>(R.id.tv_date_prev).performClick()
        // A total other than 420.00 marks the previous month's reply.
        TestBackend.waitFor { netSales.text(R.id.tv_main_value) != "420.00" }

        // YearMonth prints as year-month, the form the navigator's centre label is expected to
        // show.
        val lastMonth = YearMonth.from(backend.standIn.store.today()).minusMonths(1).toString()
        assertEquals(lastMonth, navigator.text(R.id.tv_date_center))
        assertEquals("0.00", netSales.text(R.id.tv_main_value))
        // The rows can update after the total, so the revenue column is awaited on its own; every
        // shop shows 0.00 because all orders are dated today.
        TestBackend.waitFor { shops.rowTexts(R.id.tv_col_revenue).all { it == "0.00" } }

        storeCard.findViewById<View>(R.id.btn_view_all).performClick()
        val detail = TestBackend.nextActivity<RankingDetailActivity>().window.decorView
        // The detail screen opens on the month chosen on the dashboard, not on the current month.
        assertEquals(lastMonth, detail.text(R.id.tv_date_center))
        val rows = detail.findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor { rows.childCount == 3 }
        assertEquals(listOf("0.00", "0.00", "0.00"), rows.rowTexts(R.id.tv_col_revenue))
    }

    @Test
    fun theStoreReportsMonthRowHoldsTheDaysTotals() {
        // Page 1 holds the month report.
        val report = page(1).findViewById<View>(R.id.cardMonthReport).findViewById<RecyclerView>(R.id.recyclerView)
        val today = backend.standIn.store.today().toString()
        fun todayRow(): List<String>? = (0 until report.childCount).map { report.getChildAt(it) }
            .firstOrNull { it.text(R.id.tv_date) == today }
            ?.let { row -> listOf(R.id.tv_col1, R.id.tv_col2, R.id.tv_col3, R.id.tv_col4).map { row.text(it) } }
        // The first store is chosen: net income, turnover, online, offline of the centre shop.
        TestBackend.waitFor { todayRow() != null }
        // For shop 101, 120 appears as net income, turnover and offline, and online is 0.00
        // because the order was cash.
        assertEquals(listOf("120.00", "120.00", "0.00", "120.00"), todayRow())

        home.findViewById<View>(R.id.tv_store_selector).performClick()
        pickInLatestDialog("星河VR体验馆(滨江店)")
        // Waiting for the row to change keeps the test from reading the first shop's row before
        // the new reply arrives.
        TestBackend.waitFor { todayRow() != listOf("120.00", "120.00", "0.00", "120.00") }
        assertEquals(listOf("300.00", "300.00", "0.00", "300.00"), todayRow())
    }

    @Test
    fun tappingAStoreShowsItsItems() {
        // Page 2 lists the self-run stores, and two rows are expected.
        val selfRun = page(2).findViewById<View>(R.id.cardSelfStore).findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor { selfRun.childCount == 2 }
        assertEquals("星河VR体验馆(中心店)", selfRun.getChildAt(0).text(R.id.tv_name))
        // Tapping the store cell opens a dialog listing that shop's items.
        selfRun.getChildAt(0).findViewById<View>(R.id.tv_store).performClick()

        val items = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_products)
        TestBackend.waitFor { items.childCount == 3 }
        assertEquals(listOf("VR过山车", "VR赛车", "VR射击"), items.rowTexts(R.id.tv_product_name))
        // Of the shop's three products, only the first, which the order used, shows income 120.00
        // and count 2.
        assertEquals(listOf("120.00", "0.00", "0.00"), items.rowTexts(R.id.tv_product_income))
        assertEquals(listOf("2", "0", "0"), items.rowTexts(R.id.tv_product_count))
    }
}
