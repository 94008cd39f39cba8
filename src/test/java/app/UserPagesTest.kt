/*
 * Exercises the pages reached from the my tab against the TestServer. It covers the tab logged out
 * and logged in, the environment switch, collections, view history, notifications, user info
 * edits, avatars, levels, feedback, the share card and the web screen. Each test starts logged out
 * with a new HostActivity as the caller. A page is opened by calling its start method on the
 * caller, then building the intent that call queued, so the page sees exactly what its start
 * helper wrote. Data such as comments, danmu, collections and history is created first through the
 * API or the database, and the looper is idled a second at a time to get past throttled clicks.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiService
import app.api.DynamicApi
import api.VideoApi
import app.comment.ConfirmCancelDialog
import app.comment.RecommendAvatarsDialog
import app.config.CommonConfigManager
import app.config.LoginSession
import app.prefs.LoginUserStore
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.ui.activity.AppFeedbackActivity
import com.welmerel.cartoon.ui.activity.ModifyInfoActivity
import com.welmerel.cartoon.ui.activity.ShareActivity
import com.welmerel.cartoon.ui.activity.SimpleWebActivity
import com.welmerel.cartoon.ui.activity.UserInfoActivity
import com.welmerel.cartoon.ui.activity.UserLevelActivity
import config.AppConfig
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.core.view.isVisible
import app.comment.EnvironmentSheet
import app.home.MyFragment
import app.server.ServerConfig
import app.ui.binding.ItemNotifyBinding
import com.welmerel.cartoon.data.http.system.SystemNotify
import system.notify.NotifyAdapter
import com.welmerel.cartoon.db.ViewHistory
import com.welmerel.cartoon.db.ViewHistoryDatabase
import com.welmerel.cartoon.ui.activity.DynamicDetailActivity
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import com.welmerel.cartoon.ui.activity.MyCollectionActivity
import com.welmerel.cartoon.ui.activity.SystemNotifyActivity
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import com.welmerel.cartoon.ui.activity.ViewHistoryActivity
import com.welmerel.cartoon.ui.activity.WallpaperListActivity
import org.robolectric.shadows.ShadowDialog
import playhistory.PlayHistory
import repository.CollectionRepository
import app.api.SystemApi
import android.view.LayoutInflater
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.TestServer
import testing.waitFor
import java.net.URL
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UserPagesTest {

    companion object {
        /**
         * Runs once before any test in the class, so the server is up before the first API call.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    /**
     * Read on every access, because Robolectric creates a new application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen the tested one is opened from. */
    private lateinit var caller: Activity

    @Before
    fun setUp() {
        // A user left logged in by an earlier test would change which entries lead to login. The
        // caller is a new HostActivity in every test.
        LoginSession.loginUser = null
        caller = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /**
     * A random UUID prefix keeps every registration unique across tests and runs.
     */
    private fun newEmail() = "m${UUID.randomUUID().toString().take(8)}@example.com"

    /**
     * Registers a new account on the server and puts the returned token and user into the session,
     * so both sides know the same user.
     */
    private fun login(email: String = newEmail()): LoginUser =
        runBlocking { ApiService.register(email, "secret1", "secret1").data!! }.also { LoginSession.login(it) }

    /** A second on: past the debounce of throttled clicks. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private inline fun <reified T : Activity> openStarted(from: Activity = caller): T {
        // Pops the next queued start, checks that it targets T, then builds T from that same
        // intent. A missing intent fails at intent.component.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun RecyclerView.row(position: Int): View {
        // Rows exist only after a layout pass, so the idle lets pending adapter updates land. The
        // list is then measured and laid out at 1080 by 4000 px, tall enough for every row the
        // tests touch, and a missing holder fails at the `!!`.
        later()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Idles before the lookup, so a dialog whose show is still pending is found.
     */
    private fun FragmentActivity.fragment(tag: String) = supportFragmentManager.also { later() }.findFragmentByTag(tag)

    /** The my tab, hosted as the main screen hosts it. */
    private fun myTab(): MyFragment {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view and binding exist when it is
        // returned.
        return MyFragment.newInstance().also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    /**
     * Pops the next started intent, the same queue the application's shadow reads.
     */
    private fun Activity.opened(): Intent = shadowOf(this).nextStartedActivity

    private fun history(videoId: String, progress: Long, total: Long, time: Long) = runBlocking {
        // Writes straight into the history database, so an entry exists without playing anything.
        // progress and total are in seconds: 750 of 1440 is 12.5 of 24 minutes.
        ViewHistoryDatabase.getDatabase(app).historyDao().insert(ViewHistory().also {
            it.uid = videoId; it.title = "番剧 $videoId"; it.subTitle = "第 1 话"; it.progress = progress; it.total = total; it.timestamp = time
        })
    }

    private fun TextView.clickLink() {
        (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java).single().onClick(this)
    }

    @Test
    fun myTabLoggedOutShowsTheHintAndSendsLoginOnlyEntriesToLogin() {
        val my = myTab()
        my.binding.run {
            assertTrue(tvLoginRegisterHint.isVisible)
            assertFalse(tvNickname.isVisible)
            assertEquals("0", tvCommentCount.text)
            assertFalse(clViewHistory.isVisible)
            // Logged out, every one of these entries opens login instead of its own screen.
            for (entry in listOf(clUserInfo, tvMyCollection, tvFeedback, tvSystemNotify)) {
                entry.performClick()
                assertEquals(LoginRegisterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            }
            // Share and wallpaper need no login and open their own screens directly.
            tvShare.performClick()
            assertEquals(ShareActivity::class.java.name, my.requireActivity().opened().component!!.className)
            tvWallpaper.performClick()
            assertEquals(WallpaperListActivity::class.java.name, my.requireActivity().opened().component!!.className)
        }
    }

    @Test
    fun myTabShowsTheUserTheCountsFromTheServerAndTheRecentHistory() {
        val login = login()
        // One comment and one danmu from the new user, plus history for video 2, give the counts
        // and the history row checked below.
        runBlocking {
            DynamicApi.sendComment(1, 0, "追更中")
            VideoApi.sendDanmu("1", 1, "来了", 0, "#FFFFFF", 1000)
        }
        history("2", 750, 1440, System.currentTimeMillis())
        val my = myTab()
        val host = my.requireActivity()
        my.binding.run {
            // The counts arrive from the server after the tab shows, so the test waits on the
            // comment count before reading all four: follow, barrage and comment are 1 each, and
            // posts 0.
            waitFor { tvCommentCount.text == "1" }
            assertEquals(listOf("1", "1", "1", "0"), listOf(tvFollowCount, tvBarrageCount, tvCommentCount, tvPostCount).map { it.text })
            assertFalse(tvLoginRegisterHint.isVisible)
            assertEquals(login.user.nickName, tvNickname.text)
            // The email line joins the address and the role label with a middle dot.
            assertEquals("${login.user.email} · 普通用户", tvEmail.text)
            assertNotNull(ivLevel.drawable)
            waitFor { clViewHistory.isVisible }
            // Row 0 is video 2, the only history entry, and tapping it opens that video.
            rvHistory.row(0).performClick()
            host.opened().run {
                assertEquals(VideoDetailActivity::class.java.name, component!!.className)
                assertEquals("2", getStringExtra("videoId"))
            }
            val entries = mapOf(clUserInfo to UserInfoActivity::class.java, tvMyCollection to MyCollectionActivity::class.java,
                tvFeedback to AppFeedbackActivity::class.java, tvSystemNotify to SystemNotifyActivity::class.java,
                tvViewHistoryMore to ViewHistoryActivity::class.java)
            // Logged in, each entry opens its own screen rather than login.
            entries.forEach { (entry, screen) ->
                entry.performClick()
                assertEquals(screen.name, host.opened().component!!.className)
            }
            // A change saved elsewhere shows at once.
            LoginSession.login(login.copy(user = login.user.copy(nickName = "新名字")))
            // No idling happens between the login and this check, so the nickname reaches the view
            // synchronously.
            assertEquals("新名字", tvNickname.text)
        }
    }

    @Test
    fun environmentSwitchAsksThenLogsOut() {
        login()
        val my = myTab()
        // Choosing the test service switches PlayHistory's mode at once. It then asks, through a
        // dialog among the tab's child fragments, before logging out.
        my.binding.tvExchangeApi.performClick()
        val sheet = ShadowDialog.getLatestDialog() as EnvironmentSheet
        sheet.binding.tvTestService.performClick()
        assertEquals(PlayHistory.PlayMode.TEST, PlayHistory.mode)
        val hint = my.childFragmentManager.also { later() }.findFragmentByTag("showExitAppHint") as ConfirmCancelDialog
        // Until the dialog is confirmed, the session still holds the user.
        assertTrue(LoginSession.isLoggedIn())
        hint.binding.btnConfirm.performClick()
        assertFalse(LoginSession.isLoggedIn())
        assertTrue(my.binding.tvLoginRegisterHint.isVisible)
        // Without the test setting, the app would now talk to the test environment.
        val setting = System.clearProperty(ServerConfig.BASE_URL_PROPERTY)
        try {
            assertEquals("https://test-api.example/", ServerConfig.getApiBaseUrl())
        } finally {
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, setting)
            PlayHistory.mode = PlayHistory.PlayMode.RELEASE
        }
    }

    @Test
    fun myCollectionPagesPlaysAndDeletes() {
        login()
        // Collecting videos 1 to 22 gives one more page than the 20 items the list loads at once.
        runBlocking { (1..22).forEach { CollectionRepository.collectOrCancelVideo("$it", 0) } }
        MyCollectionActivity.start(caller)
        val collection = openStarted<MyCollectionActivity>()
        val list = collection.binding.recyclerView
        // The first page holds 20. Loading more brings the last 2, and each try of waitFor idles
        // so the refresh layout's posted work runs.
        waitFor { list.adapter!!.itemCount == 20 }
        assertFalse(collection.binding.refresh.isRefreshing)
        collection.binding.refresh.autoLoadMore()
        waitFor { later(); list.adapter!!.itemCount == 22 }
        // Row 0 is video 22, the last one collected, so the list is newest first.
        list.row(0).performClick()
        collection.opened().run {
            assertEquals(VideoDetailActivity::class.java.name, component!!.className)
            assertEquals("22", getStringExtra("videoId"))
        }
        // Deleting row 0 also removes video 22 on the server, so a fresh first page from the
        // server now starts at 21.
        list.row(0).findViewById<View>(R.id.tv_delete).performClick()
        waitFor { list.adapter!!.itemCount == 21 }
        assertEquals("21", runBlocking { CollectionRepository.getMyCollection("0", 20) }.data!!.getMyCollection()[0].videoId)
        // The second argument 1 cancels, which leaves only video 1, and the refresh shows that
        // single row.
        runBlocking { (2..21).forEach { CollectionRepository.collectOrCancelVideo("$it", 1) } }
        collection.binding.refresh.autoRefresh()
        waitFor { later(); list.adapter!!.itemCount == 1 }
        // A second of idling lets the refreshed row bind and the delete button's throttle pass
        // before the tap.
        later()
        list.row(0).findViewById<View>(R.id.tv_delete).performClick()
        // Deleting the last row leaves the list empty and shows the empty hint.
        waitFor { list.adapter!!.itemCount == 0 }
        assertTrue(collection.binding.tvEmptyHint.isVisible)
    }

    @Test
    fun viewHistoryListsManagesSelectsAllAndDeletes() {
        val now = System.currentTimeMillis()
        // Three entries a second apart: video 1 watched to the end is the oldest, and video 3 at
        // 60 of 1440 seconds is the newest. Row 0 is therefore video 3 and row 2 is video 1.
        history("1", 1440, 1440, now - 2000)
        history("2", 750, 1440, now - 1000)
        history("3", 60, 1440, now)
        ViewHistoryActivity.start(caller)
        val screen = openStarted<ViewHistoryActivity>()
        val list = screen.binding.recyclerView
        waitFor { list.adapter!!.itemCount == 3 }
        // 60 and 1440 seconds print as 00:01:00 / 00:24:00.
        assertEquals("00:01:00 / 00:24:00", list.row(0).findViewById<TextView>(R.id.tv_progress).text)
        // When progress equals total, the row shows the completed label instead of times.
        assertEquals(app.getString(R.string.vh_view_completed), list.row(2).findViewById<TextView>(R.id.tv_progress).text)
        list.row(1).performClick()
        assertEquals("2", screen.opened().getStringExtra("videoId"))

        val manage = screen.binding.toolbar.tvAction
        // The row is taken from the layout before manage is tapped, for use in the tap below.
        val laidOut = list.row(0)
        manage.performClick()
        // A tap before the list is laid out again has no row to select.
        laidOut.performClick()
        assertTrue(screen.binding.clDelete.isVisible)
        // Deleting with nothing selected shows the "nothing selected" toast and removes nothing.
        screen.binding.tvDelete.performClick()
        assertEquals(app.getString(R.string.vh_un_select_view_history_hint), ShadowToast.getTextOfLatestToast())
        // After idling, row 0 of the new layout is selected and deleted. That leaves 2 entries and
        // turns manage mode off.
        later()
        list.row(0).performClick()
        screen.binding.tvDelete.performClick()
        waitFor { list.adapter!!.itemCount == 2 }
        assertFalse(screen.binding.clDelete.isVisible)
        assertEquals(app.getString(R.string.vh_manage), manage.text)

        manage.performClick()
        // Select all, then delete, empties the list; with no history left, the manage action is
        // hidden.
        screen.binding.llSelectAll.performClick()
        screen.binding.tvDelete.performClick()
        waitFor { list.adapter!!.itemCount == 0 }
        assertTrue(screen.binding.tvEmptyHint.isVisible)
        assertFalse(manage.isVisible)
    }

    @Test
    fun notificationsPageAndTheirLinksOpenAPageAVideoACommentAndAPost() {
        login()
        // A newly registered user starts with 24 unread notifications.
        assertEquals(24, runBlocking { SystemApi.getSystemNotifyCount() }.data)
        SystemNotifyActivity.start(caller)
        val notify = openStarted<SystemNotifyActivity>()
        val list = notify.binding.rv
        // Loading the first page of 20 marks those as read on the server, leaving 4. The second
        // page brings the count to 0.
        waitFor { list.adapter!!.itemCount == 20 }
        assertEquals(4, runBlocking { SystemApi.getSystemNotifyCount() }.data)
        notify.binding.refresh.autoLoadMore()
        waitFor { later(); list.adapter!!.itemCount == 24 }
        assertEquals(0, runBlocking { SystemApi.getSystemNotifyCount() }.data)

        // Clicks the single link in a row's content and returns the intent it started.
        fun link(position: Int): Intent {
            list.row(position).findViewById<TextView>(R.id.tv_content).clickLink()
            return notify.opened()
        }
        // Row 0 links to a web page and passes its title.
        link(0).run {
            assertEquals(SimpleWebActivity::class.java.name, component!!.className)
            assertEquals("${AppConfig.baseUrl}/notice/welcome.html", getStringExtra("webUrl"))
            assertEquals("欢迎来到番剧", getStringExtra("title"))
        }
        // Row 1 links to a video.
        assertEquals("1", link(1).getStringExtra("videoId"))
        // Row 2 opens a video with comment 1 pinned on top.
        link(2).run {
            assertEquals(VideoDetailActivity::class.java.name, component!!.className)
            assertEquals(1L, getLongExtra("pinTopCommentId", 0))
        }
        // Row 3 opens post 1 at comment 1001.
        link(3).run {
            assertEquals(DynamicDetailActivity::class.java.name, component!!.className)
            assertEquals(1L to 1001L, getLongExtra("dynamicId", 0) to getLongExtra("commentId", 0))
        }
        // Row 4's link type gets the upgrade toast instead of opening anything.
        list.row(4).findViewById<TextView>(R.id.tv_content).clickLink()
        assertEquals("请升级版本后查看", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNotificationWhoseLinkRangeLiesOutsideItsTextShowsPlainText() {
        val holder = NotifyAdapter.NotifyViewHolder(ItemNotifyBinding.inflate(LayoutInflater.from(caller), null, false))
        // The range "2,40" runs past the end of the three-character content, so the holder sets
        // plain text and no span.
        holder.bind(SystemNotify.Message(0, "标题", "短内容", "2,40", SystemNotify.Link(1, "https://example.com")))
        val content = holder.itemView.findViewById<TextView>(R.id.tv_content)
        assertEquals("短内容", content.text.toString())
        assertFalse(content.text is Spanned)
    }

    @Test
    fun userInfoShowsTheUserAndModifiesNicknameAndEmail() {
        val user = login().user
        UserInfoActivity.start(caller)
        // The controller is kept so the screen can be paused and resumed after the nickname edit.
        val controller = Robolectric.buildActivity(UserInfoActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val info = controller.get()
        waitFor { info.binding.tvNickname.text == user.nickName }
        assertEquals(user.email, info.binding.tvEmail.text)
        assertNotNull(info.binding.ivLevel.drawable)

        info.binding.clNickname.performClick()
        val nickname = openStarted<ModifyInfoActivity>(info)
        // Saving an empty input shows the empty-input toast and keeps the screen open.
        nickname.binding.toolbarBinding.tvAction.performClick()
        assertEquals(app.getString(R.string.empty_input_hint), ShadowToast.getTextOfLatestToast())
        nickname.binding.inputText.setText("追番少年")
        // A second of idling gets past the save button's throttle before the second tap.
        later()
        nickname.binding.toolbarBinding.tvAction.performClick()
        // A successful save finishes the screen and updates both the session and the persisted
        // store.
        waitFor { nickname.isFinishing }
        assertEquals("追番少年", LoginSession.loginUser!!.user.nickName)
        assertEquals("追番少年", LoginUserStore.loginUser!!.user.nickName)
        // The pause and resume cycle is what the nickname refresh below waits on.
        controller.pause().resume()
        waitFor { info.binding.tvNickname.text == "追番少年" }

        // Idled so the tap on the email row is not swallowed as a repeat.
        later()
        info.binding.clEmail.performClick()
        val email = openStarted<ModifyInfoActivity>(info)
        assertEquals(app.getString(R.string.md_modify_email), email.binding.toolbarBinding.tvTitle.text)
        // The format error arrives asynchronously, hence the wait, and the screen stays open.
        email.binding.inputText.setText("not-an-email")
        email.binding.toolbarBinding.tvAction.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "邮箱格式不正确" }
        assertFalse(email.isFinishing)
        val newEmail = newEmail()
        email.binding.inputText.setText(newEmail)
        later()
        email.binding.toolbarBinding.tvAction.performClick()
        waitFor { email.isFinishing }
        assertEquals(newEmail, LoginSession.loginUser!!.user.email)
        // Logging in with the new address shows that the server changed it, not just the local
        // session.
        assertTrue(runBlocking { ApiService.login(newEmail, "secret1") }.isSuccess)
    }

    @Test
    fun avatarIsChosenFromTheRecommendedOnesAndSaved() {
        login()
        UserInfoActivity.start(caller)
        val info = openStarted<UserInfoActivity>()
        info.binding.clAvatar.performClick()
        // The dialog is shown with a pending commit, so the test waits until the lookup finds it.
        waitFor { info.fragment("RecommendAvatars") != null }
        val dialog = info.fragment("RecommendAvatars") as RecommendAvatarsDialog
        val list = dialog.binding.rv
        assertEquals(8, list.adapter!!.itemCount)

        // Confirming with no avatar chosen shows the "not selected" toast.
        dialog.binding.tvModifyAvatar.performClick()
        assertEquals(app.getString(R.string.ui_un_select_avatar_hint), ShadowToast.getTextOfLatestToast())
        // The avatar saved below is the one at index 2, so tapping the same row twice leaves it
        // chosen.
        list.row(2).run { performClick(); performClick() }
        later()
        dialog.binding.tvModifyAvatar.performClick()
        // The expected avatar is read from the server's own list, and the check below confirms the
        // server stored it.
        val chosen = runBlocking { ApiClient.recommendAvatars() }.data!![2].avatar
        waitFor { LoginSession.loginUser!!.user.avatar == chosen }
        assertEquals(chosen, runBlocking { ApiClient.loadUserInfo() }.data!!.avatar)
        waitFor { !dialog.isAdded }
    }

    @Test
    fun levelScreenListsTheLevelsAndTheExperienceOfTheUsersComments() {
        login()
        runBlocking { DynamicApi.sendComment(1, 0, "好看") }
        UserInfoActivity.start(caller)
        val info = openStarted<UserInfoActivity>()
        info.binding.clLevel.performClick()
        val level = openStarted<UserLevelActivity>(info)
        // Seven levels are listed. One comment gives Lv1 with 2 experience, and the task text runs
        // to three lines.
        waitFor { level.binding.levelList.adapter!!.itemCount == 7 }
        assertEquals("Lv1", level.binding.myLevelText.text)
        assertEquals("2", level.binding.myExpText.text)
        assertEquals(3, level.binding.taskText.text.lines().size)
        later()
        // After a second of idling, the loading dialog is no longer added.
        assertFalse(level.loadingDialog!!.isAdded)
    }

    @Test
    fun feedbackNeedsFiveCharactersAndEndsWithTheSuccessDialog() {
        login()
        AppFeedbackActivity.start(caller)
        val feedback = openStarted<AppFeedbackActivity>()
        // The send button enables only from five characters: three characters keep it disabled and
        // six enable it.
        assertFalse(feedback.binding.line.isEnabled)
        feedback.binding.etInput.setText("太卡了")
        assertFalse(feedback.binding.line.isEnabled)
        feedback.binding.etInput.setText("播放有点卡顿")
        assertTrue(feedback.binding.line.isEnabled)
        feedback.binding.line.performClick()
        waitFor { feedback.fragment("AppFeedbackSuccessHint") != null }
        val dialog = feedback.fragment("AppFeedbackSuccessHint") as ConfirmCancelDialog
        // The success dialog cannot be cancelled, so confirming it is the only way out, and
        // confirming finishes the screen.
        assertFalse(dialog.isCancelable)
        dialog.binding.btnConfirm.performClick()
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun shareCardShowsTheQrCodeAndSharingSavesTheImageForTheChooser() {
        // The share card is opened only after the common config has loaded.
        CommonConfigManager.loadCommonConfig()
        waitFor { CommonConfigManager.getCommonConfig() != null }
        ShareActivity.start(caller)
        val share = openStarted<ShareActivity>()
        assertEquals(app.getString(R.string.app_name), share.binding.tvUserName.text)
        // The QR code is drawn and the loading dialog gone before sharing is tried.
        waitFor { share.binding.ivQrCode.drawable != null && share.loadingDialog?.isAdded == false }

        // Sharing asks for permissions with request code 1001, and denying both shows the denial
        // toast.
        share.binding.line.performClick()
        val request = shadowOf(share).lastRequestedPermission
        assertEquals(1001, request.requestCode)
        share.onRequestPermissionsResult(1001, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.share_denied_permission), ShadowToast.getTextOfLatestToast())

        val granted = PackageManager.PERMISSION_GRANTED
        // Granting both saves the card and starts a chooser that wraps a send intent for an image.
        share.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(granted, granted))
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        // The card, saved as a PNG in the shared pictures.
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val png = app.contentResolver.openInputStream(image)!!.use { it.readBytes() }
        // Bytes 1 to 3 of the PNG file signature spell "PNG".
        assertEquals("PNG", String(png, 1, 3))
    }

    @Test
    fun webScreenLoadsThePageAndTakesItsTitle() {
        val url = "${AppConfig.baseUrl}/privacy_policy.html"
        // The screen loads exactly the URL given to start. The served page's title is read
        // separately over HTTP to show what the page reports.
        SimpleWebActivity.start(caller, url, true, null)
        val web = openStarted<SimpleWebActivity>()
        val view = web.binding.fl.getChildAt(0) as WebView
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        assertTrue(URL(url).readText().contains("<title>隐私政策</title>"))

        // What the WebView reports while the page loads.
        shadowOf(view).webViewClient.onPageStarted(view, url, null)
        // Once the page starts loading and the looper idles, the loading dialog is added.
        later()
        assertTrue(web.loadingDialog!!.isAdded)
        // The title the page reports becomes the toolbar title, and the dialog goes once the page
        // finishes.
        shadowOf(view).webChromeClient.onReceivedTitle(view, "隐私政策")
        shadowOf(view).webViewClient.onPageFinished(view, url)
        later()
        assertFalse(web.loadingDialog!!.isAdded)
        assertEquals("隐私政策", web.binding.toolbar.tvTitle.text)
        assertEquals(View.VISIBLE, web.binding.toolbar.root.visibility)

        // A link followed inside the page: back returns to the first page, then leaves.
        shadowOf(view).pushEntryToHistory(url)
        // With two history entries the WebView can go back once. The first back goes back within
        // the page and keeps the screen; the second finishes it.
        shadowOf(view).pushEntryToHistory("${AppConfig.baseUrl}/notice/welcome.html")
        web.onBackPressed()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
