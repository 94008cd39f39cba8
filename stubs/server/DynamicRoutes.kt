/*
 * The posts board ("dynamic") of the API server stand-in: partitions, post lists per partition,
 * likes, reports, comments and replies, post detail, admin operations, the picture store that
 * CosHelper uploads to, and publishing. State lives in memory, seeded from seed.json's "dynamic".
 */
package server

import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO

class DynamicRoutes(private val server: ApiServer) {

    class Partition(val id: Int, val name: String)

    class Reply(val id: Long, val userId: String, val targetUserId: String?, val content: String, val createTime: Long)

    class Comment(val id: Long, val userId: String, val content: String, val createTime: Long, val replies: MutableList<Reply>)

    class Picture(val url: String, val width: Int, val height: Int)

    class Post(
        val id: Long, val partitionId: Int, val userId: String, val content: String, val createTime: Long,
        val isHot: Int, var browsingCount: Int, val pictures: List<Picture>,
        val applaudedBy: MutableSet<String>, val comments: MutableList<Comment>
    )

    /** A temporary upload token: who may store files, under which folder, until when (ms). */
    private class UploadToken(val userId: String, val cosPath: String, val expiredTime: Long)

    private val seed: JsonObject = server.seed.getAsJsonObject("dynamic")

    /** Partition 0 lists every post; a post is published into one of the others. */
    private val partitions: List<Partition> = seed.getAsJsonArray("partitions").map { server.gson.fromJson(it, Partition::class.java) }

    private val blockedWords: List<String> = seed.getAsJsonArray("blockedWords").map { it.asString }

    /** Newest first. Read on first use: picture addresses need the started server's port. */
    private val posts: MutableList<Post> by lazy { seed.getAsJsonArray("posts").map { it.asJsonObject }.map { p ->
        Post(
            p["id"].asLong, p["partitionId"].asInt, p["userId"].asString, p["content"].asString, p["createTime"].asLong,
            p["isHot"].asInt, p["browsingCount"].asInt,
            p.getAsJsonArray("pictures").mapIndexed { i, size ->
                val (w, h) = size.asJsonArray.map { it.asInt }
                Picture(server.imageUrl("post-${p["id"].asLong}-$i", w, h), w, h)
            },
            p.getAsJsonArray("applaudedBy").map { it.asString }.toMutableSet(),
            p.getAsJsonArray("comments").map { server.gson.fromJson(it, Comment::class.java) }.toMutableList()
        )
    }.sortedByDescending { it.createTime }.toMutableList() }

    /** Accounts that posted or commented here, by userId. */
    private val knownUsers = mutableMapOf<String, ApiServer.User>()
    private val muted = mutableSetOf<String>()
    private val banned = mutableSetOf<String>()
    private val reports = mutableListOf<Pair<String, Long>>()
    private val nextId = AtomicLong(100000)
    private val uploadTokens = mutableMapOf<String, UploadToken>()

    /** Files the picture store holds, by address. */
    val storedFiles = mutableMapOf<String, ByteArray>()

    init {
        // The seeded admins can log in with the password the seed gives them.
        seed.getAsJsonArray("admins").map { it.asJsonObject }.forEach {
            val user = server.seedUsers.getValue(it["userId"].asString)
            server.accounts[user.email] = ApiServer.Account(it["password"].asString, user)
        }
    }

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/post/tag/info/android/1.5" to { _ -> server.ok(partitions) },
        "/post/list/android/1.5" to ::postList,
        "/post/detail/info/android/1.5" to ::detail,
        "/post/comment/list/android/1.5" to ::commentList,
        "/post/comment/more/list/android/1.5" to ::replyList,
        "/post/comment/send/android/1.5" to server.loginOnly(::sendComment),
        "/post/comment/report/android/1.5" to server.loginOnly(::reportComment),
        "/post/report/android/1.5" to server.loginOnly(::reportPost),
        "/applaud/post/android/1.5" to server.loginOnly(::applaud),
        "/post/operate/android/1.5" to server.loginOnly(::operate),
        "/upload/cos/info/android/1.5" to server.loginOnly(::publishInitialization),
        "/upload/info/android/1.5" to server.loginOnly { call -> server.ok(uploadSecret(call)) },
        "/cos/upload" to ::storeFile,
        "/post/publish/android/1.5.1" to server.loginOnly(::publish),
    )

    /** How many posts the user published. */
    fun postsBy(userId: String) = posts.count { it.userId == userId }

    /** How many comments and replies the user wrote under posts. */
    fun commentsBy(userId: String) = posts.sumOf { post ->
        post.comments.count { it.userId == userId } + post.comments.sumOf { c -> c.replies.count { it.userId == userId } }
    }

    private fun userJson(userId: String): Map<String, Any> {
        val user = server.seedUsers[userId] ?: knownUsers[userId]
        return mapOf(
            "userId" to userId.toLong(), "nickName" to (user?.nickName ?: userId), "avatar" to (user?.avatar ?: ""),
            "level" to (user?.level ?: 1), "banPost" to if (userId in muted) 1 else 0, "ban" to if (userId in banned) 1 else 0
        )
    }

    private fun postJson(post: Post, call: ApiServer.Call) = mapOf(
        "postId" to post.id, "applaudCount" to post.applaudedBy.size,
        "applaudStatus" to if (call.account?.user?.userId in post.applaudedBy) 1 else 0,
        "browsingCount" to post.browsingCount, "commentCount" to post.comments.sumOf { 1 + it.replies.size },
        "content" to post.content, "createTime" to post.createTime, "isHot" to post.isHot,
        "pictureUrls" to post.pictures.map {
            mapOf("originalUrl" to it.url, "url" to it.url, "width" to it.width, "height" to it.height,
                "ratio" to it.width.toFloat() / it.height)
        },
        "user" to userJson(post.userId)
    )

    private fun replyJson(comment: Comment, reply: Reply) = mapOf(
        "user" to userJson(reply.userId), "targetUser" to reply.targetUserId?.let { userJson(it) },
        "content" to reply.content, "createTime" to reply.createTime, "commentId" to comment.id, "replyId" to reply.id
    )

    /** A comment with its first two replies; the rest come page by page from "post/comment/more/list". */
    private fun commentJson(comment: Comment) = mapOf(
        "user" to userJson(comment.userId), "content" to comment.content, "createTime" to comment.createTime,
        "commentId" to comment.id,
        "reply" to mapOf(
            "more" to if (comment.replies.size > FIRST_REPLIES) 1 else 0,
            "next" to FIRST_REPLIES.toString(),
            "replyList" to comment.replies.take(FIRST_REPLIES).map { replyJson(comment, it) },
            "count" to comment.replies.size
        )
    )

    private fun visiblePost(id: Long): Post? = posts.firstOrNull { it.id == id && it.userId !in banned }

    private fun postList(call: ApiServer.Call): ApiServer.Reply {
        val partitionId = call.int("dynamicPartitionId")
        val list = posts.filter { it.userId !in banned && (partitionId == 0 || it.partitionId == partitionId) }
        val page = server.page(list, call)
        return server.ok(mapOf("list" to page.items.map { postJson(it, call) }, "next" to page.next, "more" to page.more))
    }

    /** Newest first; with a commentId, that comment leads the first page. */
    private fun commentPage(post: Post, call: ApiServer.Call, commentId: Long): Map<String, Any> {
        val page = server.page(post.comments.sortedByDescending { it.createTime }, call)
        val first = post.comments.firstOrNull { it.id == commentId }
        val items = if (first != null && call.int("next") == 0) listOf(first) + (page.items - first) else page.items
        return mapOf(
            "commentList" to items.map { commentJson(it) }, "next" to page.next, "more" to page.more,
            "count" to post.comments.sumOf { 1 + it.replies.size }
        )
    }

    private fun detail(call: ApiServer.Call): ApiServer.Reply {
        val post = visiblePost(call.long("dynamicId")) ?: return server.refuse("动态不存在")
        post.browsingCount += 1
        return server.ok(mapOf("postInfo" to postJson(post, call), "commentInfo" to commentPage(post, call, call.long("commentId"))))
    }

    private fun commentList(call: ApiServer.Call): ApiServer.Reply {
        val post = visiblePost(call.long("dynamicId")) ?: return server.refuse("动态不存在")
        return server.ok(commentPage(post, call, call.long("commentId")))
    }

    private fun replyList(call: ApiServer.Call): ApiServer.Reply {
        val comment = posts.flatMap { it.comments }.firstOrNull { it.id == call.long("commentId") }
            ?: return server.refuse("评论不存在")
        val page = server.page(comment.replies, call, REPLY_PAGE)
        return server.ok(mapOf("replyList" to page.items.map { replyJson(comment, it) }, "next" to page.next, "more" to page.more))
    }

    /** targetId 0: a comment on the post; a comment id: a reply to it; a reply id: a reply to that reply. */
    private fun sendComment(call: ApiServer.Call): ApiServer.Reply {
        val userId = call.account!!.user.userId
        knownUsers[userId] = call.account.user
        val post = visiblePost(call.long("dynamicId")) ?: return server.refuse("动态不存在")
        val content = call.string("content")
        if (userId in muted || userId in banned) return server.refuse("你已被禁言")
        if (content.isBlank()) return server.refuse("评论内容不能为空")
        val targetId = call.long("targetId")
        val now = System.currentTimeMillis()
        val id = nextId.incrementAndGet()
        if (targetId == 0L) {
            post.comments.add(Comment(id, userId, content, now, mutableListOf()))
            return server.ok(mapOf("id" to id, "userInfo" to userJson(userId), "content" to content, "createTime" to now))
        }
        val comment = post.comments.firstOrNull { c -> c.id == targetId || c.replies.any { it.id == targetId } }
            ?: return server.refuse("评论不存在")
        val target = comment.replies.firstOrNull { it.id == targetId }?.userId
        comment.replies.add(Reply(id, userId, target, content, now))
        return server.ok(mapOf(
            "id" to id, "userInfo" to userJson(userId), "targetInfo" to target?.let { userJson(it) },
            "content" to content, "createTime" to now
        ))
    }

    private fun reportComment(call: ApiServer.Call): ApiServer.Reply {
        val id = call.long("commentId")
        if (posts.flatMap { it.comments }.none { c -> c.id == id || c.replies.any { it.id == id } }) return server.refuse("评论不存在")
        reports += call.account!!.user.userId to id
        return server.ok()
    }

    private fun reportPost(call: ApiServer.Call): ApiServer.Reply {
        val post = visiblePost(call.long("dynamicId")) ?: return server.refuse("动态不存在")
        reports += call.account!!.user.userId to post.id
        return server.ok()
    }

    private fun applaud(call: ApiServer.Call): ApiServer.Reply {
        val post = visiblePost(call.long("dynamicId")) ?: return server.refuse("动态不存在")
        val userId = call.account!!.user.userId
        if (call.string("isLike") == "true") post.applaudedBy.add(userId) else post.applaudedBy.remove(userId)
        return server.ok()
    }

    /** operateType 1: delete the post, 2: mute its author, 3: ban its author. Admins only. */
    private fun operate(call: ApiServer.Call): ApiServer.Reply {
        if (!call.account!!.user.isAdmin) return server.refuse("没有管理权限")
        val post = visiblePost(call.long("dynamicId")) ?: return server.refuse("动态不存在")
        when (call.int("operateType")) {
            1 -> posts.remove(post)
            2 -> muted.add(post.userId)
            3 -> banned.add(post.userId)
            else -> return server.refuse("未知操作")
        }
        return server.ok()
    }

    private fun uploadSecret(call: ApiServer.Call): Map<String, Any> {
        val userId = call.account!!.user.userId
        val token = UUID.randomUUID().toString()
        val upload = UploadToken(userId, "post/$userId/", System.currentTimeMillis() + 30 * 60 * 1000)
        uploadTokens[token] = upload
        return mapOf("uploadUrl" to "${server.url}cos/upload", "cosPath" to upload.cosPath, "sessionToken" to token,
            "expiredTime" to upload.expiredTime)
    }

    private fun publishInitialization(call: ApiServer.Call): ApiServer.Reply = server.ok(mapOf(
        "partitionList" to partitions.filter { it.id != 0 }, "fileSize" to MAX_FILE_MB, "credential" to uploadSecret(call)
    ))

    /** The picture store: keeps a picture sent with a valid upload token and answers its address. */
    private fun storeFile(call: ApiServer.Call): ApiServer.Reply {
        val token = uploadTokens[call.string("sessionToken")]
        val key = call.string("key")
        if (token == null || token.expiredTime < System.currentTimeMillis() || !key.startsWith(token.cosPath)) {
            return server.refuse("上传凭证无效")
        }
        val bytes = Base64.getDecoder().decode(call.string("content"))
        if (bytes.size > MAX_FILE_MB * 1024 * 1024) return server.refuse("文件过大")
        val image = ImageIO.read(ByteArrayInputStream(bytes)) ?: return server.refuse("不是图片文件")
        val url = server.imageUrl(key.substringBeforeLast('.'), image.width, image.height)
        storedFiles[url] = bytes
        return server.ok(mapOf("url" to url))
    }

    private fun publish(call: ApiServer.Call): ApiServer.Reply {
        val userId = call.account!!.user.userId
        knownUsers[userId] = call.account.user
        val content = call.string("content")
        val partitionId = call.int("dynamicPartitionId")
        @Suppress("UNCHECKED_CAST")
        val photos = (call.params["photos"] as? List<Map<String, Any?>>).orEmpty()
        return when {
            userId in muted || userId in banned -> server.refuse("你已被禁言")
            content.isBlank() -> server.refuse("内容不能为空")
            partitions.none { it.id == partitionId && it.id != 0 } -> server.refuse("分区不存在")
            photos.size > 6 || photos.any { it["url"] !in storedFiles } -> server.refuse("图片无效")
            blockedWords.any { it in content } -> ApiServer.Reply(POST_BLOCKED, "内容含有违规信息，无法发布")
            else -> {
                val post = Post(
                    nextId.incrementAndGet(), partitionId, userId, content, System.currentTimeMillis(), 0, 0,
                    photos.map { Picture(it["url"].toString(), (it["width"] as Number).toInt(), (it["height"] as Number).toInt()) },
                    mutableSetOf(), mutableListOf()
                )
                posts.add(0, post)
                server.ok(mapOf("postId" to post.id))
            }
        }
    }

    companion object {
        const val POST_BLOCKED = 100007
        private const val FIRST_REPLIES = 2
        private const val REPLY_PAGE = 10
        private const val MAX_FILE_MB = 10
    }
}
