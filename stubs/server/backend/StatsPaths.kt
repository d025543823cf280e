// Stand-in for the server's manager statistics (the real server cannot be had): dashboard,
// per-store report, rankings, analyses, store overview, computed from the orders the stand-in
// holds (only counted orders, see Store.kt).
//
// Rules chosen where the app leaves them open:
// - Period: `type` 7 = the week from Monday, 8 = the month, 9 = the year (anything else reads as
//   8) holding `currentTime` ("yyyy-MM-dd HH:mm:ss"; none = now). A rate compares the period with
//   the one before it: (now - before) / before * 100 in percent, two decimals; "100" when before
//   was 0 and now is not, "0" when both are 0.
// - Turnover (营业额, totalPrice, price) = the sum of the order prices (a card sale counts with its
//   price, a card visit with 0). Net sales (净销售额, jingshouru) = the sum of the received prices,
//   each less its channel's rate (rate 6 keeps 94 %). Online / offline follow the order's channel.
// - Visitors = the headcount (num) of the orders, card visits included; free visitors are those
//   of regular orders priced 0, paying visitors the rest.
// - A product's income is the productPrice the app spread over the order's products; its count is
//   the productCount. Products and channels of several shops are taken together by name.
// - Rankings list every shop / product name / channel name, highest amount first (then count):
//   shop ranking: price = turnover, num = visitors, or with `name` the income and count of that
//   product; product ranking (optional shopId): income and count; channel ranking (optional
//   shopId, isOnline "0"/"1"): turnover and number of orders, allPrice = their total.
// - Month report: one row per day of the month up to today, year report one per month up to the
//   current month; `total` holds one row "合计". Analyses: per product (income, count) or per
//   channel (turnover, visitors) of the shop in the period, with a "合计" total.
// - selectYearDataCurveV2: turnover of every shop per month of the current year, up to this month.
// - selectShopAllList: every shop with its turnover of all time. selectShopInfoSelf / Joint: the
//   self-run / joint shops with their opening date, status and their products (income and count of
//   all time, highest first; recordDate = the product's creation date).
// - selectProductAllList (ProductAllApi): distinct product names across shops, with the first id.
package backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

private class Period(val start: LocalDate, val end: LocalDate) {
    operator fun contains(o: Order) = !o.date.isBefore(start) && o.date.isBefore(end)
}

private fun Call.period(): Pair<Period, Period> {
    val type = int("type") ?: 8
    val day = str("currentTime") ?: str("monthTime") ?: str("yearTime")
    val date = day?.takeIf { it.length >= 10 }?.let { LocalDate.parse(it.substring(0, 10), DAY) } ?: store.today()
    val start = when (type) {
        7 -> date.with(DayOfWeek.MONDAY)
        9 -> date.withDayOfYear(1)
        else -> date.withDayOfMonth(1)
    }
    val step = { d: LocalDate, n: Long -> if (type == 7) d.plusWeeks(n) else if (type == 9) d.plusYears(n) else d.plusMonths(n) }
    return Period(start, step(start, 1)) to Period(step(start, -1), start)
}

private fun rate(now: BigDecimal, before: BigDecimal): String = when {
    before.signum() == 0 -> if (now.signum() == 0) "0" else "100"
    else -> now.subtract(before).multiply(BigDecimal(100)).divide(before, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}

private fun Store.online(o: Order) = channel(o.channelId)?.isOnline == true
private fun Store.net(o: Order): BigDecimal =
    num(o.receivedPrice).multiply(BigDecimal(100).subtract(num(channel(o.channelId)?.rate))).divide(BigDecimal(100))
private fun freeUsers(o: Order) = if (o.type == 0 && o.isSessionCard == 0 && num(o.price).signum() == 0) o.num else 0

/** Counted orders of the given shops (all shops when null). */
private fun Store.counted(shopIds: Collection<Int>?) = orders.filter { it.counts && (shopIds == null || it.shopId in shopIds) }

private fun Store.overview(shopIds: Collection<Int>?, now: Period, before: Period): Map<String, String> {
    val cur = counted(shopIds).filter { it in now }
    val old = counted(shopIds).filter { it in before }
    fun sum(list: List<Order>, f: (Order) -> BigDecimal) = list.fold(BigDecimal.ZERO) { a, o -> a + f(o) }
    val figures = listOf<(List<Order>) -> BigDecimal>(
        { l -> sum(l) { net(it) } }, { l -> sum(l.filter { online(it) }) { net(it) } }, { l -> sum(l.filter { !online(it) }) { net(it) } },
        { l -> sum(l) { num(it.price) } }, { l -> sum(l.filter { online(it) }) { num(it.price) } },
        { l -> sum(l.filter { !online(it) }) { num(it.price) } },
        { l -> sum(l) { BigDecimal(it.num) } }, { l -> sum(l) { BigDecimal(it.num - freeUsers(it)) } }, { l -> sum(l) { BigDecimal(freeUsers(it)) } },
    )
    val names = listOf(
        "netSalePrice" to "sumNetSalePriceRate", "onLineNetSalePrice" to "sumOnLineNetSalePriceRate",
        "offLineNetSalePrice" to "sumOffLineNetSalePriceRate", "totalPrice" to "sumTotalPriceRate",
        "onlinePrice" to "sumOnLineTotalPriceRate", "offlinePrice" to "sumOffLineTotalPriceRate",
        "totalUser" to "sumNumRate", "payUser" to "payUser1Rate", "freeUser" to "freeUser1Rate",
    )
    val answer = linkedMapOf<String, String>()
    names.forEachIndexed { i, (value, change) ->
        val a = figures[i](cur)
        answer[value] = if (i >= 6) a.toPlainString() else money(a)
        answer[change] = rate(a, figures[i](old))
    }
    return answer
}

/** Income and count per product name over the given orders, highest income first. */
private fun Store.productFigures(list: List<Order>, names: List<String>): List<Triple<String, BigDecimal, Int>> {
    val items = list.flatMap { o -> o.groups().flatMap { it.products.orEmpty() } }
    return names.distinct().map { name ->
        val mine = items.filter { productName(it) == name }
        Triple(name, mine.fold(BigDecimal.ZERO) { a, i -> a + num(i.productPrice) }, mine.sumOf { it.productCount })
    }.sortedWith(compareByDescending<Triple<String, BigDecimal, Int>> { it.second }.thenByDescending { it.third })
}

private fun rank(name: String, price: BigDecimal, count: Int) = mapOf("price" to money(price), "num" to count.toString(), "name" to name)

private fun Store.report(date: String, list: List<Order>) = mapOf(
    "recordDate" to date, "jingshouru" to money(list.fold(BigDecimal.ZERO) { a, o -> a + net(o) }),
    "totalPrice" to money(list.sumOf { num(it.price) }),
    "xianshangPrice" to money(list.filter { online(it) }.sumOf { num(it.price) }),
    "xianxiaPrice" to money(list.filter { !online(it) }.sumOf { num(it.price) }),
)

private fun Call.shopInfo(selfRun: Boolean): Any {
    user
    return store.shops.filter { it.selfRun == selfRun }.map { shop ->
        val products = store.products.filter { it.shopId == shop.id }
        val figures = store.productFigures(store.counted(listOf(shop.id)), products.map { it.name })
        mapOf(
            "name" to shop.name, "recordDate" to shop.openDate, "businessStatus" to shop.businessStatus, "id" to shop.id.toString(),
            "item" to figures.map { (name, income, count) ->
                mapOf(
                    "name" to name, "totalPrice" to money(income),
                    "recordDate" to products.first { it.name == name }.createTime.substring(0, 10), "totalCount" to count.toString(),
                )
            },
        )
    }
}

fun HashMap<String, Handler>.statsPaths() {
    put("vrFinance/selectDataOvervieV2") { user; val (now, before) = period(); store.overview(null, now, before) }
    put("vrFinance/selectDataOverviewAndShopData") {
        user
        val (now, before) = period()
        store.overview(listOf(int("sid") ?: throw ApiError(1, "请选择店铺")), now, before)
    }
    put("vrFinance/selectYearDataCurveV2") {
        user
        val today = store.today()
        (1..today.monthValue).map { m ->
            val month = YearMonth.of(today.year, m)
            mapOf("name" to "${m}月", "value" to money(store.counted(null).filter { YearMonth.from(it.date) == month }.sumOf { num(it.price) }))
        }
    }
    put("vrFinance/selectShopRankingV2") {
        user
        val (now, _) = period()
        val product = str("name")?.takeIf { it.isNotBlank() }
        store.shops.map { shop ->
            val list = store.counted(listOf(shop.id)).filter { it in now }
            if (product == null) Triple(shop.name, list.sumOf { num(it.price) }, list.sumOf { it.num })
            else store.productFigures(list, listOf(product)).first().copy(first = shop.name)
        }.sortedWith(compareByDescending<Triple<String, BigDecimal, Int>> { it.second }.thenByDescending { it.third })
            .map { rank(it.first, it.second, it.third) }
    }
    put("vrFinance/selectShopProductRankingV2") {
        user
        val (now, _) = period()
        val shopIds = int("shopId")?.let { listOf(it) }
        val names = store.products.filter { shopIds == null || it.shopId in shopIds }.map { it.name }
        mapOf("list" to store.productFigures(store.counted(shopIds).filter { it in now }, names).map { rank(it.first, it.second, it.third) })
    }
    put("vrFinance/selectDataChannelRankingV2") {
        user
        val (now, _) = period()
        val shopIds = int("shopId")?.let { listOf(it) }
        val online = str("isOnline")?.takeIf { it.isNotBlank() }?.let { it == "1" }
        val channels = store.channels.filter { (shopIds == null || it.shopId in shopIds) && (online == null || it.isOnline == online) }
        val list = store.counted(shopIds).filter { it in now }
        val rows = channels.map { it.name }.distinct().map { name ->
            val mine = list.filter { o -> store.channel(o.channelId)?.let { it.name == name && it in channels } == true }
            Triple(name, mine.sumOf { num(it.price) }, mine.size)
        }.sortedWith(compareByDescending<Triple<String, BigDecimal, Int>> { it.second }.thenByDescending { it.third })
        mapOf("list" to rows.map { rank(it.first, it.second, it.third) }, "allPrice" to money(rows.sumOf { it.second }))
    }
    put("vrFinance/selectShopInfoMonth") {
        user
        val shopId = int("sid")
        val (month, _) = period()
        val list = store.counted(listOfNotNull(shopId)).filter { it in month }
        val last = minOf(month.end.minusDays(1), store.today())
        val days = generateSequence(month.start) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }
        mapOf(
            "item" to days.map { d -> store.report(d.format(DAY), list.filter { it.date == d }) }.toList(),
            "total" to listOf(store.report("合计", list)),
        )
    }
    put("vrFinance/selectShopInfoYear") {
        user
        val shopId = int("sid")
        val date = str("yearTime")?.takeIf { it.length >= 10 }?.let { LocalDate.parse(it.substring(0, 10), DAY) } ?: store.today()
        val list = store.counted(listOfNotNull(shopId)).filter { it.date.year == date.year }
        val lastMonth = if (date.year == store.today().year) store.today().monthValue else 12
        mapOf(
            "item" to (1..lastMonth).map { m ->
                val month = YearMonth.of(date.year, m)
                store.report(month.toString(), list.filter { YearMonth.from(it.date) == month })
            },
            "total" to listOf(store.report("合计", list)),
        )
    }
    put("vrFinance/selectShopProductInfoMonth") {
        user
        val shopId = int("sid")
        val (now, _) = period()
        val rows = store.productFigures(
            store.counted(listOfNotNull(shopId)).filter { it in now },
            store.products.filter { it.shopId == shopId }.map { it.name },
        )
        fun info(name: String, income: BigDecimal, count: Int) = mapOf("totalPrice" to money(income), "name" to name, "totalCount" to count.toString())
        mapOf("item" to rows.map { info(it.first, it.second, it.third) }, "total" to info("合计", rows.sumOf { it.second }, rows.sumOf { it.third }))
    }
    put("vrFinance/selectShopChannelInfoMonth") {
        user
        val shopId = int("sid")
        val (now, _) = period()
        val list = store.counted(listOfNotNull(shopId)).filter { it in now }
        val rows = store.channels.filter { it.shopId == shopId }.map { c ->
            val mine = list.filter { it.channelId == c.id }
            Triple(c.name, mine.sumOf { num(it.price) }, mine.sumOf { it.num })
        }.sortedWith(compareByDescending<Triple<String, BigDecimal, Int>> { it.second }.thenByDescending { it.third })
        fun info(name: String, price: BigDecimal, count: Int) = mapOf("totalPrice" to money(price), "name" to name, "totalCount" to count.toString())
        mapOf("item" to rows.map { info(it.first, it.second, it.third) }, "total" to info("合计", rows.sumOf { it.second }, rows.sumOf { it.third }))
    }
    put("vrFinance/selectShopAllList") {
        user
        store.shops.map { s ->
            mapOf("totalprice" to money(store.counted(listOf(s.id)).sumOf { num(it.price) }), "name" to s.name, "id" to s.id.toString())
        }
    }
    put("vrFinance/selectShopInfoSelf") { shopInfo(selfRun = true) }
    put("vrFinance/selectShopInfJoint") { shopInfo(selfRun = false) }
    put("vrFinance/selectProductAllList") {
        user
        store.products.distinctBy { it.name }.map { mapOf("id" to it.id.toString(), "name" to it.name) }
    }
}
