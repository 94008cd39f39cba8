/*
 * Stand-in for the app's API server, which cannot be had: a small in-memory server on the JDK's
 * HTTP server that answers the paths of app/api2 with the {code, msg, data} envelope. It keeps real
 * accounts and tokens. A login-only call without a valid accessToken header gets code 100002.
 * Start it alone with the command in README.md; the app reaches it through the system property
 * cartoon.api.baseUrl.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

class ApiServer {

    /** One request: its JSON body (empty for GETs), query parameters, token and the token's account. */
    class Call(val params: Map<String, Any?>, val query: Map<String, String>, val token: String, val account: Account?) {
        fun string(key: String): String = (params[key] ?: query[key])?.toString().orEmpty()

        /** Numbers arrive as JSON numbers or strings. */
        fun long(key: String): Long = string(key).toDoubleOrNull()?.toLong() ?: 0L

        fun int(key: String): Int = long(key).toInt()
    }

    /** One page of a list: the items after cursor next ("", "0", "-1" = the start), the next cursor and more = 1 when more follow. */
    class Page<T>(val items: List<T>, val next: String, val more: Int)

    class Reply(val code: Int, val msg: String, val data: Any? = null)

    /** since: when the account was made (ms). */
    class Account(val password: String, var user: User, val since: Long = System.currentTimeMillis())

    class User(
        val userId: String,
        var nickName: String,
        var avatar: String,
        var email: String,
        val level: Int,
        val userRole: Role,
        val isAdmin: Boolean
    )

    class Role(val desc: String)

    class LoginUser(val token: String, val user: User)

    val gson = Gson()

    /** The seed data (stubs/server/seed.json): one top-level key per area. */
    val seed: JsonObject = gson.fromJson(
        ApiServer::class.java.getResource("/server/seed.json")!!.readText(), JsonObject::class.java)

    /** The seeded users (authors of the seeded content), by userId. */
    val seedUsers: Map<String, User> = seed.getAsJsonArray("users").map { gson.fromJson(it, User::class.java) }
        .associateBy { it.userId }

    val accounts = ConcurrentHashMap<String, Account>()
    private val sessions = ConcurrentHashMap<String, Account>()
    private val nextUserId = AtomicInteger(10001)
    private lateinit var http: HttpServer

    val url: String get() = "http://localhost:${http.address.port}/"

    val comments = CommentRoutes(this)
    val videos = VideoRoutes(this)
    val dynamic = DynamicRoutes(this)
    val users = UserRoutes(this)

    /** The app's releases; tests publish a newer one here. */
    val app = AppRoutes(this)

    /** The routes by path: the accounts' here, each other area's in its own file (a class taking this server). */
    private val routes: Map<String, (Call) -> Reply> = mapOf(
        "/register/android/1.0" to ::register,
        "/login/android/1.0" to ::login,
        "/login/token/android/1.0" to loginOnly { call -> ok(LoginUser(call.token, call.account!!.user)) },
    ) + comments.routes + videos.routes + dynamic.routes +
        WallpaperRoutes(this).routes + HomeRoutes(this).routes + users.routes + app.routes

    fun start(port: Int = 0): ApiServer {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    /** The address of a picture this server draws: a solid colour from the name, at w x h. */
    fun imageUrl(name: String, w: Int = 300, h: Int = 300): String = "${url}img/$name.png?w=$w&h=$h"

    private fun answer(exchange: HttpExchange) {
        if (exchange.requestURI.path.startsWith("/img/")) return image(exchange)
        users.page(exchange.requestURI.path)?.let { return html(exchange, it) }
        val route = routes[exchange.requestURI.path]
        val reply = if (route == null) {
            Reply(404, "no such path: ${exchange.requestURI.path}")
        } else {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            @Suppress("UNCHECKED_CAST")
            val params = (if (body.isBlank()) null else gson.fromJson(body, Map::class.java)) as Map<String, Any?>?
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val token = exchange.requestHeaders.getFirst("accessToken").orEmpty()
            route(Call(params.orEmpty(), query, token, sessions[token]))
        }
        send(exchange, gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")
    }

    private fun html(exchange: HttpExchange, page: String) = send(exchange, page.toByteArray(), "text/html; charset=utf-8")

    private fun send(exchange: HttpExchange, bytes: ByteArray, contentType: String) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun image(exchange: HttpExchange) {
        // A picture the publish screen uploaded is served as it was stored.
        dynamic.storedFiles[url + exchange.requestURI.toString().drop(1)]?.let { stored ->
            return send(exchange, stored, URLConnection.guessContentTypeFromStream(stored.inputStream()))
        }
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val image = BufferedImage(query["w"]?.toIntOrNull() ?: 300, query["h"]?.toIntOrNull() ?: 300, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = java.awt.Color(exchange.requestURI.path.hashCode() and 0x7f7f7f or 0x404040)
        graphics.fillRect(0, 0, image.width, image.height)
        graphics.dispose()
        send(exchange, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
    }

    fun loginOnly(route: (Call) -> Reply): (Call) -> Reply =
        { call -> if (call.account == null) Reply(LOGIN_INVALID, "登录已失效，请重新登录") else route(call) }

    fun ok(data: Any? = null) = Reply(SUCCESS, "success", data)

    fun refuse(msg: String) = Reply(REFUSED, msg)

    fun <T> page(items: List<T>, call: Call, size: Int = call.int("size").takeIf { it > 0 } ?: 10): Page<T> {
        val start = call.int("next").coerceAtLeast(0)
        val end = minOf(items.size, start + size)
        return Page(items.subList(minOf(start, end), end), end.toString(), if (end < items.size) 1 else 0)
    }

    private fun token(account: Account): String =
        sessions.entries.firstOrNull { it.value === account }?.key
            ?: UUID.randomUUID().toString().also { sessions[it] = account }

    private fun register(call: Call): Reply {
        val email = call.params["email"]?.toString().orEmpty()
        val password = call.params["password"]?.toString().orEmpty()
        return when {
            !EMAIL.matches(email) -> refuse("邮箱格式不正确")
            password.length < 6 -> refuse("密码至少 6 位")
            password != call.params["confirmPassword"] -> refuse("两次输入的密码不一致")
            accounts.containsKey(email) -> refuse("该邮箱已注册")
            else -> {
                val user = User(nextUserId.getAndIncrement().toString(), email.substringBefore("@"), "", email,
                    1, Role("普通用户"), false)
                val account = Account(password, user)
                accounts[email] = account
                ok(LoginUser(token(account), user))
            }
        }
    }

    private fun login(call: Call): Reply {
        val account = accounts[call.params["email"]?.toString().orEmpty()]
        return if (account == null || account.password != call.params["password"]) refuse("邮箱或密码错误")
        else ok(LoginUser(token(account), account.user))
    }

    companion object {
        const val SUCCESS = 200
        const val REFUSED = 100001
        const val LOGIN_INVALID = 100002
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}

fun main(args: Array<String>) {
    val server = ApiServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("API stand-in at ${server.url}")
}
