// Stand-in for the app's server data (the real server cannot be had): what the backend stand-in
// holds in memory, seeded from stubs/server/seed.json (read from the file system, relative to the
// working directory, which is the project root for tests and the start command).
//
// Rules chosen where the app leaves them open:
// - Every sale is an Order: a regular order (type 0, isSessionCard 0), a times-card visit
//   (type 0, isSessionCard 1, one group carrying the cardId) or a times-card sale (type 1, with
//   the Card it created). The Card keeps the holder and the visits; its sale Order keeps the money.
// - Ids come from one counter, so an id never names two things.
// - A back-entered (补录) entry is one sent with a `time` by a user whose role is not 2 (role 2
//   always sends a time; others send one only from the back-entry screens). It starts with
//   auditStatus 1 (pending); the approver sets 2 (rejected) or 3 (passed). Other entries have
//   auditStatus 0.
// - An order "counts" (in shop lists, verification and statistics) unless it is a back-entered one
//   not yet passed. Entries of role 2 and passed back-entries need no shop verification.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.file.Files
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class Account(
    val id: Int, val phone: String, var password: String, val role: Int, var name: String,
    var img: String, var dept: String, var position: String, val shopIds: List<Int>,
) {
    /** The shop the user works in now (login answers it as sid; selectStore changes it). */
    var currentShopId: Int? = shopIds.firstOrNull()
}

class Shop(val id: Int, val name: String, val selfRun: Boolean, val openDate: String, val businessStatus: String)

class Product(val id: Int, val shopId: Int, val name: String, val price: String, val createTime: String)

class Ticket(
    val id: Int, val shopId: Int, var name: String, var price: String, var isUseMany: Boolean,
    var isSessionCard: Boolean, var cardCount: Int, var showRemark: Boolean, val createTime: String,
    val createUserId: Int?,
) {
    val isFree get() = num(price).signum() == 0
}

class Channel(
    val id: Int, val shopId: Int, var name: String, var rate: String, var isOnline: Boolean,
    var isMultiGroup: Boolean, val createTime: String, val createUserId: Int?,
)

class Card(
    val id: Int, var shopId: Int, var ticketId: Int, var phone: String, var name: String,
    var cardCount: Int, var remainingCount: Int, val createUserId: Int, var orderId: Int,
)

class Order(
    val id: Int, val type: Int, val isSessionCard: Int, val createUserId: Int, var shopId: Int,
    var channelId: Int?, var createTime: LocalDateTime, var num: Int, var price: String,
    var originalPrice: String, var promoDiscount: String, var receivedPrice: String,
    var remark: String, var annex: String?, var jsonArray: String, var cardId: Int?,
    var auditStatus: Int,
) {
    var verified = false
    val counts get() = auditStatus == 0 || auditStatus == 3
    val date: LocalDate get() = createTime.toLocalDate()
    fun groups() = parseGroups(jsonArray)
}

fun parseGroups(json: String): List<Group> =
    if (json.isBlank()) emptyList() else Gson().fromJson(json, object : TypeToken<List<Group>>() {}.type)

/** One group of the `jsonArray` the app sends (OrderDetailApi.GroupBean / ProductBean). */
class Group(
    val ticketId: String? = null, val ticketName: String? = null, val useCount: Int = 1,
    val products: List<Item>? = null, val cardId: String? = null,
)

class Item(val productId: String? = null, val productName: String? = null, val productCount: Int = 0, val productPrice: String? = null)

/** The app version checkUpdate offers; tests may change it. */
class UpdateInfo(var version: String, var needUpdate: Int, var content: String) {
    /** The file served at downloadUrl. */
    var apk: ByteArray = "stand-in update package".toByteArray()
}

class Store(seed: File) {
    val accounts = mutableListOf<Account>()
    val shops = mutableListOf<Shop>()
    val products = mutableListOf<Product>()
    val tickets = mutableListOf<Ticket>()
    val channels = mutableListOf<Channel>()
    val cards = mutableListOf<Card>()
    val orders = mutableListOf<Order>()
    /** token -> account id */
    val tokens = mutableMapOf<String, Int>()
    /** OSS objects: "/bucket/key" -> stored file */
    val uploads = mutableMapOf<String, File>()
    val uploadDir: File = Files.createTempDirectory("oss-stand-in").toFile().apply { deleteOnExit() }
    val update: UpdateInfo
    /** "Now" for every rule that speaks of today; tests may fix it. */
    var clock: Clock = Clock.systemDefaultZone()
    private var lastId = 0

    init {
        val root = Gson().fromJson(seed.readText(), JsonObject::class.java)
        val up = root.getAsJsonObject("update")
        update = UpdateInfo(up["version"].asString, up["needUpdate"].asInt, up["content"].asString)
        for (s in root.getAsJsonArray("shops").map { it.asJsonObject }) {
            val shopId = s["id"].asInt
            shops += Shop(shopId, s["name"].asString, s["selfRun"].asBoolean, s["openDate"].asString, s["businessStatus"].asString)
            val created = s["openDate"].asString + " 09:00:00"
            s.getAsJsonArray("products").map { it.asJsonObject }.forEach {
                products += Product(it["id"].asInt, shopId, it["name"].asString, it["price"].asString, created)
            }
            s.getAsJsonArray("tickets").map { it.asJsonObject }.forEach {
                tickets += Ticket(
                    it["id"].asInt, shopId, it["name"].asString, it["price"].asString, it["isUseMany"].asBoolean,
                    it["isSessionCard"].asBoolean, it["cardCount"].asInt, it["showRemark"].asBoolean, created, null,
                )
            }
            s.getAsJsonArray("channels").map { it.asJsonObject }.forEach {
                channels += Channel(
                    it["id"].asInt, shopId, it["name"].asString, it["rate"].asString, it["isOnline"].asBoolean,
                    it["isMultiGroup"].asBoolean, created, null,
                )
            }
        }
        for (a in root.getAsJsonArray("accounts").map { it.asJsonObject }) {
            accounts += Account(
                a["id"].asInt, a["phone"].asString, a["password"].asString, a["role"].asInt, a["name"].asString,
                a["img"].asString, a["dept"].asString, a["position"].asString,
                a.getAsJsonArray("shopIds").map { it.asInt },
            )
        }
        lastId = (accounts.map { it.id } + shops.map { it.id } + products.map { it.id } + tickets.map { it.id } +
            channels.map { it.id }).max()
    }

    fun nextId() = ++lastId
    fun now(): LocalDateTime = LocalDateTime.now(clock).withNano(0)
    fun today(): LocalDate = now().toLocalDate()

    fun account(id: Int?) = accounts.firstOrNull { it.id == id }
    fun shop(id: Int?) = shops.firstOrNull { it.id == id }
    fun ticket(id: Int?) = tickets.firstOrNull { it.id == id }
    fun channel(id: Int?) = channels.firstOrNull { it.id == id }
    fun card(id: Int?) = cards.firstOrNull { it.id == id }
    fun order(id: Int?) = orders.firstOrNull { it.id == id }
    /** Shops a user may choose: the manager and the approver see every shop. */
    fun shopsOf(a: Account) = if (a.role == 0 || a.role == 4) shops else shops.filter { it.id in a.shopIds }

    /**
     * True when the shop has no counted order of an earlier day left unverified
     * (selectOrderVerifyState).
     */
    fun verifyState(shopId: Int?) = orders.none { it.shopId == shopId && it.counts && !it.verified && it.date < today() }
}

val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/** Parses an amount the app sent; blank or unreadable counts as 0. */
fun num(s: String?): BigDecimal = s?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/** Writes an amount the way the app shows it: at most two decimals, no trailing zeros. */
fun money(v: BigDecimal): String = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
