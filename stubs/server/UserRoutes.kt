/*
 * Part of the stand-in API server (see ApiServer.kt): the signed-in user's own pages. Their info and
 * its changes, the recommended avatars, the level table, the my tab's counts (from what the other
 * areas keep), system notifications with a read mark per user, feedback, share reports, the common
 * config and the web pages the app opens. Seeded from the "user" key of seed.json.
 */
package server

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class UserRoutes(private val server: ApiServer) {

    /** A system notification; the part linkText of content opens link. */
    class Message(val id: Int, val time: Long, val title: String, val content: String, val linkText: String,
                  val linkType: Int, val linkValue: String)

    private class Page(val title: String, val body: String)

    private val seed: JsonObject = server.seed.getAsJsonObject("user")

    private val startTime = System.currentTimeMillis()

    /** Newest first, an hour apart. */
    private val messages: List<Message> = seed.getAsJsonArray("messages").map { it.asJsonObject }.mapIndexed { i, m ->
        Message(i + 1, startTime - 3_600_000L * i, m["title"].asString, m["content"].asString,
            m["linkText"]?.asString.orEmpty(), m["linkType"]?.asInt ?: 0, m["linkValue"]?.asString.orEmpty())
    }

    /** The messages each user has listed, by userId. */
    private val seen = ConcurrentHashMap<String, MutableSet<Int>>()

    val advices = CopyOnWriteArrayList<Pair<String, String>>()

    /** Share reports: the reporting user ("" when logged out) and the share type. */
    val shares = CopyOnWriteArrayList<Pair<String, Int>>()

    /** The web pages by path. */
    private val pages: Map<String, Page> = seed.getAsJsonObject("pages").entrySet()
        .associate { (path, page) -> path to server.gson.fromJson(page, Page::class.java) }

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/user/space/info/android/1.5" to server.loginOnly(::spaceInfo),
        "/user_info/select/android/1.5" to server.loginOnly { call -> server.ok(call.account!!.user) },
        "/user_info/update/android/1.0" to server.loginOnly(::update),
        "/user_info/recommend/avatar/android/1.0" to { _ -> server.ok(avatars()) },
        "/level/dict/info/android/1.2" to server.loginOnly(::level),
        "/message/list/android/1.2" to server.loginOnly(::messageList),
        "/message/bell/count/android/1.2" to server.loginOnly { call ->
            server.ok(messages.count { it.id !in seenBy(call.account!!.user.userId) })
        },
        "/user/advice/send/android/1.5" to server.loginOnly(::advice),
        "/share/info/android/1.2" to { call ->
            shares += (call.account?.user?.userId.orEmpty() to call.int("shareType"))
            server.ok()
        },
        "/common/extension/android/1.0" to { _ -> server.ok(commonConfig()) },
    )

    /** The HTML of the page at path, or null when there is none. */
    fun page(path: String): String? = pages[path]?.let {
        "<html><head><meta charset=\"utf-8\"><title>${it.title}</title></head><body><h1>${it.title}</h1><p>${it.body}</p></body></html>"
    }

    private fun seenBy(userId: String) = seen.getOrPut(userId) { ConcurrentHashMap.newKeySet() }

    private fun avatars() = (1..seed["avatars"].asInt).map { mapOf("avatar" to server.imageUrl("avatar-$it", 96, 96)) }

    /** Days since the account was made (the first day counts), and what its user wrote elsewhere. */
    private fun spaceInfo(call: ApiServer.Call): ApiServer.Reply {
        val account = call.account!!
        val userId = account.user.userId
        return server.ok(mapOf(
            "days" to (System.currentTimeMillis() - account.since) / 86_400_000L + 1,
            "barrageCount" to server.videos.danmakuBy(userId),
            "commentCount" to server.comments.countBy(userId) + server.dynamic.commentsBy(userId),
            "postCount" to server.dynamic.postsBy(userId),
        ))
    }

    /** Changes only the fields sent: a nickname must not be blank, an email must be valid and free. */
    private fun update(call: ApiServer.Call): ApiServer.Reply {
        val account = call.account!!
        val nickName = call.params["nickName"]?.toString()
        val email = call.params["email"]?.toString()
        val avatar = call.params["avatar"]?.toString()
        when {
            nickName != null && nickName.isBlank() -> return server.refuse("昵称不能为空")
            email != null && !ApiServer.EMAIL.matches(email) -> return server.refuse("邮箱格式不正确")
            email != null && email != account.user.email && server.accounts.containsKey(email) -> return server.refuse("该邮箱已被使用")
            avatar != null && avatar.isBlank() -> return server.refuse("头像不能为空")
        }
        nickName?.let { account.user.nickName = it }
        avatar?.let { account.user.avatar = it }
        if (email != null) {
            server.accounts.remove(account.user.email)
            account.user.email = email
            server.accounts[email] = account
        }
        return ApiServer.Reply(ApiServer.SUCCESS, "修改成功")
    }

    /**
     * The level table from the seed; the user's experience from the tasks done: each post and
     * each comment (on videos and on posts) earns what the seed's task rules say.
     */
    private fun level(call: ApiServer.Call): ApiServer.Reply {
        val user = call.account!!.user
        val experience = server.dynamic.postsBy(user.userId) * seed["postExperience"].asInt +
            (server.comments.countBy(user.userId) + server.dynamic.commentsBy(user.userId)) * seed["commentExperience"].asInt
        return server.ok(mapOf(
            "levelIntro" to seed["levelIntro"].asString,
            "refreshTime" to seed["refreshTime"].asString,
            "myLevel" to mapOf("level" to "Lv${user.level}", "effectiveSecond" to "0", "experience" to experience.toString()),
            "task" to seed.getAsJsonArray("tasks").map { it.asString },
            "levelDict" to seed.getAsJsonArray("levels").map { it.asJsonObject }.map {
                mapOf("experience" to it["experience"].asString, "level" to "Lv${it["level"].asInt}", "time" to it["time"].asString)
            },
        ))
    }

    /** A page of notifications; those listed count as read. */
    private fun messageList(call: ApiServer.Call): ApiServer.Reply {
        val page = server.page(messages, call)
        seenBy(call.account!!.user.userId) += page.items.map { it.id }
        return server.ok(mapOf("more" to page.more, "next" to page.next, "list" to page.items.map { m ->
            val start = if (m.linkText.isEmpty()) -1 else m.content.indexOf(m.linkText)
            mapOf(
                "messageTime" to m.time, "messageTitle" to m.title, "messageContent" to m.content,
                "hyperlinkLocation" to if (start < 0) "" else "$start,${start + m.linkText.length}",
                // A web link is a page of this server.
                "link" to mapOf("linkType" to m.linkType,
                    "linkValue" to if (m.linkType == 1) server.url + m.linkValue.removePrefix("/") else m.linkValue),
            )
        }))
    }

    private fun advice(call: ApiServer.Call): ApiServer.Reply {
        val content = call.string("content")
        if (content.isBlank()) return server.refuse("反馈内容不能为空")
        advices += call.account!!.user.userId to content
        return ApiServer.Reply(ApiServer.SUCCESS, "反馈成功")
    }

    /** The seed's switches, with the share card's QR code drawn by this server. */
    private fun commonConfig(): Map<String, Any> {
        val config = seed.getAsJsonObject("commonConfig")
        return mapOf(
            "qrcode" to server.imageUrl("qrcode", 240, 240),
            "ad_switch" to server.gson.fromJson(config["ad_switch"], Map::class.java),
            "commentSwitch" to config["commentSwitch"].asInt,
            "watchVideoLimit" to config["watchVideoLimit"].asInt,
            "videoFeedbackLevel" to config["videoFeedbackLevel"].asInt,
        )
    }
}
