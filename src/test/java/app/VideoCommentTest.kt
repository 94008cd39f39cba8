/*
 * Drives the comment tab fragment under Robolectric against a shared local test server. The tests
 * check listing order, paging, sending, replies, reply expansion and likes. Each test registers a
 * fresh account and uses a freshly named video, so server data never overlaps between tests. Setup
 * data goes in through the API with send. open then attaches the fragment to a bare activity and
 * blocks until the first load settles. row, click and answerDialog force list layout, press views
 * inside rows and fill the reply dialog, and the assertions read the adapter's items, bound views,
 * toasts and, for likes, the server again.
 */
package app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.VideoApi
import app.api.ApiService
import app.comment.InputDialogFragment
import app.config.LoginSession
import app.video.comment.VideoCommentFragment
import com.drakeet.multitype.MultiTypeAdapter
import com.jman.cartoon.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinComment
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReply
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyFooter
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.TestServer
import testing.waitFor
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class VideoCommentTest {

    companion object {
        /**
         * Runs once before any test in the class, because every test talks to the same server.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    @Before
    fun logIn() {
        // An eight-character slice of a random UUID gives each test its own address, so
        // registration cannot clash with an account from an earlier test. The returned session
        // becomes the logged-in user, which sending needs, as the logged-out case below shows.
        val email = "c${UUID.randomUUID().toString().take(8)}@example.com"
        LoginSession.login(runBlocking { ApiService.register(email, "secret1", "secret1") }.data!!)
    }

    /** A video of its own for each test, so tests do not see each other's comments. */
    private fun newVideo() = "v${UUID.randomUUID().toString().take(8)}"

    /**
     * Posts through the API instead of the UI. A targetId of 0 makes a top-level comment, and a
     * comment id makes a reply under it. Returns the new id, which tests reuse as a reply target
     * or pin id.
     */
    private fun send(videoId: String, targetId: Long, content: String) =
        runBlocking { VideoApi.sendComment(videoId, targetId, content) }.data!!.id

    /** Opens the comments tab as the video detail page creates it. */
    private fun open(videoId: String, pinTopCommentId: Long = 0): VideoCommentFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = VideoCommentFragment.newInstance("视频名", videoId, pinTopCommentId)
        // commitNow attaches the fragment synchronously, so its view exists and its first request
        // has started before the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Finished means rows arrived or the empty hint is showing, and the refresh layout is back
        // to None, so a load still in flight is not taken for the final list.
        waitFor {
            (fragment.items().isNotEmpty() || fragment.binding.tvEmptyHint.visibility == View.VISIBLE) &&
                fragment.binding.refresh.state == RefreshState.None
        }
        return fragment
    }

    private fun VideoCommentFragment.items() = (binding.rv.adapter as MultiTypeAdapter).items

    private fun VideoCommentFragment.row(position: Int): View {
        // Without a window the RecyclerView never lays out on its own. The forced measure and the
        // fixed 1000 by 8000 layout bind rows, and the tall height keeps every position a test
        // uses inside the laid-out area. findViewHolderForAdapterPosition returns null for an
        // unbound row, and the !! would then throw.
        binding.rv.requestLayout()
        binding.rv.measure(0, 0)
        binding.rv.layout(0, 0, 1000, 8000)
        return binding.rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun VideoCommentFragment.click(position: Int, id: Int) {
        // Runs main-thread tasks due within the next second, so updates posted by an earlier step
        // land before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(position).findViewById<View>(id).performClick()
    }

    private fun VideoCommentFragment.answerDialog(text: String) {
        // idle lets the dialog's transaction commit. single throws if no input dialog, or more
        // than one, is attached.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = childFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        dialog.binding.etReply.setText(text)
        dialog.binding.tvSend.performClick()
    }

    @Test
    fun listsTheVideosCommentsWithThePinnedOneFirst() {
        val videoId = newVideo()
        // The pinned comment is the oldest one. The video ends up with six comments in total: the
        // pinned one, its two replies and three more top-level comments, while the comment on
        // another video must not count.
        val pinned = send(videoId, 0, "最早的评论")
        send(newVideo(), 0, "别的视频的评论")
        repeat(2) { send(videoId, pinned, "回复$it") }
        repeat(3) { send(videoId, 0, "评论$it") }
        val fragment = open(videoId, pinned)

        val comments = fragment.items().filterIsInstance<DouyinComment>()
        // The pinned comment comes first even though it is oldest, and the rest follow newest
        // first. Replies stay in sending order, and the header count of 6 includes them.
        assertEquals(listOf("最早的评论", "评论2", "评论1", "评论0"), comments.map { it.content })
        assertEquals(listOf("回复0", "回复1"), fragment.items().filterIsInstance<DouyinCommentReply>().map { it.content })
        assertEquals("视频名 · 6条评论", fragment.binding.tvCommentCount.text.toString())
    }

    @Test
    fun loadMoreAppendsTheNextPageAndRefreshReloadsTheFirst() {
        val videoId = newVideo()
        repeat(25) { send(videoId, 0, "评论$it") }
        val fragment = open(videoId)
        // 25 comments, but only the first 20 arrive before loading more.
        assertEquals(20, fragment.items().size)

        // A comment posted after the first page loaded must not shift the second page. Loading
        // more yields exactly 25 items ending with the oldest, with nothing repeated.
        send(videoId, 0, "翻页时发的")
        fragment.binding.refresh.autoLoadMore()
        waitFor { fragment.items().size == 25 && fragment.binding.refresh.state == RefreshState.None }
        assertEquals("评论0", (fragment.items().last() as DouyinComment).content)

        // Refresh replaces the list with a fresh first page, now headed by the newest comment and
        // again 20 items long.
        fragment.binding.refresh.autoRefresh()
        waitFor { (fragment.items().first() as DouyinComment).content == "翻页时发的" }
        assertEquals(20, fragment.items().size)
    }

    @Test
    fun sendingACommentPutsItOnTopAndRaisesTheCount() {
        val videoId = newVideo()
        send(videoId, 0, "已有评论")
        val fragment = open(videoId)
        // A comment sent from the input box goes to the top at once, lifts the header count from 1
        // to 2 and shows the success toast.
        fragment.binding.etInput.setText("新评论")
        fragment.binding.tvSend.performClick()
        waitFor { fragment.items().size == 2 }
        assertEquals("新评论", (fragment.items().first() as DouyinComment).content)
        assertEquals("视频名 · 2条评论", fragment.binding.tvCommentCount.text.toString())
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyCommentIsRefusedAndLoggedOutSendOpensLogin() {
        val fragment = open(newVideo())
        // A new video has no comments, so the empty hint shows.
        assertEquals(View.VISIBLE, fragment.binding.tvEmptyHint.visibility)
        // Input that is only whitespace is refused with the hint toast.
        fragment.binding.etInput.setText("  ")
        fragment.binding.tvSend.performClick()
        assertEquals(fragment.getString(R.string.empty_input_hint), ShadowToast.getTextOfLatestToast())

        // When logged out, sending starts the login screen instead and leaves the typed text in
        // the input.
        LoginSession.logout()
        fragment.binding.etInput.setText("内容")
        fragment.binding.tvSend.performClick()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(LoginRegisterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("内容", fragment.binding.etInput.text.toString())
    }

    @Test
    fun repliesToACommentAndToAReplyGoUnderIt() {
        val videoId = newVideo()
        val commentId = send(videoId, 0, "评论")
        val fragment = open(videoId)

        // view_reply on the comment row opens the input dialog. The reply is inserted right under
        // the comment and carries that comment's id.
        fragment.click(0, R.id.view_reply)
        fragment.answerDialog("回复评论")
        waitFor { fragment.items().size == 2 }
        val reply = fragment.items()[1] as DouyinCommentReply
        assertEquals("回复评论", reply.content)
        assertEquals(commentId, reply.commentId)

        // Answering a reply still lands under the same comment. Its target user is the reply's
        // author and its text starts with "回复@". The count becomes 1 + 2 = 3.
        fragment.click(1, R.id.ll_reply)
        fragment.answerDialog("回复回复")
        waitFor { fragment.items().size == 3 }
        val answer = fragment.items()[2] as DouyinCommentReply
        assertEquals(reply.user.nickName, answer.targetUser!!.nickName)
        assertTrue(fragment.row(2).findViewById<TextView>(R.id.tv_content).text.startsWith("回复@"))
        assertEquals("视频名 · 3条评论", fragment.binding.tvCommentCount.text.toString())
    }

    @Test
    fun expandLoadsTheNextRepliesAboveTheFooterAndCollapseRemovesThem() {
        val videoId = newVideo()
        val commentId = send(videoId, 0, "评论")
        // 13 replies: the list shows the comment, two replies inline and a footer stating the
        // total.
        repeat(13) { send(videoId, commentId, "回复$it") }
        val fragment = open(videoId)
        // The comment, its two inline replies and the footer.
        assertEquals(4, fragment.items().size)
        val footer = fragment.items()[3] as DouyinCommentReplyFooter
        assertEquals("共13条回复", fragment.row(3).findViewById<TextView>(R.id.tv_expand).text.toString())

        // After the first expand there are 12 items: the comment, 10 replies and the footer. That
        // means 8 more replies were loaded above the footer, which moves to position 11. After the
        // second expand there are 15 items (1 + 13 + 1), so only the last 3 were added and hasMore
        // turns false.
        fragment.click(3, R.id.tv_expand)
        waitFor { fragment.items().size == 12 && !footer.isLoading }
        assertEquals((0 until 10).map { "回复$it" },
            fragment.items().filterIsInstance<DouyinCommentReply>().map { it.content })
        fragment.click(11, R.id.tv_expand)
        waitFor { fragment.items().size == 15 && !footer.isLoading }
        assertFalse(footer.hasMore())

        // Collapse removes every reply, the two inline ones included. Only the comment and the
        // same footer object remain, and the footer's next cursor resets to "0".
        fragment.click(14, R.id.tv_collapse)
        assertEquals(listOf(fragment.items()[0], footer), fragment.items())
        assertEquals("0", footer.next)
    }

    @Test
    fun likeTogglesTheCountAndIconAndReachesTheServer() {
        val videoId = newVideo()
        send(videoId, 0, "评论")
        val fragment = open(videoId)
        // Reads the comment back from the server's first page of 20, to prove the like reached it.
        fun server() = runBlocking { VideoApi.loadVideoComments(videoId, 0, "-1", "", 20) }.data!!.commentList[0]

        // The row's count and colour change at once, while the server catches up asynchronously,
        // so its value is polled.
        fragment.click(0, R.id.iv_like_state)
        assertEquals("1", fragment.row(0).findViewById<TextView>(R.id.tv_like_num).text.toString())
        assertEquals(fragment.requireContext().getColor(R.color.colorSecondary),
            fragment.row(0).findViewById<TextView>(R.id.tv_like_num).currentTextColor)
        waitFor { server().applaudCount == 1 }
        assertTrue(server().isLike)

        // A second tap undoes the like both in the row and on the server.
        fragment.click(0, R.id.iv_like_state)
        assertEquals("0", fragment.row(0).findViewById<TextView>(R.id.tv_like_num).text.toString())
        waitFor { server().applaudCount == 0 }
    }
}
