/*
 * Covers creating a times card, recording a visit on one and listing cards, all from the staff
 * home of shop 101 against the backend store. Helpers carry the screens' order of steps. home
 * waits for the shop label, and cardCreate and cardEntry wait until their view models have loaded
 * cards or phones before any dialog is touched. settle advances the main looper by 300 ms of
 * simulated time after each tap or choice, so dialogs and answers handled on the main thread
 * appear. seedCard puts a card and its sale order in the store before login, so the entry and list
 * screens can load them.
 */
package com.torrelia.ticketing.ui.activity.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.Card
import backend.Order
import com.torrelia.ticketing.R
import com.torrelia.ticketing.TestBackend
import com.torrelia.ticketing.TestBackend.Companion.nextActivity
import com.torrelia.ticketing.TestBackend.Companion.waitFor
import com.torrelia.ticketing.ui.viewmodel.CardCreateViewModel
import com.torrelia.ticketing.ui.viewmodel.TimesCardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** 创建次卡, 次卡录入 and 卡列表 from the staff home, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TimesCardTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * This is the cardholder's phone, kept apart from the login phone.
     */
    private val phone = "13912345678"

    /** 周店员 (shop 101) on the staff home, the shop restored from the login answer. */
    private fun home(): Activity {
        val home = backend.login("13800000003")
        waitFor { home.findViewById<TextView>(R.id.btn_home_shop).text == "星河VR体验馆(中心店)" }
        return home
    }

    /**
     * idleFor runs the main-looper tasks that fall due within 300 ms of simulated time.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Every tap is followed by settle, so the dialog or answer it causes is ready for the next
     * step.
     */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** Picks [item] in the list dialog that is open now. */
    private fun choose(item: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // The id passed is 0; only the position selects the item.
        list.performItemClick(null, position, 0)
        settle()
    }

    /** Opens 创建次卡 and fills everything but the name; the card type is 五次卡 (5 visits). */
    private fun cardCreate(home: Activity): CardCreateActivity {
        home.tap(R.id.btn_home_order_card_create)
        val screen = nextActivity<CardCreateActivity>()
        // getAllCard must be non-null, or the !! throws. The wait ends once the card types have
        // loaded, which the type dialog needs.
        waitFor { ViewModelProvider(screen)[CardCreateViewModel::class.java].getAllCard()!!.isNotEmpty() }
        screen.tap(R.id.btn_card_type)
        // 五次卡 sets the 5 visits that the created card later lists as remaining.
        choose("五次卡")
        screen.tap(R.id.btn_card_pay_method)
        choose("现金")
        screen.type(R.id.et_card_phone, phone)
        screen.type(R.id.et_card_original_price, "280")
        return screen
    }

    /** A card of 五次卡 in shop 101 with [remaining] visits left, sold by 周店员 in cash. */
    private fun seedCard(remaining: Int): Card {
        val store = backend.standIn.store
        // The card is in shop 101, the login's shop, with the caller's remaining count.
        val card = Card(store.nextId(), 101, 305, phone, "张三", 5, remaining, 5, 0)
        val sale = Order(store.nextId(), 1, 0, 5, 101, 401, store.now(), 0, "280", "280", "0", "280", "", null, "", card.id, 0)
        // The two are linked both ways: the sale holds card.id, and card.orderId is set to the
        // sale's id.
        card.orderId = sale.id
        store.cards += card
        store.orders += sale
        return card
    }

    /** Opens 次卡录入 through the verification gate, once the shop's cards have loaded. */
    private fun cardEntry(home: Activity): CardEntryActivity {
        home.tap(R.id.btn_home_card_entry)
        val screen = nextActivity<CardEntryActivity>()
        // getAllPhone must be non-null; the wait ends once the shop's card phones have loaded,
        // which the phone suggestions need.
        waitFor { ViewModelProvider(screen)[TimesCardViewModel::class.java].getAllPhone()!!.isNotEmpty() }
        return screen
    }

    /** Types the phone and picks the card the screen suggests for it. */
    private fun CardEntryActivity.pickCard() {
        type(R.id.et_card_phone, phone)
        settle()
        // Item 0 of the popup that typing the phone opened; phonePopupWindow!! fails if no popup
        // exists.
        phonePopupWindow!!.performItemClick(0)
        settle()
    }

    /** Picks VR赛车 in the product row and enters a headcount of 2. */
    private fun CardEntryActivity.fillVisit() {
        // The product button of the first row of the entry list opens the product dialog.
        findViewById<RecyclerView>(R.id.rv_entry_list).getChildAt(0).findViewById<View>(R.id.selectProductBtn).performClick()
        settle()
        choose("VR赛车")
        type(R.id.et_order_entry_headcount, "2")
    }

    /** Opens 卡列表, searches [phone] and answers the rows' texts. */
    private fun listRows(home: Activity): List<List<String>> {
        home.tap(R.id.btn_home_card_list)
        val screen = nextActivity<CardListActivity>()
        screen.type(R.id.et_card_search, phone)
        val list = screen.findViewById<RecyclerView>(R.id.rv_card_info)
        // settle runs inside the condition, so the looper advances on every check until a row
        // shows.
        waitFor { settle(); list.childCount > 0 }
        val ids = listOf(R.id.tv_name, R.id.tv_phone, R.id.tv_card_type, R.id.tv_used_count, R.id.tv_remaining_count)
        // Each row becomes its name, phone, card type, used count and remaining count.
        return (0 until list.childCount).map { i -> ids.map { list.getChildAt(i).findViewById<TextView>(it).text.toString() } }
    }

    @Test
    fun createdCardIsListedWithItsFullCount() {
        val home = home()
        val screen = cardCreate(home)
        // The create screen takes its shop label from the login's shop.
        assertEquals("星河VR体验馆(中心店)", screen.findViewById<TextView>(R.id.btn_card_shop).text.toString())
        screen.type(R.id.btn_card_name, "张三")
        screen.tap(R.id.submitBtn)
        waitFor { screen.isFinishing }
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast())

        // A new card lists 0 used and all 5 remaining.
        assertEquals(listOf(listOf("张三", phone, "五次卡", "0", "5")), listRows(home))
    }

    @Test
    fun emptyHolderNameSendsNothing() {
        val screen = cardCreate(home())
        screen.tap(R.id.submitBtn)

        assertEquals("请输入开卡人姓名", ShadowToast.getTextOfLatestToast())
        // The screen stays open and no card reaches the store.
        assertTrue(!screen.isFinishing && backend.standIn.store.cards.isEmpty())
    }

    @Test
    fun visitOfTwoLowersTheListedRemainingCount() {
        seedCard(5)
        val home = home()
        val screen = cardEntry(home)
        screen.pickCard()
        // The count is raised before the product is chosen.
        screen.tap(R.id.increaseProductBtn)
        screen.fillVisit()
        screen.tap(R.id.submitBtn)
        waitFor { screen.isFinishing }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())

        // The seeded 5 less the 2 used leaves 3.
        assertEquals(listOf(listOf("张三", phone, "五次卡", "2", "3")), listRows(home))
    }

    @Test
    fun phoneOfNoCardSendsNothing() {
        seedCard(5)
        val screen = cardEntry(home())
        // No seeded card has this phone.
        screen.type(R.id.et_card_phone, "13700000000")
        screen.fillVisit()
        // Refused on the tap itself: no answer of the server has been handled yet.
        screen.findViewById<View>(R.id.submitBtn).performClick()
        assertEquals("开卡手机号输入有误请核对后再录入", ShadowToast.getTextOfLatestToast())

        settle()
        // The store holds only the seeded sale, so no visit order was added.
        assertEquals(1, backend.standIn.store.orders.size)
    }

    @Test
    fun cardAtZeroRefusesAVisit() {
        // The card is seeded with no visits left.
        val card = seedCard(0)
        val screen = cardEntry(home())
        screen.pickCard()
        screen.fillVisit()
        screen.findViewById<View>(R.id.submitBtn).performClick()
        assertEquals("剩余次数不足请进行充值", ShadowToast.getTextOfLatestToast())

        settle()
        assertEquals(1, backend.standIn.store.orders.size)
        // The seeded card object itself still shows 0 remaining.
        assertEquals(0, card.remainingCount)
    }
}
