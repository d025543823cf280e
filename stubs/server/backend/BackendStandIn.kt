// Stand-in for the app's server (the real one cannot be had) and for the object store (OSS) that
// the app uploads attachments and avatars to. It runs in-process on 127.0.0.1 on a free port
// (JDK HttpServer), keeps its data in memory (Store, seeded from stubs/server/seed.json) and
// answers by the wire contract: POST <url><path> with a JSON body, answer
// {"code":0,"message":"...","data":...}; code 401 "请先登录" when the `token` header names nobody;
// any other failure code 1 with the message the app shows; an unknown path HTTP 404.
//
// Rules chosen here:
// - Login answers a new token per login; older tokens of the user stay valid.
// - selectShopList: the manager (0) and the approver (4) see every shop, others the shops of their
//   account. selectStore makes the chosen shop the user's current shop; every path that names no
//   shop works on the current shop.
// - OSS: any PUT stores the bytes under its path (/<bucket>/<object key>) and answers the hex MD5
//   as ETag; GET of the same path gives them back. findOssRoleToken hands out made-up keys valid
//   for an hour; no signature is checked. (The JDK server sends the header names as "Etag" and
//   "X-oss-request-id", which the OSS SDK does not match: the upload succeeds, with eTag and
//   requestId null in its result; the app reads neither.)
// - checkUpdate: offers store.update when its version is higher than versionNum (dot-separated
//   numbers); needUpdate is 0 otherwise. downloadUrl points at GET <url>download/<file>.apk here.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ApiError(val code: Int, message: String) : Exception(message)

/** One API request: its JSON body and the user its `token` header names (reading `user` makes a path need a login). */
class Call(val store: Store, val body: JsonObject, private val token: String?) {
    val user: Account by lazy { store.account(store.tokens[token]) ?: throw ApiError(401, "请先登录") }

    fun str(name: String): String? = body[name]?.takeIf { !it.isJsonNull }?.asString
    fun int(name: String): Int? = str(name)?.trim()?.toBigDecimalOrNull()?.toInt()
    fun bool(name: String): Boolean? = str(name)?.let { it == "true" || it == "1" }

    /** The shop the user works in now. */
    fun shopId(): Int = user.currentShopId ?: throw ApiError(1, "请先选择店铺")
}

typealias Handler = Call.() -> Any?

/** [store] may be replaced by fresh data while the server runs (tests share one server). */
class BackendStandIn private constructor(@Volatile var store: Store) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val pool: ExecutorService = Executors.newCachedThreadPool()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val routes = HashMap<String, Handler>().apply { accountPaths(this@BackendStandIn); orderPaths(); statsPaths() }

    /** The API paths asked so far, in order (tests read what the app sent). */
    val asked: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** "http://127.0.0.1:<port>/" */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { ex -> ex.use { serve(it) } }
        server.executor = pool
        server.start()
    }

    override fun close() {
        server.stop(0)
        pool.shutdownNow()
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path
        try {
            when {
                ex.requestMethod == "POST" && path.removePrefix("/") in routes -> {
                    asked += path.removePrefix("/")
                    answerApi(ex, routes.getValue(path.removePrefix("/")))
                }
                ex.requestMethod == "PUT" -> storeObject(ex, path)
                ex.requestMethod == "GET" && path.startsWith("/download/") -> send(ex, 200, "application/vnd.android.package-archive", store.update.apk)
                ex.requestMethod == "GET" && path in store.uploads -> send(ex, 200, "application/octet-stream", store.uploads.getValue(path).readBytes())
                else -> send(ex, 404, "text/plain", "not found: $path".toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "text/plain", e.toString().toByteArray())
        }
    }

    private fun answerApi(ex: HttpExchange, handler: Handler) {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
        val envelope = try {
            val data = synchronized(store) { Call(store, body, ex.requestHeaders.getFirst("token")).handler() }
            mapOf("code" to 0, "message" to "成功", "data" to data)
        } catch (e: ApiError) {
            mapOf("code" to e.code, "message" to e.message)
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
    }

    private fun storeObject(ex: HttpExchange, path: String) {
        val bytes = ex.requestBody.readBytes()
        val file = File(store.uploadDir, "${store.uploads.size}-${path.substringAfterLast('/')}")
        file.writeBytes(bytes)
        synchronized(store) { store.uploads[path] = file }
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
        ex.responseHeaders.add("ETag", "\"$md5\"")
        ex.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
        ex.sendResponseHeaders(200, -1)
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    companion object {
        fun start(seed: File = File("stubs/server/seed.json")): BackendStandIn = BackendStandIn(Store(seed))

        /** Starts the stand-in and keeps it running until the process ends (for the start command). */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start()
            println("backend stand-in: ${standIn.url}")
            Thread.currentThread().join()
        }
    }
}

private fun Account.bean() = mapOf(
    "role" to role, "img" to img, "name" to name, "position" to position, "dept" to dept,
    "sid" to (currentShopId?.toString() ?: ""), "phone" to phone,
)

/** Compares dot-separated version numbers: 1.0.10 > 1.0.9. */
private fun newer(latest: String, current: String): Boolean {
    val a = latest.split('.').map { it.toIntOrNull() ?: 0 }
    val b = current.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
        if (d != 0) return d > 0
    }
    return false
}

private fun HashMap<String, Handler>.accountPaths(standIn: BackendStandIn) {
    put("vrFinance/accountLogin") {
        val account = store.accounts.firstOrNull { it.phone == str("phone") && it.password == str("password") }
            ?: throw ApiError(1, "手机号或密码错误")
        val token = UUID.randomUUID().toString()
        store.tokens[token] = account.id
        account.bean() + ("token" to token)
    }
    put("vrFinance/updateUserInfo") {
        str("img")?.let { user.img = it }
        str("nickName")?.let { user.name = it }
        str("dept")?.let { user.dept = it }
        str("position")?.let { user.position = it }
        null
    }
    put("vrFinance/updatePassword") {
        val password = str("newPassword")?.takeIf { it.isNotBlank() } ?: throw ApiError(1, "请输入新密码")
        user.password = password
        null
    }
    put("vrFinance/selectShopList") {
        store.shopsOf(user).map { mapOf("id" to it.id.toString(), "name" to it.name) }
    }
    put("vrFinance/selectStore") {
        val shop = store.shopsOf(user).firstOrNull { it.id == int("shopId") } ?: throw ApiError(1, "店铺不存在")
        user.currentShopId = shop.id
        null
    }
    put("vrFinance/selectOrderVerifyState") { store.verifyState(shopId()) }
    put("vrFinance/findOssRoleToken") {
        val expiration = Instant.now().plusSeconds(3600).atOffset(ZoneOffset.UTC)
        mapOf(
            "accessKeyId" to "STS.standin${user.id}", "accessKeySecret" to UUID.randomUUID().toString(),
            "securityToken" to UUID.randomUUID().toString(),
            "expiration" to DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").format(expiration),
        )
    }
    put("vrFinance/checkUpdate") {
        val update = store.update
        val current = str("versionNum") ?: ""
        val has = newer(update.version, current)
        mapOf(
            "hasNewVersion" to has, "needUpdate" to (if (has) update.needUpdate else 0),
            "latestVersion" to update.version, "downloadUrl" to "${standIn.url}download/app-v${update.version}.apk",
            "updateContent" to update.content, "message" to (if (has) "发现新版本 ${update.version}" else "当前已是最新版本"),
        )
    }
}
