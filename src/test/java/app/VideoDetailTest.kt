/*
 * Exercises the video detail page end to end under Robolectric against the local test server.
 * Coverage includes the header and episode list, playback and resume, source routes, related
 * videos, danmaku, favourites, feedback, error and watch reports, the logged-out daily limit and
 * casting. Before each test a fresh account logs in and a common config is written straight into
 * the manager's static field. After each test every opened page is torn down and that field is
 * cleared. open launches the page through its real start method, and the helpers locate the intro
 * fragment, episode rows, player overlay text and HTTP log lines the assertions read.
 */
package app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.VideoApi
import app.api.ApiService
import app.comment.ConfirmCancelDialog
import app.comment.LoadingDialog
import app.config.CommonConfigManager
import app.config.LoginSession
import app.video.comment.VideoIntroFragment
import com.jman.cartoon.R
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.ui.view.DanmukuInputDialog
import com.umeng.analytics.MobclickAgent
import com.welmerel.cartoon.data.event.FragmentVideoAnthologyChooseEvent
import com.welmerel.cartoon.data.http.common.CommonConfig
import com.welmerel.cartoon.db.ViewHistoryDatabase
import com.welmerel.cartoon.ui.activity.DlnaVideo
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import com.welmerel.cartoon.ui.activity.ScreenCastActivity
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import com.welmerel.cartoon.ui.activity.VideoFeedbackActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stats.event.EventPage
import testing.TestServer
import testing.waitFor
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class VideoDetailTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    /**
     * The application Robolectric created for the current test, whose shadow records started
     * activities and popups.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers for every page opened in a test, oldest first. closePages destroys them, and a
     * test that closes a page early removes it here so it is not destroyed twice.
     */
    private val pages = mutableListOf<ActivityController<*>>()

    @Before
    fun logIn() {
        val email = "d${UUID.randomUUID().toString().take(8)}@example.com"
        LoginSession.login(runBlocking { ApiService.register(email, "secret1", "secret1") }.data!!)
        // commentSwitch 1 and videoFeedbackLevel 1 form the baseline that keeps the comments tab
        // and feedback button. Single tests override one value to check the other case.
        setConfig(CommonConfig("", CommonConfig.AdSwitch(0, 0, 0), commentSwitch = 1, watchVideoLimit = 0, videoFeedbackLevel = 1))
    }

    @After
    fun closePages() {
        // Destroys the newest page first. Clearing the config stops one test's override from
        // reaching the next test.
        pages.reversed().forEach { it.pause().stop().destroy() }
        setConfig(null)
    }

    /** The common config as the app caches it after loading it at start. */
    private fun setConfig(config: CommonConfig?) =
        CommonConfigManager::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, config)

    /** Opens the page the way the app does, from another screen. */
    private fun open(videoId: String, from: EventPage = EventPage.SEARCH): VideoDetailActivity {
        // A throwaway caller lets VideoDetailActivity.start build its intent as the app does. The
        // page is then built from the captured intent, so extras such as the source page arrive
        // exactly as start wrote them.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoDetailActivity.start(caller, videoId, from)
        val page = Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        pages += page
        return page.get()
    }

    /** Opens the page and waits until its first episode plays. */
    private fun play(videoId: String): VideoDetailActivity = open(videoId).also { page ->
        waitFor { page.player.playerState == SuperPlayerDef.PlayerState.PLAYING }
    }

    /**
     * The player view inside the page's layout, read by most assertions.
     */
    private val VideoDetailActivity.player get() = binding.playerView

    private fun VideoDetailActivity.intro(): VideoIntroFragment {
        // Waits until an intro fragment has its binding. If several are attached, the most
        // recently added ready one is used.
        waitFor { supportFragmentManager.fragments.any { it is VideoIntroFragment && it.bindingReady } }
        return supportFragmentManager.fragments.filterIsInstance<VideoIntroFragment>().last { it.bindingReady }
    }

    /** Row position of the episode list: 0 is the header, then the episodes. */
    private fun VideoDetailActivity.row(position: Int): View {
        val list = intro().binding.rvPlayList
        // Holders exist only after the list has bound its data, so this polls for them.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun VideoDetailActivity.header(id: Int): TextView = row(0).findViewById(id)

    /**
     * An episode counts as marked when its title is drawn in colorSecondary.
     */
    private fun VideoDetailActivity.marked(position: Int): Boolean =
        row(position).findViewById<TextView>(R.id.tv_anthology_title).currentTextColor == getColor(R.color.colorSecondary)

    private fun VideoDetailActivity.tap(view: View) {
        // Runs main-thread tasks due within the next second before the click, so earlier posted
        // work has landed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /**
     * Advances main-looper time, which drives playback progress here: elapse(5) after the first
     * episode starts gives a progress of 5.
     */
    private fun elapse(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun VideoDetailActivity.shows(text: String): Boolean =
        ArrayList<View>().also { player.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /**
     * The base URL comes from a system property and is expected to end with a slash. For example,
     * episodeUrl("1", 1, 3) gives the base followed by "video/1/1/3.mp4".
     */
    private fun episodeUrl(videoId: String, routeId: Int, position: Int) =
        "${System.getProperty("cartoon.api.baseUrl")}video/$videoId/$routeId/$position.mp4"

    /**
     * Consumes the next started intent, so each call sees a later launch. Returns null when
     * nothing was started.
     */
    private fun startedActivity() = shadowOf(app).nextStartedActivity?.component?.className

    /** The HTTP log from the first line about path on; "<-- 200 ..." lines name the path they answer. */
    private fun httpLog(path: String) = ShadowLog.getLogsForTag("HTTP_LOG").map { it.msg }.dropWhile { path !in it }
        .filter { !it.startsWith("<--") || path in it }

    @Test
    fun opensWithInfoEpisodesTabsAndHistoryAndTracksWhereItCameFrom() {
        val page = open("1", EventPage.SEARCH)
        // The header fills in once the detail arrives. Rows 1 to 3 are the three episodes, both
        // tabs exist, and no loading dialog is left attached.
        waitFor { page.header(R.id.tv_cartoon_name).text == "星海旅人" }
        assertEquals("完结", page.header(R.id.tv_mark_type).text)
        assertEquals(listOf("1", "2", "3"), (1..3).map { (page.row(it).findViewById<TextView>(R.id.tv_anthology_title)).text })
        assertEquals(listOf("简介", "评论"), (0 until page.binding.tabLayout.tabCount).map { page.binding.tabLayout.getTabAt(it)!!.text })
        assertTrue(page.supportFragmentManager.fragments.none { it is LoadingDialog && it.isAdded })
        // The page-from analytics event carries the video id plus the search page's id and
        // description passed to open.
        val event = MobclickAgent.events.last { it.id == "videoDetailPageFrom" }
        assertEquals(listOf("1", "search", "搜索页"), listOf(event.params["videoId"], event.params["fromId"], event.params["fromDesc"]))

        // Opening the page alone writes a history row with the video's title.
        val history = runBlocking { ViewHistoryDatabase.getDatabase(app).historyDao().getHistory("1") }!!
        assertEquals("星海旅人", history.title)
    }

    @Test
    fun fullIntroOpensAndCloses() {
        val page = open("1")
        val intro = page.intro()
        waitFor { intro.binding.tvCompletedName.text == "星海旅人" }
        // The header's more link opens the full intro panel, which states 3 episodes for this
        // finished video, and the close icon hides it again.
        page.header(R.id.tv_intro_more).performClick()
        assertEquals(View.VISIBLE, intro.binding.clCompletedIntroduce.visibility)
        assertEquals("全3集", intro.binding.tvCompletedUpdateStatus.text)
        intro.binding.ivCompletedClose.performClick()
        assertEquals(View.GONE, intro.binding.clCompletedIntroduce.visibility)
    }

    @Test
    fun leavingThePagePausesItAndComingBackResumesUnlessTheUserPaused() {
        val page = play("1")
        val controller = pages.last()
        // The lifecycle pause stops playback and resume restarts it. After the user pauses with
        // pausePlay, a pause and resume cycle leaves it paused.
        controller.pause()
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, page.player.playerState)
        controller.resume()
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, page.player.playerState)

        page.player.pausePlay()
        controller.pause().resume()
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, page.player.playerState)
    }

    @Test
    fun commentsTabNeedsBothSwitches() {
        // With commentSwitch 0, only the intro tab remains.
        setConfig(CommonConfig("", CommonConfig.AdSwitch(0, 0, 0), commentSwitch = 0, watchVideoLimit = 0, videoFeedbackLevel = 1))
        val page = open("1")
        waitFor { page.header(R.id.tv_cartoon_name).text == "星海旅人" }
        assertEquals(1, page.binding.tabLayout.tabCount)
    }

    @Test
    fun unknownVideoShowsTheInvalidHintAndCloses() {
        val page = open("no-such-video")
        // An unknown id shows the tagged confirm dialog. A positive text width proves the dialog
        // was laid out, and confirming finishes the page.
        waitFor { page.supportFragmentManager.findFragmentByTag("showVideoInvalidHint") != null }
        val dialog = page.supportFragmentManager.findFragmentByTag("showVideoInvalidHint") as ConfirmCancelDialog
        assertEquals(page.getString(R.string.vd_video_invalid_hint), dialog.binding.tvContent.text)
        assertTrue(dialog.binding.tvContent.width > 0)
        dialog.binding.btnConfirm.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun firstEpisodePlaysWithItsUrlFromTheServerAndIsMarked() {
        val page = play("1")
        // Playback starts at index 0, using route 1 and position 1. Five seconds of looper time
        // give a progress of 5, and row 1 becomes marked.
        assertEquals(0, page.player.getPlayingIndex())
        assertEquals(episodeUrl("1", 1, 1), page.player.getPlayingModel()!!.url)
        elapse(5)
        assertEquals(5f, page.player.getPlayingProgress())
        waitFor { page.marked(1) }
    }

    @Test
    fun tappingAnotherEpisodePlaysIt() {
        val page = play("1")
        // Row 3 is the third episode, index 2. The mark moves from row 1 to row 3.
        page.tap(page.row(3))
        waitFor { page.player.getPlayingIndex() == 2 && page.player.playerState == SuperPlayerDef.PlayerState.PLAYING }
        assertEquals(episodeUrl("1", 1, 3), page.player.getPlayingModel()!!.url)
        waitFor { page.marked(3) && !page.marked(1) }

        // An episode the list does not have (binarySearch gives a negative index other than -1) is ignored.
        val missing = page.intro().binding.rvPlayList.let { (it.adapter as app.videodetail.VideoDetailAdapter).anthologies[0] }
        EventBus.getDefault().post(FragmentVideoAnthologyChooseEvent(missing.copy(position = 99)))
        // Posting the copy with position 99 works like a list choice, but the playing index stays
        // 2.
        assertEquals(2, page.player.getPlayingIndex())
    }

    @Test
    fun episodeAndPositionAreSavedAndAReopenedPageResumesThere() {
        val page = play("1")
        // Row 2 is the second episode, index 1.
        page.tap(page.row(2))
        waitFor { page.player.getPlayingIndex() == 1 && page.player.playerState == SuperPlayerDef.PlayerState.PLAYING }
        elapse(12)
        fun saved() = runBlocking { ViewHistoryDatabase.getDatabase(app).historyDao().getHistory("1") }!!
        // Progress is saved while playing, so the wait ends once at least 12 seconds are stored.
        waitFor { saved().progress >= 12L }
        // The page is destroyed before reading the history. The stored anthology counts from 1, so
        // index 1 is saved as 2, with that episode's subtitle.
        pages.removeAt(0).pause().stop().destroy()
        val history = saved()
        assertEquals(listOf(2, "第 2 话"), listOf(history.anthology, history.subTitle))

        // A newly opened page resumes the same episode at the saved position, within one second.
        val again = play("1")
        assertEquals(1, again.player.getPlayingIndex())
        assertEquals(history.progress.toFloat(), again.player.getPlayingProgress(), 1f)
    }

    @Test
    fun secondRouteReplaysTheCurrentEpisodeFromThatRoute() {
        val page = play("1")
        page.tap(page.header(R.id.tv_switch_video_source_route))
        // The route button opens a popup window. Measuring and laying out its list is what creates
        // the row children read below.
        val routes = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv)
        routes.measure(0, 0)
        routes.layout(0, 0, 200, 400)
        assertEquals(listOf("线路一", "线路二"), (0 until routes.childCount).map { (routes.getChildAt(it) as TextView).text })
        elapse(5)
        val at = page.player.getPlayingProgress()
        // Choosing the second route replays the same episode (index 0) from route 2's URL at the
        // same position, within one second, and the page then reports route 2.
        routes.getChildAt(1).performClick()
        waitFor { page.player.getPlayingModel()!!.url == episodeUrl("1", 2, 1) }
        assertEquals(0, page.player.getPlayingIndex())
        assertEquals(at, page.player.getPlayingProgress(), 1f)
        assertEquals(2, page.getCurrentSourceRoute().routeId)
    }

    @Test
    fun relatedVideoReloadsThePage() {
        val page = play("1")
        val related = page.row(0).findViewById<RecyclerView>(R.id.rv_relevancy)
        // The header's related list has two entries, and the first, the current video, is
        // selected. Tapping the second reloads this page for video 3: new title, route 1 first
        // episode and 7 list rows, which are the header plus 6 episodes.
        waitFor { related.childCount == 2 }
        assertTrue(related.getChildAt(0).isSelected)
        page.tap(related.getChildAt(1))
        waitFor { page.header(R.id.tv_cartoon_name).text == "星海旅人 第二季" }
        waitFor { page.player.getPlayingModel()?.url == episodeUrl("3", 1, 1) }
        assertEquals(7, page.intro().binding.rvPlayList.adapter!!.itemCount)
    }

    @Test
    fun danmakuOfThePlayingMinuteShowTheToggleHidesThemAndSendingAddsOne() {
        val page = play("1")
        // Danmaku for the playing minute come from the server, hence the longer wait. The toggle
        // hides the overlay text and the send button, and pressing it again shows the button.
        waitFor(10_000) { page.shows("开播了开播了") }
        page.tap(page.binding.danmukuToggle)
        assertFalse(page.shows("开播了开播了"))
        assertEquals(View.GONE, page.binding.sendDanmuku.visibility)
        page.tap(page.binding.danmukuToggle)
        assertEquals(View.VISIBLE, page.binding.sendDanmuku.visibility)

        page.tap(page.binding.sendDanmuku)
        // idle commits the input dialog. Its root's first child is the text field and its second
        // child is the send button.
        shadowOf(Looper.getMainLooper()).idle()
        val input = page.supportFragmentManager.findFragmentByTag("danmukuInputDialog") as DanmukuInputDialog
        val form = input.requireView() as android.view.ViewGroup
        (form.getChildAt(0) as EditText).setText("我也来了")
        (form.getChildAt(1) as Button).performClick()
        waitFor { page.shows("我也来了") }
        // The sent danmaku shows on the player and is also stored on the server.
        val sent = runBlocking { VideoApi.loadMinuteDanmuList("1", 1, 0) }.data!!
        assertTrue(sent.any { it.content == "我也来了" })

        // When logged out, the send button opens login instead of the dialog.
        LoginSession.logout()
        page.tap(page.binding.sendDanmuku)
        assertEquals(LoginRegisterActivity::class.java.name, startedActivity())
    }

    @Test
    fun favouriteTogglesAndLoggedOutOpensLogin() {
        val page = open("2")
        // Video 2 starts without a favourite. Each tap flips the label and the server's
        // collectionFlag, first to 1 and then back to 0.
        waitFor { page.header(R.id.tv_favorite).text == "追番" }
        page.tap(page.header(R.id.tv_favorite))
        waitFor { page.header(R.id.tv_favorite).text == "已追番" }
        assertEquals(1, runBlocking { VideoApi.requestVideoDetail("2") }.data!!.videoDetail!!.collectionFlag)
        page.tap(page.header(R.id.tv_favorite))
        waitFor { page.header(R.id.tv_favorite).text == "追番" }
        assertEquals(0, runBlocking { VideoApi.requestVideoDetail("2") }.data!!.videoDetail!!.collectionFlag)

        LoginSession.logout()
        page.tap(page.header(R.id.tv_favorite))
        assertEquals(LoginRegisterActivity::class.java.name, startedActivity())
    }

    @Test
    fun feedbackScreenSendsADescribedProblemAndRefusesAnEmptyOne() {
        val page = open("1")
        // The feedback link starts the feedback screen, which is built from that intent. It shows
        // the video's name and a spinner with three choices.
        page.tap(page.header(R.id.tv_feedback))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoFeedbackActivity::class.java.name, intent.component!!.className)
        val feedback = Robolectric.buildActivity(VideoFeedbackActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("星海旅人", feedback.binding.videoName.text)
        assertEquals(3, feedback.binding.spinner.count)

        // An empty submit is refused with the hint toast and the screen stays open.
        feedback.binding.submit.performClick()
        assertEquals(feedback.getString(R.string.vf_enter_problem_desc_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)

        feedback.binding.spinner.setSelection(1)
        feedback.binding.videoProblem.setText("第二集没有声音")
        // "第二集没有声音" is seven characters, so the counter reads 7 of the 200 allowed.
        assertEquals("7 / 200", feedback.binding.wordCount.text)
        // One second of looper time passes before the second submit. A valid submit then finishes
        // the screen with the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        feedback.binding.submit.performClick()
        waitFor { feedback.isFinishing }
        assertEquals("反馈成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackNeedsTheConfiguredLevel() {
        // With videoFeedbackLevel 2, the feedback link is hidden.
        setConfig(CommonConfig("", CommonConfig.AdSwitch(0, 0, 0), commentSwitch = 1, watchVideoLimit = 0, videoFeedbackLevel = 2))
        val page = open("1")
        waitFor { page.header(R.id.tv_cartoon_name).text == "星海旅人" }
        assertEquals(View.GONE, page.header(R.id.tv_feedback).visibility)
    }

    @Test
    fun playbackErrorIsReportedAndToasted() {
        val page = play("3")
        // Row 6 of video 3 is its sixth episode, whose playback fails. The page shows the error
        // toast and sends a report.
        page.tap(page.row(6))
        waitFor { ShadowToast.getTextOfLatestToast() == page.getString(R.string.vd_video_play_error) }
        // Waits for the report's response line first, then reads the request line holding
        // errorCode. The request text is the assert message, so a failure prints it.
        waitFor { httpLog("/video/url_check/report/android/1.0").any { it.startsWith("<-- 200") } }
        val request = httpLog("/video/url_check/report/android/1.0").first { "errorCode" in it }
        assertTrue(request, "\"videoId\":\"3\"" in request && "\"position\":6" in request && "\"flag\":2" in request)
    }

    @Test
    fun watchingIsReportedWhileThePageIsOpen() {
        play("1")
        // The watch report reaches the server within the longer wait, and the statistics tag logs
        // the video and episode.
        waitFor(6000) { httpLog("/online/report/android/1.1").any { it.startsWith("<-- 200") } }
        assertTrue(ShadowLog.getLogsForTag("VideoPlayPageStatistics").any { "ReportVideo(videoId=1, anthology=1)" in it.msg })
    }

    @Test
    fun loggedOutOneMoreEpisodeADayPlaysThenThePlayerPausesAndOffersLogin() {
        // Logged out with no config, the first episode plays, and the third episode (row 3) still
        // plays without the hint.
        LoginSession.logout()
        setConfig(null)
        val page = play("3")
        page.tap(page.row(3))
        waitFor { page.player.getPlayingIndex() == 2 && page.player.playerState == SuperPlayerDef.PlayerState.PLAYING }
        assertNull(page.supportFragmentManager.findFragmentByTag("showToLoginHint"))

        // The next different episode pauses the player behind the login prompt, and confirming the
        // prompt opens login.
        page.tap(page.row(4))
        waitFor { page.supportFragmentManager.findFragmentByTag("showToLoginHint") != null }
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, page.player.playerState)
        (page.supportFragmentManager.findFragmentByTag("showToLoginHint") as ConfirmCancelDialog).binding.btnConfirm.performClick()
        assertEquals(LoginRegisterActivity::class.java.name, startedActivity())

        // The episode recorded today and the first two play on.
        for (row in listOf(3, 1, 2)) {
            page.tap(page.row(row))
            waitFor { page.player.getPlayingIndex() == row - 1 && page.player.playerState == SuperPlayerDef.PlayerState.PLAYING }
        }
    }

    @Test
    fun castButtonPausesAndOpensTheCastScreenAtTheEpisode() {
        val page = play("1")
        // Exactly one view under the player carries the cast text.
        page.tap(ArrayList<View>().also { page.player.findViewsWithText(it, "投屏", View.FIND_VIEWS_WITH_TEXT) }.single())
        assertEquals(SuperPlayerDef.PlayerState.PAUSE, page.player.playerState)
        // Tapping it pauses the player and starts the cast screen with all three episodes, index
        // 0, progress in milliseconds (seconds times 1000, truncated) and route 1.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ScreenCastActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getParcelableArrayListExtra<DlnaVideo>("dlnaVideos")!!.size)
        assertEquals(listOf(0, (page.player.getPlayingProgress() * 1000).toInt(), 1), listOf(intent.getIntExtra("currentPlayIndex", -1),
            intent.getIntExtra("currentPlayProgress", -1), intent.getIntExtra("currentSourceRouteId", -1)))
    }
}
