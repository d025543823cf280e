// Stand-in for the server's staff paths (the real server cannot be had): the shop catalogue
// (products, ticket types, channels), order and times-card entry, detail, shop lists, my lists,
// deletion, verification, back-entered (补录) orders and their approval.
//
// Rules chosen where the app leaves them open:
// - Paths that name no shop work on the user's current shop (see BackendStandIn). Pages count from
//   1 (0 or none reads as 1); limit/pageSize default to the app's 15 / 20.
// - Lists are newest first. `number` is the row's place in the whole list (1, 2, ...); orderNo is
//   the day plus the id. productRemark lists "product×count" of the groups (a card sale shows the
//   holder's name and phone); ticketRemark lists the ticket names ("×useCount" when above 1, the
//   card type for a card sale) followed by the order's remark in brackets when there is one.
// - Shop lists (selectToday*, select*WithFilter) show counted orders only (Store.kt): regular
//   orders in the order lists, card sales (type 1) and card visits (isSessionCard 1) in the card
//   lists. selectToday* holds today's orders plus earlier ones not yet verified (so they can be
//   verified); *WithFilter (role 2) holds every day unless `date` (yyyy-MM-dd) is given. Both apply
//   createUserIds (ids), channelNames (names), price and receivedPrice (equal amounts).
//   Totals cover the whole filtered list: productCount = the products sold (sum of productCount
//   in the groups), priceSum = the order prices, priceSumTwo = the received prices. isVerify is
//   true when the list has orders and every one is verified (the app then offers to verify again).
// - verifyOrder checks the current shop's counted orders of today and earlier that are not yet
//   verified. Per order the headcount (num) is spread over its products in order, each product
//   taking up to its count and the last taking the rest; per product the spread headcount
//   (experienceCount) must equal the count sold (backendCount). Products where they differ are
//   answered under the shop's name; none means success and marks those orders verified. Entries of
//   role 2 need no verification; a passed back-entry counts as verified.
// - A back-entered order is one sent with `time` by a role other than 2 (Store.kt); it starts
//   pending (1). auditOrder (role 4 only) sets 2 or 3. Editing a rejected one puts it back to
//   pending. selectMyAuditOrderList gives the user's own back-entries, selectShopUserAuditOrderList
//   those of every shop, both by auditStatus; the user's pending ones (1) come with the user's
//   rejected ones (2), which wait on the user's correction.
// - Times cards: createUserSessionCard gives the card remainingCount = the card type's cardCount;
//   a visit (addOrderHaveSessionCard) lowers it by the group's useCount and fails when fewer are
//   left; editing a visit gives the old use back first; deleting a visit gives it back. Changing a
//   card's type changes its remaining count by the difference of the two cardCounts. Deleting a
//   card sale deletes the card with it. selectUserCard / selectUserCardLikePhone list the cards
//   of every shop the user may choose (shopId/ticketCardId "0" mean no filter);
//   selectUserCardLikePhone answers the page as a plain list of CardInfo.
// - checkSessionCardByPhone fails when the phone already holds a card with visits left.
// - A ticket type added in the app asks for a remark (showRemark) when its price is 0. A channel
//   is required on every order.
// - Ticket types and channels keep their creator; isMyCreate is true for the token's user. The
//   seeded ones have none, so they are nobody's own (the app lets only role 2 edit or delete them).
package backend

import java.time.LocalDate
import java.time.LocalDateTime

private fun Call.time(): LocalDateTime? = str("time")?.trim()?.takeIf { it.isNotEmpty() }?.let {
    if (it.length == 10) LocalDate.parse(it, DAY).atStartOfDay() else LocalDateTime.parse(it, TIME)
}

private fun Call.pageOf(list: List<Any>, pageName: String, limitName: String, defaultLimit: Int): List<Any> {
    val page = maxOf(int(pageName) ?: 1, 1)
    val limit = int(limitName) ?: defaultLimit
    return list.drop((page - 1) * limit).take(limit)
}

private fun newestFirst(list: List<Order>) = list.sortedWith(compareByDescending<Order> { it.createTime }.thenByDescending { it.id })

fun Store.productRemark(o: Order): String {
    if (o.type == 1) return card(o.cardId)?.let { "${it.name} ${it.phone}" } ?: ""
    return o.groups().flatMap { it.products.orEmpty() }.joinToString("，") { "${productName(it)}×${it.productCount}" }
}

fun Store.ticketRemark(o: Order): String {
    val names = if (o.type == 1) listOfNotNull(card(o.cardId)?.let { ticket(it.ticketId)?.name })
    else o.groups().map { g -> (g.ticketName ?: ticket(g.ticketId?.toIntOrNull())?.name ?: "") + if (g.useCount > 1) "×${g.useCount}" else "" }
    return names.joinToString("，") + if (o.remark.isNotBlank()) "（${o.remark}）" else ""
}

fun Store.productName(item: Item) = products.firstOrNull { it.id.toString() == item.productId }?.name ?: item.productName ?: ""

private fun Store.orderNo(o: Order) = o.createTime.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "%05d".format(o.id)

private fun Store.row(o: Order, user: Account, number: Int) = mapOf(
    "id" to o.id.toString(), "shopName" to (shop(o.shopId)?.name ?: ""), "productRemark" to productRemark(o),
    "number" to number.toString(), "orderNo" to orderNo(o), "createTime" to o.createTime.format(TIME),
    "price" to o.price, "receivedPrice" to o.receivedPrice, "num" to o.num.toString(), "isSessionCard" to o.isSessionCard,
    "ticketRemark" to ticketRemark(o), "isMy" to (o.createUserId == user.id), "type" to o.type,
    "createUserName" to (account(o.createUserId)?.name ?: ""), "channelName" to (channel(o.channelId)?.name ?: ""),
    "cardId" to (o.cardId?.toString() ?: ""),
)

private fun Call.orderList(isCard: Boolean, withFilter: Boolean): Any {
    val shopId = shopId()
    val date = str("date")?.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it.replace("-", ""), java.time.format.DateTimeFormatter.BASIC_ISO_DATE) }
    val users = str("createUserIds")?.split(",")?.mapNotNull { it.trim().toIntOrNull() }
    val channelNames = str("channelNames")?.split(",")?.map { it.trim() }
    val price = str("price")?.takeIf { it.isNotBlank() }?.let { num(it) }
    val received = str("receivedPrice")?.takeIf { it.isNotBlank() }?.let { num(it) }
    val today = store.today()
    val list = newestFirst(store.orders.filter { o ->
        o.shopId == shopId && o.counts && (o.type == 1 || o.isSessionCard == 1) == isCard &&
            (if (withFilter) date == null || o.date == date else o.date == today || (o.date < today && !o.verified)) &&
            (users == null || o.createUserId in users) &&
            (channelNames == null || store.channel(o.channelId)?.name in channelNames) &&
            (price == null || num(o.price).compareTo(price) == 0) &&
            (received == null || num(o.receivedPrice).compareTo(received) == 0)
    })
    val rows = list.mapIndexed { i, o -> store.row(o, user, i + 1) }
    return mapOf(
        "productCount" to list.sumOf { o -> o.groups().sumOf { g -> g.products.orEmpty().sumOf { it.productCount } } }.toString(),
        "priceSum" to money(list.sumOf { num(it.price) }), "priceSumTwo" to money(list.sumOf { num(it.receivedPrice) }),
        "isVerify" to (list.isNotEmpty() && list.all { it.verified }), "list" to pageOf(rows, "page", "limit", 15),
    )
}

/** Checks the shop's unverified orders up to today (rule at the top of the file). */
private fun Call.verifyOrder(): Any {
    val shopId = shopId()
    val checked = store.orders.filter { it.shopId == shopId && it.counts && !it.verified && it.date <= store.today() }
    val experience = linkedMapOf<String, Int>()
    val backend = linkedMapOf<String, Int>()
    for (o in checked) {
        val items = o.groups().flatMap { it.products.orEmpty() }
        var left = o.num
        items.forEachIndexed { i, item ->
            val name = store.productName(item)
            val share = if (i == items.lastIndex) left else minOf(left, item.productCount)
            left -= share
            experience[name] = (experience[name] ?: 0) + share
            backend[name] = (backend[name] ?: 0) + item.productCount
        }
    }
    val failed = backend.keys.filter { experience[it] != backend[it] }
        .map { mapOf("name" to it, "experienceCount" to experience[it].toString(), "backendCount" to backend[it].toString()) }
    if (failed.isNotEmpty()) return listOf(mapOf("shopName" to (store.shop(shopId)?.name ?: ""), "list" to failed))
    checked.forEach { it.verified = true }
    return emptyList<Any>()
}

/** Adds or updates a regular order (isCard false) or a times-card visit (isCard true). */
private fun Call.saveOrder(isCard: Boolean, isUpdate: Boolean): Any? {
    val shop = store.shop(int("shopId")) ?: throw ApiError(1, "请选择店铺")
    val channel = store.channel(int("channelId")) ?: throw ApiError(1, "请选择消费方式")
    val time = time()
    val jsonArray = str("jsonArray") ?: "[]"
    val order = if (isUpdate) store.order(int("id")) ?: throw ApiError(1, "订单不存在") else Order(
        store.nextId(), 0, if (isCard) 1 else 0, user.id, shop.id, channel.id, time ?: store.now(), 0, "0", "0", "0", "0",
        "", null, "", null, if (user.role != 2 && time != null) 1 else 0,
    ).also { it.verified = user.role == 2 }
    if (isCard) {
        val group = parseGroups(jsonArray).firstOrNull() ?: throw ApiError(1, "请选择次卡")
        val card = store.card(group.cardId?.toIntOrNull()) ?: throw ApiError(1, "开卡手机号输入有误请核对后再录入")
        val oldCard = store.card(order.cardId)
        val oldUse = if (isUpdate) order.groups().firstOrNull()?.useCount ?: 0 else 0
        oldCard?.let { it.remainingCount += oldUse }
        if (card.remainingCount < group.useCount) {
            oldCard?.let { it.remainingCount -= oldUse }
            throw ApiError(1, "剩余次数不足请进行充值")
        }
        card.remainingCount -= group.useCount
        order.cardId = card.id
    } else {
        order.price = str("price") ?: "0"
        order.originalPrice = str("originalPrice") ?: "0"
        order.promoDiscount = str("promoDiscount") ?: "0"
        order.receivedPrice = str("receivedPrice") ?: "0"
        order.remark = str("remark") ?: ""
    }
    order.shopId = shop.id
    order.channelId = channel.id
    order.num = int("num") ?: 0
    order.jsonArray = jsonArray
    order.annex = str("annex")
    if (time != null) order.createTime = time
    if (isUpdate && order.auditStatus == 2) order.auditStatus = 1
    if (!isUpdate) store.orders += order
    return null
}

/** Creates or updates a times card and its sale order. */
private fun Call.saveCard(isUpdate: Boolean): Any {
    val shop = store.shop(int("shopId")) ?: throw ApiError(1, "请选择店铺")
    val ticket = store.ticket(int("ticketId"))?.takeIf { it.isSessionCard } ?: throw ApiError(1, "请选择次卡类型")
    val channel = store.channel(int("channelId")) ?: throw ApiError(1, "请选择消费方式")
    val time = time()
    val card = if (isUpdate) store.card(int("id")) ?: throw ApiError(1, "次卡不存在") else {
        val id = store.nextId()
        val order = Order(
            store.nextId(), 1, 0, user.id, shop.id, channel.id, time ?: store.now(), 0, "0", "0", "0", "0", "", null, "", id,
            if (user.role != 2 && time != null) 1 else 0,
        ).also { it.verified = user.role == 2 }
        store.orders += order
        Card(id, shop.id, ticket.id, "", "", ticket.cardCount, ticket.cardCount, user.id, order.id).also { store.cards += it }
    }
    if (card.ticketId != ticket.id) {
        card.remainingCount = maxOf(0, card.remainingCount + ticket.cardCount - card.cardCount)
        card.cardCount = ticket.cardCount
        card.ticketId = ticket.id
    }
    card.shopId = shop.id
    card.phone = str("phone") ?: ""
    card.name = str("name") ?: ""
    store.order(card.orderId)?.let { o ->
        o.shopId = shop.id
        o.channelId = channel.id
        o.price = str("price") ?: "0"
        o.originalPrice = str("originalPrice") ?: "0"
        o.promoDiscount = str("promoDiscount") ?: "0"
        o.receivedPrice = str("receivedPrice") ?: "0"
        o.remark = str("remark") ?: ""
        o.annex = str("annex")
        if (time != null) o.createTime = time
        if (isUpdate && o.auditStatus == 2) o.auditStatus = 1
    }
    return mapOf("shopId" to shop.id.toString())
}

/** Deletes an order; a visit gives its use back to the card, a card sale takes its card along. */
private fun Store.deleteOrder(o: Order) {
    orders.remove(o)
    if (o.type == 1) cards.removeIf { it.id == o.cardId }
    if (o.isSessionCard == 1) card(o.cardId)?.let { c -> c.remainingCount += o.groups().firstOrNull()?.useCount ?: 0 }
}

private fun Store.cardsOf(user: Account) = shopsOf(user).map { it.id }.let { ids -> cards.filter { it.shopId in ids } }.sortedByDescending { it.id }

private fun Call.myOrders(match: (Order) -> Boolean) =
    newestFirst(store.orders.filter { it.createUserId == user.id && match(it) })

fun HashMap<String, Handler>.orderPaths() {
    // Catalogue of the current shop
    put("vrFinance/storeInfo") {
        val shopId = shopId()
        mapOf("contentList" to store.products.filter { it.shopId == shopId }.map {
            mapOf("id" to it.id.toString(), "name" to it.name, "createTime" to it.createTime, "price" to it.price)
        })
    }
    put("vrFinance/ticketsList") {
        val shopId = shopId()
        mapOf("list" to store.tickets.filter { it.shopId == shopId }.map {
            mapOf(
                "id" to it.id.toString(), "name" to it.name, "createTime" to it.createTime, "price" to it.price,
                "isUseMany" to (if (it.isUseMany) 1 else 0), "cardCount" to it.cardCount,
                "isSessionCard" to (if (it.isSessionCard) 1 else 0), "isMyCreate" to (it.createUserId == user.id),
            )
        })
    }
    put("vrFinance/channelsList") {
        val shopId = shopId()
        mapOf("list" to store.channels.filter { it.shopId == shopId }.map {
            mapOf(
                "id" to it.id.toString(), "name" to it.name, "createTime" to it.createTime, "rate" to it.rate,
                "isMultiGroup" to (if (it.isMultiGroup) 1 else 0), "isOnline" to (if (it.isOnline) 1 else 0),
                "isMyCreate" to (it.createUserId == user.id),
            )
        })
    }
    for (isEdit in listOf(false, true)) {
        put(if (isEdit) "vrFinance/updateTickets" else "vrFinance/addTickets") {
            val name = str("name")?.takeIf { it.isNotBlank() } ?: throw ApiError(1, "请输入票种类型")
            val price = str("price")?.takeIf { it.isNotBlank() } ?: throw ApiError(1, "请输入价格")
            val ticket = if (isEdit) store.ticket(int("id")) ?: throw ApiError(1, "票种不存在") else Ticket(
                store.nextId(), shopId(), name, price, false, false, 0, num(price).signum() == 0, store.now().format(TIME), user.id,
            ).also { store.tickets += it }
            ticket.name = name
            ticket.price = price
            ticket.isUseMany = bool("isUseMany") ?: ticket.isUseMany
            ticket.isSessionCard = bool("isSessionCard") ?: ticket.isSessionCard
            ticket.cardCount = int("cardCount") ?: ticket.cardCount
            null
        }
        put(if (isEdit) "vrFinance/updateChannels" else "vrFinance/addChannels") {
            val name = str("name")?.takeIf { it.isNotBlank() } ?: throw ApiError(1, "请输入平台渠道名称")
            val rate = str("rate")?.takeIf { it.isNotBlank() } ?: throw ApiError(1, "请输入平台费率")
            val channel = if (isEdit) store.channel(int("id")) ?: throw ApiError(1, "渠道不存在") else Channel(
                store.nextId(), shopId(), name, rate, false, false, store.now().format(TIME), user.id,
            ).also { store.channels += it }
            channel.name = name
            channel.rate = rate
            channel.isOnline = bool("isOnline") ?: channel.isOnline
            channel.isMultiGroup = bool("isMultiGroup") ?: channel.isMultiGroup
            null
        }
    }
    put("vrFinance/deleteTickets") { user; store.tickets.removeIf { it.id == int("id") }; null }
    put("vrFinance/deleteChannels") { user; store.channels.removeIf { it.id == int("id") }; null }
    put("vrFinance/selectShopProductList") {
        user
        val shop = store.shop(int("shopId")) ?: throw ApiError(1, "店铺不存在")
        val forCards = int("isSessionCard") == 1
        mapOf(
            "channelList" to store.channels.filter { it.shopId == shop.id }
                .map { mapOf("id" to it.id.toString(), "name" to it.name, "isOnline" to it.isOnline, "isMultiGroup" to it.isMultiGroup) },
            "productList" to store.products.filter { it.shopId == shop.id }
                .map { mapOf("id" to it.id.toString(), "name" to it.name, "originalPrice" to it.price) },
            "ticketList" to store.tickets.filter { it.shopId == shop.id && it.isSessionCard == forCards }.map {
                mapOf(
                    "id" to it.id.toString(), "name" to it.name, "isUseMany" to (if (it.isUseMany) 1 else 0),
                    "showRemark" to it.showRemark, "isFree" to it.isFree, "originalPrice" to it.price, "cardCount" to it.cardCount,
                )
            },
            "shopId" to shop.id,
        )
    }
    put("vrFinance/selectShopChannelList") {
        val shopId = shopId()
        store.channels.filter { it.shopId == shopId }.map { mapOf("name" to it.name, "id" to it.id.toString()) }
    }
    put("vrFinance/selectShopUserList") {
        val shopId = shopId()
        val date = str("date")?.takeIf { it.isNotBlank() }?.let { LocalDate.parse(it, DAY) }
        store.accounts.filter { a ->
            shopId in a.shopIds && (date == null || store.orders.any { it.shopId == shopId && it.createUserId == a.id && it.date == date })
        }.map { mapOf("nickName" to it.name, "id" to it.id.toString(), "phone" to it.phone) }
    }

    // Entry, detail, deletion
    put("vrFinance/addOrderNoSessionCard") { saveOrder(isCard = false, isUpdate = false) }
    put("vrFinance/updateOrderNoSessionCard") { saveOrder(isCard = false, isUpdate = true) }
    put("vrFinance/addOrderHaveSessionCard") { saveOrder(isCard = true, isUpdate = false) }
    put("vrFinance/updateOrderHaveSessionCard") { saveOrder(isCard = true, isUpdate = true) }
    put("vrFinance/createUserSessionCard") { saveCard(isUpdate = false) }
    put("vrFinance/updateSessionCard") { saveCard(isUpdate = true) }
    put("vrFinance/selectOrderDetail") {
        user
        val o = store.order(int("id")) ?: throw ApiError(1, "订单不存在")
        val group = o.groups().firstOrNull()
        val card = store.card(o.cardId)
        mapOf(
            "orderNo" to store.orderNo(o), "price" to o.price, "receivedPrice" to o.receivedPrice, "num" to o.num.toString(),
            "remark" to o.remark, "id" to o.id.toString(), "shopId" to o.shopId.toString(),
            "channelId" to (o.channelId?.toString() ?: ""), "jsonArray" to o.jsonArray, "phone" to (card?.phone ?: ""),
            "phoneName" to (card?.name ?: ""), "useCount" to (group?.useCount ?: 0), "remainingCount" to (card?.remainingCount ?: 0),
            "ticketId" to (card?.ticketId?.toString() ?: group?.ticketId ?: ""),
            "ticketName" to (card?.let { store.ticket(it.ticketId)?.name } ?: group?.ticketName ?: ""),
            "cardId" to (o.cardId?.toString() ?: ""), "createTime" to o.createTime.format(TIME),
            "originalPrice" to o.originalPrice, "promoDiscount" to o.promoDiscount, "annex" to o.annex,
        )
    }
    put("vrFinance/detailSessionCard") {
        user
        val card = store.card(int("id")) ?: throw ApiError(1, "次卡不存在")
        val o = store.order(card.orderId) ?: throw ApiError(1, "次卡不存在")
        mapOf(
            "id" to card.id.toString(), "sid" to card.shopId.toString(), "phone" to card.phone,
            "createTime" to o.createTime.format(TIME), "name" to card.name, "ticketCardId" to card.ticketId.toString(),
            "channelId" to (o.channelId?.toString() ?: ""), "payPrice" to o.price, "receivedPrice" to o.receivedPrice,
            "remark" to o.remark, "originalPrice" to o.originalPrice, "promoDiscount" to o.promoDiscount, "annex" to o.annex,
        )
    }
    put("vrFinance/deleteOrder") {
        user
        store.deleteOrder(store.order(int("id")) ?: throw ApiError(1, "订单不存在"))
        null
    }
    put("vrFinance/deleteSessionCard") {
        user
        val card = store.card(int("id")) ?: throw ApiError(1, "次卡不存在")
        store.deleteOrder(store.order(card.orderId) ?: throw ApiError(1, "次卡不存在"))
        null
    }

    // Times cards
    put("vrFinance/checkSessionCardByPhone") {
        val phone = str("phone") ?: ""
        if (store.cardsOf(user).any { it.phone == phone && it.remainingCount > 0 }) throw ApiError(1, "该手机号已有未用完的次卡")
        null
    }
    put("vrFinance/selectUserCard") {
        val shopId = int("shopId")?.takeIf { it != 0 }
        val ticketId = int("ticketCardId")?.takeIf { it != 0 }
        store.cardsOf(user).filter { (shopId == null || it.shopId == shopId) && (ticketId == null || it.ticketId == ticketId) }.map {
            mapOf(
                "id" to it.id.toString(), "phone" to it.phone, "remainingCount" to it.remainingCount,
                "ticketId" to it.ticketId.toString(), "ticketName" to (store.ticket(it.ticketId)?.name ?: ""),
                "channelId" to (store.order(it.orderId)?.channelId?.toString() ?: ""), "phoneName" to it.name,
            )
        }
    }
    put("vrFinance/selectUserCardLikePhone") {
        val phone = str("phone")?.trim() ?: ""
        pageOf(store.cardsOf(user).filter { it.phone.contains(phone) }.map {
            mapOf(
                "id" to it.id.toString(), "name" to it.name, "phone" to it.phone,
                "ticketName" to (store.ticket(it.ticketId)?.name ?: ""), "cardCount" to it.cardCount, "remainingCount" to it.remainingCount,
            )
        }, "page", "limit", 15)
    }

    // Shop lists and verification
    put("vrFinance/selectTodayOrderList") { orderList(isCard = false, withFilter = false) }
    put("vrFinance/selectTodayCardOrderList") { orderList(isCard = true, withFilter = false) }
    put("vrFinance/selectOrderListWithFilter") { orderList(isCard = false, withFilter = true) }
    put("vrFinance/selectCardOrderListWithFilter") { orderList(isCard = true, withFilter = true) }
    put("vrFinance/verifyOrder") { verifyOrder() }

    // My lists
    put("vrFinance/myOrderList") {
        mapOf("list" to pageOf(myOrders { it.type == 0 && it.isSessionCard == 0 }.map { o ->
            mapOf(
                "receivedPrice" to o.receivedPrice, "price" to o.price, "createTime" to o.createTime.format(TIME),
                "num" to o.num.toString(), "cname" to store.productRemark(o), "channelName" to (store.channel(o.channelId)?.name ?: ""),
                "ticketName" to store.ticketRemark(o), "id" to o.id.toString(),
            )
        }, "pageNum", "pageSize", 20))
    }
    put("vrFinance/mySessionCardList") {
        mapOf("list" to pageOf(myOrders { it.type == 1 }.mapNotNull { o ->
            store.card(o.cardId)?.let { c ->
                mapOf(
                    "createTime" to o.createTime.format(TIME), "phone" to c.phone, "name" to c.name,
                    "ticketName" to (store.ticket(c.ticketId)?.name ?: ""), "channelName" to (store.channel(o.channelId)?.name ?: ""),
                    "payPrice" to o.price, "receivedPrice" to o.receivedPrice, "id" to c.id.toString(),
                )
            }
        }, "pageNum", "pageSize", 20))
    }
    put("vrFinance/mySessionCardOrderList") {
        mapOf("list" to pageOf(myOrders { it.isSessionCard == 1 }.map { o ->
            val c = store.card(o.cardId)
            mapOf(
                "phone" to (c?.phone ?: ""), "name" to (c?.name ?: ""), "createTime" to o.createTime.format(TIME),
                "num" to o.num.toString(), "cname" to store.productRemark(o), "ticketName" to store.ticketRemark(o), "id" to o.id.toString(),
            )
        }, "pageNum", "pageSize", 20))
    }

    // Back-entered orders and their approval
    put("vrFinance/selectMyAuditOrderList") {
        val status = int("auditStatus")
        val statuses = if (status == 1) listOf(1, 2) else listOfNotNull(status)
        mapOf("list" to pageOf(myOrders { it.auditStatus != 0 && (statuses.isEmpty() || it.auditStatus in statuses) }.map { o ->
            mapOf(
                "createTime" to o.createTime.format(TIME), "productRemark" to store.productRemark(o), "ticketRemark" to store.ticketRemark(o),
                "price" to o.price, "receivedPrice" to o.receivedPrice, "num" to o.num.toString(), "auditStatus" to o.auditStatus,
                "id" to o.id, "type" to o.type, "cardId" to (o.cardId?.toString() ?: ""), "isSessionCard" to o.isSessionCard,
            )
        }, "page", "limit", 20))
    }
    put("vrFinance/selectShopUserAuditOrderList") {
        val status = int("auditStatus")
        val shopIds = store.shopsOf(user).map { it.id }
        mapOf("list" to pageOf(newestFirst(store.orders.filter {
            it.shopId in shopIds && it.auditStatus != 0 && (status == null || it.auditStatus == status)
        }).map { o ->
            mapOf(
                "createTime" to o.createTime.format(TIME), "shopName" to (store.shop(o.shopId)?.name ?: ""),
                "createUserName" to (store.account(o.createUserId)?.name ?: ""), "price" to o.price, "num" to o.num.toString(),
                "auditStatus" to o.auditStatus, "id" to o.id, "type" to o.type, "cardId" to (o.cardId?.toString() ?: ""),
                "isSessionCard" to o.isSessionCard,
            )
        }, "page", "limit", 20))
    }
    put("vrFinance/selectOrderDetailForShopUser") {
        user
        val o = store.order(int("id")) ?: throw ApiError(1, "订单不存在")
        mapOf(
            "id" to o.id, "createTime" to o.createTime.format(TIME), "shopName" to (store.shop(o.shopId)?.name ?: ""),
            "createUserName" to (store.account(o.createUserId)?.name ?: ""), "productRemark" to store.productRemark(o),
            "ticketRemark" to store.ticketRemark(o), "price" to o.price, "receivedPrice" to o.receivedPrice, "remark" to o.remark,
            "annex" to o.annex, "auditStatus" to o.auditStatus, "cardId" to (o.cardId?.toString() ?: ""), "type" to o.type,
            "isSessionCard" to o.isSessionCard,
        )
    }
    put("vrFinance/auditOrder") {
        if (user.role != 4) throw ApiError(1, "无审批权限")
        val o = store.order(int("id"))?.takeIf { it.auditStatus != 0 } ?: throw ApiError(1, "补录订单不存在")
        val status = int("auditStatus")?.takeIf { it == 2 || it == 3 } ?: throw ApiError(1, "审核状态有误")
        o.auditStatus = status
        o.verified = status == 3
        null
    }
}
