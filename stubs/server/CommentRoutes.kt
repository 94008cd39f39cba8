/*
 * Part of the stand-in API server (see ApiServer.kt): the comments under videos, their replies and
 * likes, kept in memory and seeded from the "comments" key of seed.json.
 */
package server

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class CommentRoutes(private val server: ApiServer) {

    /** A comment (rootId 0) or a reply under comment rootId; targetUser is the author of the reply it answers. */
    class Comment(
        val id: Long,
        val videoId: String,
        val rootId: Long,
        val user: ApiServer.User,
        val targetUser: ApiServer.User?,
        val content: String,
        val createTime: Long,
        val likedBy: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    )

    private class Seed(val videoId: String, val userId: String, val content: String, val replies: List<Seed>?)

    private val nextId = AtomicLong(1)
    private val comments = CopyOnWriteArrayList<Comment>()

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/comment/list/android/1.4" to ::list,
        "/comment/more/list/android/1.4" to ::replies,
        "/comment/send/android/1.4" to server.loginOnly(::send),
        "/applaud/comment/android/1.4" to server.loginOnly(::applaud),
    )

    init {
        val seeds = server.gson.fromJson(server.seed.get("comments"), Array<Seed>::class.java)
        var time = System.currentTimeMillis() - 3_600_000L * seeds.size
        for (seed in seeds) {
            val comment = add(seed.videoId, 0, server.seedUsers.getValue(seed.userId), null, seed.content, time)
            seed.replies.orEmpty().forEach {
                time += 60_000
                add(seed.videoId, comment.id, server.seedUsers.getValue(it.userId), null, it.content, time)
            }
            time += 3_600_000
        }
    }

    private fun add(videoId: String, rootId: Long, user: ApiServer.User, target: ApiServer.User?, content: String, time: Long) =
        Comment(nextId.getAndIncrement(), videoId, rootId, user, target, content, time).also { comments += it }

    private fun repliesOf(rootId: Long) = comments.filter { it.rootId == rootId }

    /** How many comments and replies the user wrote. */
    fun countBy(userId: String) = comments.count { it.user.userId == userId }

    private fun userInfo(user: ApiServer.User) =
        mapOf("userId" to user.userId, "nickName" to user.nickName, "avatar" to user.avatar, "levelDesc" to "Lv${user.level}")

    private fun reply(reply: Comment, viewer: String?) = mapOf(
        "user" to userInfo(reply.user), "targetUser" to reply.targetUser?.let(::userInfo), "content" to reply.content,
        "createTime" to reply.createTime, "commentId" to reply.rootId, "replyId" to reply.id,
        "applaudCount" to reply.likedBy.size, "applaudStatus" to if (viewer in reply.likedBy) 1 else 0
    )

    private fun comment(comment: Comment, viewer: String?): Map<String, Any?> {
        val replies = repliesOf(comment.id)
        return mapOf(
            "user" to userInfo(comment.user), "content" to comment.content, "createTime" to comment.createTime,
            "commentId" to comment.id, "replyCount" to replies.size, "applaudCount" to comment.likedBy.size,
            "applaudStatus" to if (viewer in comment.likedBy) 1 else 0,
            "reply" to mapOf(
                "more" to if (replies.size > INLINE_REPLIES) 1 else 0, "next" to "0", "count" to replies.size,
                "replyList" to replies.take(INLINE_REPLIES).map { reply(it, viewer) }
            )
        )
    }

    /**
     * Newest first. next is the offset of the page; next2 the newest id when the first page was
     * served, so comments sent since then do not shift later pages. A pinned commentId leads the
     * first page.
     */
    private fun list(call: ApiServer.Call): ApiServer.Reply {
        val viewer = call.account?.user?.userId
        val all = comments.filter { it.videoId == call.string("videoId") && it.rootId == 0L }.sortedByDescending { it.id }
        val newest = call.long("next2").takeIf { it > 0 } ?: all.firstOrNull()?.id ?: 0
        val page = server.page(all.filter { it.id <= newest }, call)
        val pinned = all.firstOrNull { it.id == call.long("commentId") && call.int("next") <= 0 }
        val items = if (pinned == null) page.items else listOf(pinned) + (page.items - pinned)
        return server.ok(mapOf(
            "count" to comments.count { it.videoId == call.string("videoId") }, "more" to page.more,
            "next" to page.next, "next2" to newest.toString(), "commentList" to items.map { comment(it, viewer) }
        ))
    }

    /** Oldest first, from offset next ("0" = the first reply). */
    private fun replies(call: ApiServer.Call): ApiServer.Reply {
        val page = server.page(repliesOf(call.long("commentId")), call)
        return server.ok(mapOf(
            "more" to page.more, "next" to page.next,
            "replyList" to page.items.map { reply(it, call.account?.user?.userId) }
        ))
    }

    /** targetId 0: a comment on the video; a comment's id: a reply to it; a reply's id: a reply to that reply. */
    private fun send(call: ApiServer.Call): ApiServer.Reply {
        val content = call.string("content").trim()
        if (content.isEmpty()) return server.refuse("评论内容不能为空")
        val user = call.account!!.user
        val targetId = call.long("targetId")
        val target = comments.firstOrNull { it.id == targetId }
        if (targetId != 0L && target == null) return server.refuse("评论不存在")
        val sent = when {
            target == null -> add(call.string("videoId"), 0, user, null, content, System.currentTimeMillis())
            target.rootId == 0L -> add(target.videoId, target.id, user, null, content, System.currentTimeMillis())
            else -> add(target.videoId, target.rootId, user, target.user, content, System.currentTimeMillis())
        }
        return ApiServer.Reply(ApiServer.SUCCESS, "评论成功", mapOf(
            "id" to sent.id, "userInfo" to userInfo(user), "targetInfo" to sent.targetUser?.let(::userInfo),
            "content" to content, "createTime" to sent.createTime
        ))
    }

    private fun applaud(call: ApiServer.Call): ApiServer.Reply {
        val comment = comments.firstOrNull { it.id == call.long("commentId") } ?: return server.refuse("评论不存在")
        val userId = call.account!!.user.userId
        if (call.string("isLike").toBoolean()) comment.likedBy += userId else comment.likedBy -= userId
        return server.ok(comment.likedBy.size)
    }

    companion object {
        /** Replies that come with each comment in the list. */
        const val INLINE_REPLIES = 2
    }
}
