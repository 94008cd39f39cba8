package app

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import app.api.DynamicApi
import app.comment.ConfirmCancelDialog
import app.comment.DynamicAdminOperateDialog
import app.comment.DynamicCommentDialog
import app.comment.InputDialogFragment
import app.config.LoginSession
import app.dynamic.action.DynamicListFragment
import app.home.DynamicFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.core.ImageViewerPopupView
import com.welmerel.cartoon.data.event.ShowDynamicAndRefreshEvent
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.data.http.dynamic.Dynamic
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyFooter
import com.welmerel.cartoon.data.http.dynamic.UploadPic
import com.welmerel.cartoon.ui.activity.DynamicDetailActivity
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import com.welmerel.cartoon.ui.activity.PublishDynamicActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import testing.TestServer
import testing.waitFor
import java.time.Duration
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO

/** Hosts a page the way MainActivity's pager does. */
class HostActivity : AppCompatActivity()

@RunWith(RobolectricTestRunner::class)
class DynamicTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    private val events = mutableListOf<ShowDynamicAndRefreshEvent>()

    @Subscribe
    fun onRefresh(event: ShowDynamicAndRefreshEvent) {
        events += event
    }

    @Before
    fun setUp() {
        LoginSession.loginUser = null
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun newUser(): LoginUser = runBlocking {
        val email = "d${UUID.randomUUID().toString().take(8)}@example.com"
        ApiService.register(email, "secret1", "secret1").data!!
    }

    private fun login(user: LoginUser = newUser()) = user.also { LoginSession.login(it) }

    private fun loginAdmin() = login(runBlocking { ApiService.login("deer@example.com", "deer-admin").data!! })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A second on: past the debounce of throttled clicks. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun <T : Fragment> host(fragment: T): T {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun list(partitionId: Int = 0): DynamicListFragment =
        host(DynamicListFragment.newInstance(partitionId)).also { f -> waitFor { f.binding.rv.adapter!!.itemCount > 0 } }

    private fun RecyclerView.row(position: Int): View {
        idle()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun posts(partitionId: Int = 0): List<Dynamic> = runBlocking { DynamicApi.getDynamicList(partitionId, "0", 50).data!!.list }

    private fun Fragment.dialog(tag: String) = childFragmentManager.also { idle() }.findFragmentByTag(tag)

    private fun pngFile(w: Int, h: Int, rgb: Int = 0): File = File.createTempFile("pick", ".png").also {
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, w, h, IntArray(w * h) { rgb }, 0, w)
        ImageIO.write(image, "png", it)
    }

    /** As the centre button of the main screen opens it. */
    private fun openPublish(): PublishDynamicActivity {
        val main = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        PublishDynamicActivity.start(main)
        return Robolectric.buildActivity(PublishDynamicActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun dynamicTabListsPartitionsWithAListPageEach() {
        val tab = host(DynamicFragment.newInstance())
        waitFor { tab.binding.tabLayout.tabCount == 4 }
        assertEquals(listOf("全部", "动漫", "日常", "分享"), (0 until 4).map { tab.binding.tabLayout.getTabAt(it)!!.text })
        assertEquals(View.GONE, tab.binding.pb.visibility)
        idle()
        val first = tab.childFragmentManager.findFragmentByTag("f0") as DynamicListFragment
        waitFor { first.binding.rv.adapter!!.itemCount == 20 }
    }

    @Test
    fun postListPagesToTheEndAndLikesOnlyWhenLoggedIn() {
        val page = list()
        assertEquals(20, page.binding.rv.adapter!!.itemCount)
        page.binding.refresh.autoLoadMore()
        waitFor { page.binding.rv.adapter!!.itemCount >= 24 }
        assertEquals(posts().size, page.binding.rv.adapter!!.itemCount)

        val likes = page.binding.rv.row(1).findViewById<TextView>(com.jman.cartoon.R.id.tv_like_count)
        likes.performClick()
        assertEquals(LoginRegisterActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        val user = login()
        val post = posts()[1]
        later()
        likes.performClick()
        waitFor { posts()[1].applaudStatus == 1 }
        assertEquals(post.applaudCount + 1, posts()[1].applaudCount)
        assertEquals(user.token, LoginSession.loginUser!!.token)
    }

    @Test
    fun reportAsksFirstAndPictureOpensTheViewer() {
        login()
        val page = list()
        val index = posts().indexOfFirst { it.pictureUrls.size == 1 }
        val row = page.binding.rv.row(index)
        row.findViewById<View>(com.jman.cartoon.R.id.tv_report).performClick()
        val confirm = page.dialog("showReportHint") as ConfirmCancelDialog
        assertTrue(confirm.binding.tvContent.width > 0 && confirm.binding.btnCancel.width > 0)
        confirm.binding.btnConfirm.performClick()
        idle()
        assertTrue(page.dialog("showReportHint") == null)

        row.findViewById<View>(com.jman.cartoon.R.id.iv_one_pic).performClick()
        val viewer = ShadowDialog.getLatestDialog() as ImageViewerPopupView
        assertTrue(viewer.isShowing)
        assertEquals(posts()[index].pictureUrls[0].url, (viewer.urls[0] as Dynamic.PictureUrl).url)
    }

    @Test
    fun commentSheetSendsRepliesExpandsAndHandsItsCountBack() {
        login()
        val page = list(1)
        val postIndex = posts(1).indexOfFirst { it.id == 1L }
        val before = posts(1)[postIndex].commentCount
        page.binding.rv.row(postIndex).findViewById<View>(com.jman.cartoon.R.id.tv_comment_count).performClick()
        val sheet = page.dialog("dynamicCommentDialog") as DynamicCommentDialog
        waitFor { sheet.adapter.items.isNotEmpty() }
        idle()
        assertTrue(sheet.binding.recycler.childCount > 0)
        val footerAt = sheet.adapter.items.indexOfFirst { it is DynamicCommentReplyFooter }
        val footer = sheet.adapter.items[footerAt] as DynamicCommentReplyFooter

        sheet.binding.recycler.row(footerAt).findViewById<View>(com.jman.cartoon.R.id.tv_expand).performClick()
        waitFor { !footer.hasMore() && !footer.isLoading }
        assertEquals(footer.count, sheet.adapter.items.count { it is DynamicCommentReply && it.commentId == footer.commentId })
        val footerNow = sheet.adapter.items.indexOf(footer)
        sheet.binding.recycler.row(footerNow).findViewById<View>(com.jman.cartoon.R.id.tv_collapse).performClick()
        assertEquals(0, sheet.adapter.items.count { it is DynamicCommentReply && it.commentId == footer.commentId })
        assertEquals("0", footer.next)

        fun send(text: String) {
            val input = sheet.childFragmentManager.fragments.last { it is InputDialogFragment } as InputDialogFragment
            input.binding.etReply.setText(text)
            input.binding.tvSend.performClick()
        }
        sheet.binding.btnSend.performClick()
        idle()
        send("新评论")
        waitFor { (sheet.adapter.items[0] as? DynamicComment)?.content == "新评论" }
        sheet.binding.recycler.row(0).findViewById<View>(com.jman.cartoon.R.id.view_reply).performClick()
        idle()
        send("回复评论")
        waitFor { (sheet.adapter.items[1] as? DynamicCommentReply)?.content == "回复评论" }
        sheet.binding.recycler.row(1).findViewById<View>(com.jman.cartoon.R.id.view_reply).performClick()
        idle()
        send("回复回复")
        waitFor { (sheet.adapter.items[2] as? DynamicCommentReply)?.content == "回复回复" }
        assertEquals(LoginSession.loginUser!!.user.nickName, (sheet.adapter.items[2] as DynamicCommentReply).targetUser!!.nickName)
        assertEquals("${before + 3}条评论", sheet.binding.tvCommentCount.text.toString())

        sheet.dismiss()
        idle()
        assertEquals("${before + 3}", page.binding.rv.row(postIndex).findViewById<TextView>(com.jman.cartoon.R.id.tv_comment_count).text)
        assertEquals(before + 3, posts(1)[postIndex].commentCount)
    }

    @Test
    fun adminDeletesAPostAndMutesItsAuthor() {
        val author = login()
        runBlocking {
            DynamicApi.publishDynamic(3, "管理测试一", emptyList())
            DynamicApi.publishDynamic(3, "管理测试二", emptyList())
        }
        loginAdmin()
        val page = list(3)
        page.binding.rv.row(0).performLongClick()
        (page.dialog("dynamicAdminOperateDialog") as DynamicAdminOperateDialog).binding.tvDelete.performClick()
        waitFor { posts(3).none { it.content == "管理测试二" } }
        waitFor { (page.binding.rv.adapter!!.itemCount) == posts(3).size }

        page.binding.rv.row(0).performLongClick()
        (page.dialog("dynamicAdminOperateDialog") as DynamicAdminOperateDialog).binding.tvMuteUser.performClick()
        waitFor { posts(3).first { it.content == "管理测试一" }.user.isMute }
        login(author)
        val reply = runBlocking { DynamicApi.sendComment(posts(3).first().id, 0, "还能说话吗") }
        assertEquals("你已被禁言", reply.msg)
    }

    @Test
    fun nonAdminGetsNoAdminSheetAndServerRefusesTheOperation() {
        login()
        val page = list()
        page.binding.rv.row(0).performLongClick()
        assertTrue(page.dialog("dynamicAdminOperateDialog") == null)
        val reply = runBlocking { DynamicApi.dynamicAdminOperate(posts()[0].id, 1) }
        assertEquals("没有管理权限", reply.msg)
    }

    @Test
    fun detailFromANotificationShowsThePostWithThatCommentFirst() {
        val from = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        DynamicDetailActivity.start(from, 1L, 1006L)
        val intent = shadowOf(from).nextStartedActivity
        val detail = Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get()
        waitFor { detail.binding.content.text.isNotEmpty() }
        val comments = detail.binding.rvComment.adapter as com.drakeet.multitype.MultiTypeAdapter
        assertEquals(1006L, (comments.items[0] as DynamicComment).commentId)
        assertEquals(1, comments.items.count { it is DynamicComment && it.commentId == 1006L })

        login()
        val likes = posts(1).first { it.id == 1L }.applaudCount
        detail.binding.likeCount.performClick()
        waitFor { detail.binding.likeCount.text.toString() == "${likes + 1}" }
        assertEquals(likes + 1, posts(1).first { it.id == 1L }.applaudCount)
        detail.binding.more.performClick()
        val confirm = detail.supportFragmentManager.also { idle() }.findFragmentByTag("showReportHint") as ConfirmCancelDialog
        confirm.binding.btnConfirm.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "举报成功" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures' pixels are read back
    fun publishUploadsTwoPicturesPostsAndFiresTheRefreshEvent() {
        login()
        val screen = openPublish()
        waitFor { screen.binding.partitionList.adapter!!.itemCount == 3 }
        assertFalse(screen.binding.publishButton.isEnabled)
        screen.binding.etInput.setText("发一条带图的动态")
        assertTrue(screen.binding.publishButton.isEnabled)

        later()
        screen.binding.picList.row(0).findViewById<View>(com.jman.cartoon.R.id.iv_add).performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val picker = SelectorProviders.getInstance().selectorConfig
        assertEquals(6, picker.maxSelectNum)
        val colours = listOf(0xd02020, 0x2040d0)
        val picked = listOf(40 to 30, 20 to 50).zip(colours).map { (size, rgb) ->
            val (w, h) = size
            LocalMedia.create().apply { path = Uri.fromFile(pngFile(w, h, rgb)).toString(); width = w; height = h }
        }
        picker.onResultCallListener.onResult(ArrayList(picked))
        assertEquals(3, screen.binding.picList.adapter!!.itemCount)

        screen.binding.publishButton.performClick()
        waitFor(10000) { screen.isFinishing }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, events.size)
        val post = posts()[0]
        assertEquals("发一条带图的动态", post.content)
        assertEquals(listOf(40 to 30, 20 to 50), post.pictureUrls.map { it.width to it.height })
        assertTrue(post.pictureUrls.all { it.url.contains("/img/post/") })

        // The posts list shows the picked pictures, read back through the app's image loading.
        val pictures = list().binding.rv.row(0).findViewById<RecyclerView>(com.jman.cartoon.R.id.rv_pic)
        fun shown(index: Int) = ((pictures.getChildAt(index)?.findViewById<ImageView>(com.jman.cartoon.R.id.iv_pic)
            ?.drawable as? BitmapDrawable)?.bitmap)?.run { getPixel(width / 2, height / 2) and 0xffffff }
        waitFor(10000) { shown(0) != null && shown(1) != null }
        assertEquals(colours, listOf(shown(0), shown(1)))
    }

    @Test
    fun blockedTextShowsTheBlockingDialogAndBackWithInputAsksFirst() {
        login()
        val screen = openPublish()
        waitFor { screen.binding.partitionList.adapter!!.itemCount == 3 }
        screen.binding.etInput.setText("这里有违禁词")
        screen.onBackPressed()
        assertTrue(screen.supportFragmentManager.also { idle() }.findFragmentByTag("showExitHint") != null)
        assertFalse(screen.isFinishing)

        screen.binding.publishButton.performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("publishIntoCheckHint") != null }
        val blocked = screen.supportFragmentManager.findFragmentByTag("publishIntoCheckHint") as ConfirmCancelDialog
        assertEquals("内容含有违规信息，无法发布", blocked.binding.tvContent.text.toString())
        blocked.binding.btnConfirm.performClick()
        assertTrue(screen.isFinishing)
        assertTrue(events.isEmpty())
    }

    @Test
    fun publishTakesOnlyStoredPicturesAndSetupNeedsALogin() {
        login()
        val reply = runBlocking { DynamicApi.publishDynamic(1, "外链图片", listOf(UploadPic("http://elsewhere/x.png", 1, 1))) }
        assertEquals("图片无效", reply.msg)
        LoginSession.loginUser = null
        assertEquals(ApiServer.LOGIN_INVALID, runBlocking { DynamicApi.getPublishInitialization() }.code)
    }
}
