/*
 * Robolectric tests cover the screen-cast page: choosing a device from its sheet, sending the
 * episode URL, play and pause, seeking, switching devices, the exit prompt and the end of a track.
 * They also check the time helpers and route lookup. Before each test, ClingUpnpService is made
 * bindable so the page can connect when it starts. The devices come from LocalNetwork, whose first
 * member is the TV named 客厅的电视 that the tests cast to. The page is opened from a bare activity
 * through ScreenCastActivity.start and built from the intent that call produced, and tearDown
 * stops the page, the service and the TV.
 */
package app

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.VideoApi
import app.comment.ConfirmCancelDialog
import app.video.comment.DeviceListDialog
import cling.LocalNetwork
import cling.RemoteDevice
import com.cartoon.dlna.service.ClingUpnpService
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.activity.DlnaVideo
import com.welmerel.cartoon.ui.activity.ScreenCastActivity
import kotlinx.coroutines.runBlocking
import model.PlayState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import testing.TestServer
import testing.waitFor
import util.DimensionUtil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenCastTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    /**
     * Evaluated on each use. Tests that add a device to LocalNetwork remove it again, so this
     * stays the same TV.
     */
    private val tv: RemoteDevice get() = LocalNetwork.devices.first()
    private lateinit var service: ServiceController<ClingUpnpService>
    private lateinit var controller: ActivityController<ScreenCastActivity>
    private val activity get() = controller.get()

    /** Under Robolectric, bindService connects only to a binder the test registers. */
    @Before
    fun bindableService() {
        val app = RuntimeEnvironment.getApplication()
        // create() runs onCreate, and its binder is registered for the component, so the page's
        // bindService reaches this service instance.
        service = Robolectric.buildService(ClingUpnpService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ClingUpnpService::class.java), service.get().onBind(null))
    }

    @After
    fun tearDown() {
        // Only tests that opened the page have a controller to tear down.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        service.destroy()
        // runCatching keeps a failure to stop the TV from failing the teardown.
        runCatching { tv.stop() }
    }

    /** Opens the page as VideoDetailActivity does: episodes 1 and 2 of video 1, at episode 2, on route 1. */
    private fun openCastPage() {
        val detailPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        val videos = arrayListOf(DlnaVideo("1", 1, "1", "启航"), DlnaVideo("1", 2, "2", "流星雨"))
        // Index 1 starts the page at the second entry, 流星雨, on route 1.
        ScreenCastActivity.start(detailPage, "星海旅人", "", videos, 1, 12500, 1)
        controller = Robolectric.buildActivity(ScreenCastActivity::class.java, shadowOf(detailPage).nextStartedActivity).setup()
    }

    /** The device sheet's rows, after the main looper has run its frames. */
    private fun sheetRows(): List<TextView> {
        // Fifty milliseconds of looper time lets the sheet's list lay out new rows; only laid-out
        // children are returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val sheet = activity.supportFragmentManager.findFragmentByTag("selectDlnaDeviceDialog") as DeviceListDialog
        val rows = sheet.dialog!!.findViewById<RecyclerView>(R.id.rv_dlna_device)
        return (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
    }

    private fun rowNames(): List<String> = sheetRows().map { it.text.toString() }

    private fun pickDevice(name: String) {
        // Waits until the name is listed, then clicks that row.
        waitFor { name in rowNames() }
        sheetRows().first { it.text == name }.performClick()
    }

    private fun castToTv() {
        openCastPage()
        pickDevice("客厅的电视")
        // Casting has taken hold once the bar spans the track length and the page reports play
        // state 1, the value these tests pair with playing.
        waitFor { activity.binding.progressBar.max == RemoteDevice.TRACK_SECONDS && activity.deviceStore.playState() == 1 }
    }

    @Test
    fun opensWithVideoInfoAndListsTheTvInTheDeviceSheet() {
        openCastPage()
        assertEquals("星海旅人", activity.binding.videoName.text)
        assertEquals("流星雨", activity.binding.anthologyName.text)
        waitFor { "客厅的电视" in rowNames() }
    }

    @Test
    fun pickingTheTvCastsTheEpisodeUrlOfTheRoute() {
        castToTv()
        assertEquals("投屏请求已发出，请等待投屏设备响应", ShadowToast.getTextOfLatestToast())
        assertEquals("客厅的电视", activity.binding.currentDlnaDevice.text)
        // The TV's URI ends with the path the test server serves for the chosen episode on route
        // 1.
        assertTrue(tv.uri!!.endsWith("/video/1/1/2.mp4"))
        assertEquals(PlayState.PLAYING, tv.transportState())
        assertTrue(activity.binding.playControl.isPlaying)
        assertEquals(DimensionUtil.formatTime(RemoteDevice.TRACK_SECONDS), activity.binding.duration.text)
    }

    @Test
    fun playControlPausesAndResumesTheTv() {
        castToTv()
        activity.binding.playControl.performClick()
        waitFor { tv.transportState() == PlayState.PAUSED_PLAYBACK && !activity.binding.playControl.isPlaying }
        // Pausing shows as play state 2.
        assertEquals(2, activity.deviceStore.playState())
        // A second of looper time passes before the next click, so any click throttle has expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.playControl.performClick()
        waitFor { tv.transportState() == PlayState.PLAYING && activity.binding.playControl.isPlaying }
    }

    @Test
    fun seekingMovesTheTvAndTheLabelsFollow() {
        castToTv()
        val bar = activity.binding.progressBar
        bar.progress = 600
        // Setting the progress alone does not seek; the release callback does, and because the
        // bar's max is the track length, 600 means 600 seconds.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        // Both the page's position label and the TV's relative time must reach at least 600
        // seconds.
        waitFor(6000) { DimensionUtil.parseTime(activity.binding.currentPos.text.toString()) >= 600 }
        assertTrue(DimensionUtil.parseTime(tv.relTime()) >= 600)
    }

    @Test
    fun seekingWhilePausedResumesPlay() {
        castToTv()
        activity.binding.playControl.performClick()
        waitFor { activity.deviceStore.playState() == 2 }
        val bar = activity.binding.progressBar
        bar.progress = 60
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        // A seek while paused must also restart play, back to state 1.
        waitFor { tv.transportState() == PlayState.PLAYING && activity.deviceStore.playState() == 1 }
    }

    @Test
    fun switchDeviceListsNewTvsAndCastsToThePickedOne() {
        castToTv()
        activity.binding.selectDeviceHint.performClick()
        waitFor { "客厅的电视" in rowNames() }
        val bedroom = RemoteDevice("卧室的电视")
        LocalNetwork.join(bedroom)
        // leave runs in finally and restores LocalNetwork even if an assert fails, so later tests
        // see only the first TV.
        try {
            waitFor { "卧室的电视" in rowNames() }
            pickDevice("卧室的电视")
            waitFor { bedroom.transportState() == PlayState.PLAYING }
            assertEquals("卧室的电视", activity.binding.currentDlnaDevice.text)
        } finally {
            LocalNetwork.leave(bedroom)
        }
    }

    @Test
    fun aTvLeavingTheNetworkLeavesTheSheet() {
        openCastPage()
        val bedroom = RemoteDevice("卧室的电视")
        LocalNetwork.join(bedroom)
        // Rows follow the order in which devices joined.
        waitFor { rowNames() == listOf("客厅的电视", "卧室的电视") }
        LocalNetwork.leave(bedroom)
        waitFor { rowNames() == listOf("客厅的电视") }
    }

    @Test
    fun backWhilePlayingAsksAndCancelPlayingStopsTheTv() {
        castToTv()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The prompt is shown under the tag showExitHint, and the page stays open until it is
        // answered.
        val prompt = activity.supportFragmentManager.findFragmentByTag("showExitHint") as ConfirmCancelDialog
        assertEquals("退出后是否继续播放投屏视频", prompt.binding.tvContent.text)
        assertFalse(activity.isFinishing)
        // Cancel stops playback on the TV, then finishes the page.
        prompt.binding.btnCancel.performClick()
        waitFor { tv.transportState() == PlayState.STOPPED }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWhileNotPlayingLeavesAtOnce() {
        openCastPage()
        activity.onBackPressed()
        // Nothing is casting, so back finishes the page without a prompt.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playControlBeforeAnyDeviceAsksForOne() {
        openCastPage()
        activity.binding.playControl.performClick()
        assertEquals("请先选择投屏设备", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTrackPlayedToItsEndStopsAndTheControlCastsItAgain() {
        castToTv()
        // One second before the end, the TV plays out the track; the page then reports state 3 and
        // the control shows stopped.
        tv.seek(RemoteDevice.TRACK_SECONDS - 1)
        waitFor(8000) { activity.deviceStore.playState() == 3 && !activity.binding.playControl.isPlaying }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // From that state the control casts the episode again rather than waiting on a stopped TV.
        activity.binding.playControl.performClick()
        waitFor { tv.transportState() == PlayState.PLAYING && activity.deviceStore.playState() == 1 }
    }

    @Test
    fun dlnaTimesParseAndFormat() {
        // 1 hour, 2 minutes and 3 seconds gives 3600 + 120 + 3 = 3723. Fractions are dropped, and
        // unparseable text gives 0.
        assertEquals(3723, DimensionUtil.parseTime("1:02:03"))
        assertEquals(5, DimensionUtil.parseTime("0:00:05.500"))
        assertEquals(0, DimensionUtil.parseTime("NOT_IMPLEMENTED"))
        // Formatting pads each part to two digits.
        assertEquals("01:02:03", DimensionUtil.formatTime(3723))
    }

    @Test
    fun eachRouteHasItsOwnUrlAndUnknownOnesAreRefused() {
        runBlocking {
            // Episode 2 of video 1 on two routes gives the same title with different URLs, while
            // route 3 and episode 9 are refused.
            val route1 = VideoApi.requestValidVideoModel("1", 2, 1)
            val route2 = VideoApi.requestValidVideoModel("1", 2, 2)
            assertEquals("流星雨", route1.data!!.title)
            assertNotEquals(route1.data!!.url, route2.data!!.url)
            assertFalse(VideoApi.requestValidVideoModel("1", 2, 3).isSuccess)
            assertFalse(VideoApi.requestValidVideoModel("1", 9, 1).isSuccess)
        }
    }
}
