/*
 * Drives the app shell under Robolectric against the TestServer. It covers the first-launch
 * consent flow and later launches, the main screen's tabs and zodiac badge, and the publish
 * button. It also covers the update and video prompts, the common config load, and the dynamic
 * tab's refresh after a post. Each test starts logged out, with the player kit marked as not yet
 * set up. restoreLatestVersion puts back the server's seeded version afterwards. The helpers start
 * activities as the system would, pop started intents from the shadow application, and idle the
 * main looper so that dialogs and fragments committed later are attached before they are looked
 * up.
 */
package app

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.api.ApiService
import app.api.DynamicApi
import app.dynamic.DynamicAdapter
import app.dynamic.action.DynamicListFragment
import app.comment.AgreementHintDialog
import app.comment.AppUpdateDialog
import app.comment.VideoUpdateDialog
import app.config.LoginSession
import app.home.DynamicFragment
import app.home.HomeFragment
import app.home.MyFragment
import app.home.ScheduleFragment
import app.init.SuperPlayerInitializer
import app.prefs.CommonConfigStore
import com.google.gson.JsonObject
import com.tencent.liteav.demo.superplayer.VodSuperInitializer
import com.umeng.analytics.MobclickAgent
import com.welmerel.cartoon.data.event.ShowDynamicAndRefreshEvent
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.data.http.User
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import com.welmerel.cartoon.ui.activity.MainActivity
import com.welmerel.cartoon.ui.activity.PublishDynamicActivity
import com.welmerel.cartoon.ui.activity.SimpleWebActivity
import com.welmerel.cartoon.ui.activity.SplashActivity
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.droidsonroids.gif.GifDrawable
import playhistory.ChannelInfo
import playhistory.PrivacyAgreement
import playhistory.RemindStore
import testing.TestServer
import testing.waitFor
import util.ZodiacUtil
import java.util.Calendar
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ShellTest {

    /**
     * Runs once before any test in the class, so the server is up before the first activity or API
     * call needs it.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    /**
     * Read on every access rather than stored, because Robolectric creates a new application for
     * each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logOut() {
        // A user logged in by an earlier test would otherwise carry over, and the splash, publish
        // and prompt flows all branch on whether someone is logged in.
        LoginSession.loginUser = null
        // As in a new process: the player kit not yet set up.
        SuperPlayerInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** The context the player kit was set up with; analytics, once set up, has stored its channel. */
    private fun playerKitContext() = VodSuperInitializer::class.java.getDeclaredField("context")
        .apply { isAccessible = true }.get(VodSuperInitializer.getInstance())

    @After
    fun restoreLatestVersion() {
        // publishVersion replaces the version the server reports, so the seeded one is copied back
        // after every test and later tests see the seed again.
        TestServer.server.app.latest = TestServer.server.seed.getAsJsonObject("app").getAsJsonObject("version")
    }

    private fun register(): LoginUser {
        // Eight characters of a random UUID make each address unique, so runs against the same
        // server never register the same account twice.
        val email = "s${UUID.randomUUID().toString().take(8)}@example.com"
        // register takes the password twice, as a confirmation, and the `!!` fails the test at
        // once if the server returned no data.
        return runBlocking { ApiService.register(email, "secret1", "secret1") }.data!!
    }

    /** Starts the launcher activity as the system does. */
    private fun launch(): SplashActivity {
        // The package's own launch intent is used, so the activity sees the same action and
        // category as a start from the launcher; the `!!` fails if no launcher activity is
        // declared.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * Each call pops one intent from the shadow application's queue of started activities, so two
     * calls give two different intents, and null once the queue is empty.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The pager's adapter tags its pages "f" plus the page index, so waiting for "f0" ensures
        // the first page is attached before a test taps tabs or reads pages.
        waitFor { main.binding.viewPager.adapter != null && main.supportFragmentManager.findFragmentByTag("f0") != null }
        return main
    }

    private inline fun <reified T> MainActivity.dialog(): T? {
        // A DialogFragment shown with show is committed later, so the looper is idled first. The
        // first fragment of type T is returned, or null if none is attached.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun firstLaunchAsksConsentThenOpensMainAndItsLinksOpenTheWebScreen() {
        val splash = launch()
        // With no consent stored, the splash shows the agreement dialog under this tag instead of
        // moving on.
        val dialog = splash.supportFragmentManager.findFragmentByTag("showPrivacyAcceptedHint") as AgreementHintDialog
        val text = dialog.binding.agreementInfoText.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Clicking every clickable span queues one start per link. The two intents are compared as
        // a set, so the order of the links in the text does not matter.
        links.forEach { it.onClick(dialog.binding.agreementInfoText) }
        assertEquals(setOf(AppConfig.baseUrl + "/user_protocol.html", AppConfig.baseUrl + "/privacy_policy.html"),
            setOf(nextStarted(), nextStarted()).map { it!!.getStringExtra("webUrl") }.toSet())
        // Before consent, neither the player kit nor analytics is set up: the kit holds some
        // context other than the application, and no channel has been stored yet.
        assertFalse(PrivacyAgreement.isAccepted)
        assertNotSame(app, playerKitContext())
        assertEquals("", ChannelInfo.getChannel())

        // Agreeing stores consent and sets up the player kit with the application at once. The
        // channel is stored later, hence the wait, and then the splash starts the main screen and
        // finishes.
        dialog.binding.agreeText.performClick()
        assertTrue(PrivacyAgreement.isAccepted)
        assertSame(app, playerKitContext())
        waitFor { ChannelInfo.getChannel() == "google" }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchSkipsConsentAndRefreshesOrClearsTheCachedUser() {
        PrivacyAgreement.isAccepted = true
        // Storing consent and then calling onCreate again stands for a start after consent was
        // given earlier. The kit is then set up while the application starts, not by the dialog.
        app.onCreate() // the application starting again, consent stored
        assertSame(app, playerKitContext())
        waitFor { ChannelInfo.getChannel() == "google" }
        val user = register()
        // The cached user carries a changed nickname, so the check after the splash finishes shows
        // that the splash replaced it with the server's copy.
        LoginSession.login(LoginUser(user.token, user.user.copy(nickName = "旧名字")))
        val splash = launch()
        assertNull(splash.supportFragmentManager.findFragmentByTag("showPrivacyAcceptedHint"))
        waitFor { splash.isFinishing }
        assertEquals(user.user.nickName, LoginSession.loginUser!!.user.nickName)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)

        // The server does not know this token, so the splash's refresh cannot succeed, and the
        // cached login ends up cleared rather than kept.
        LoginSession.login(LoginUser("stale", User("1", "n", "", "e@example.com", 1, User.UserRole("r"), false)))
        val again = launch()
        waitFor { again.isFinishing }
        assertNull(LoginSession.loginUser)
    }

    @Test
    fun tabsShowTheirPagesInOrderAndOnlyTheDynamicTabPlaysTheGif() {
        val main = openMain()
        val gif = main.binding.gifZodiac.drawable as GifDrawable
        val pages = listOf(
            main.binding.tabHome to HomeFragment::class.java, main.binding.tabSchedule to ScheduleFragment::class.java,
            main.binding.tabDynamic to DynamicFragment::class.java, main.binding.tabMy to MyFragment::class.java
        )
        // For each tab in turn, the page shown must be the fragment tagged with the pager's
        // current index, the tab must be selected, and the gif must run only while the dynamic tab
        // is selected.
        for ((tab, page) in pages) {
            tab.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = main.supportFragmentManager.findFragmentByTag("f${main.binding.viewPager.currentItem}")!!
            assertEquals(page, shown.javaClass)
            assertTrue(tab.isSelected)
            assertEquals(tab === main.binding.tabDynamic, gif.isRunning)
        }
        // Each tap logs a mainTabView event with a tabId. takeLast(4) keeps only the events from
        // this loop, in the order of the taps.
        assertEquals(listOf("home", "schedule", "dynamic", "my"),
            MobclickAgent.events.filter { it.id == "mainTabView" }.takeLast(4).map { it.params["tabId"] })
        assertEquals(ZodiacUtil.fromTimestamp(System.currentTimeMillis()).zodiacName, main.binding.tvZodiac.text.toString())
    }

    @Test
    fun zodiacTurnsAtTheLunarNewYear() {
        // Noon on the given date in the default time zone. The month is passed 1-based and shifted
        // down for Calendar's 0-based months.
        fun at(year: Int, month: Int, day: Int) =
            ZodiacUtil.fromTimestamp(Calendar.getInstance().apply { set(year, month - 1, day, 12, 0) }.timeInMillis).zodiacName
        // The two 2024 dates share a calendar year yet give different signs, so the sign cannot be
        // taken from the year alone; 1 June 2020 lies well after that year's turn.
        assertEquals("兔", at(2024, 2, 9))
        assertEquals("龙", at(2024, 2, 10))
        assertEquals("鼠", at(2020, 6, 1))
    }

    @Test
    fun publishButtonOpensPublishWhenLoggedInElseLogin() {
        val main = openMain()
        main.binding.tabPublishDynamic.performClick()
        // Logged out, the publish button sends the user to login instead of the publish screen.
        assertEquals(LoginRegisterActivity::class.java.name, nextStarted()!!.component!!.className)

        LoginSession.login(register())
        // Moving the clock on a second keeps the second tap from being swallowed as a repeat of
        // the first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        main.binding.tabPublishDynamic.performClick()
        assertEquals(PublishDynamicActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    private fun publishVersion(mode: Int) {
        // Replaces the version the server reports, with versionCode 13 and mustVersionCode 10.
        // mode goes straight into appUpdateMode, and the tests use 0 for a mandatory update and 1
        // for an optional one.
        TestServer.server.app.latest = JsonObject().apply {
            addProperty("appSize", 1); addProperty("appUpdateMode", mode); addProperty("downloadUrl", "")
            addProperty("mustVersionCode", 10); addProperty("openId", "google")
            addProperty("updateContent", "新版本"); addProperty("versionCode", 13); addProperty("versionName", "1.5.0")
        }
    }

    @Test
    fun mandatoryUpdateHidesLaterAndSkipsTheVideoPrompt() {
        publishVersion(0)
        LoginSession.login(register())
        // Collecting video 2 for the new user gives the video prompt something to announce, so its
        // absence below is due to the mandatory update.
        runBlocking { repository.CollectionRepository.collectOrCancelVideo("2", 0) }
        val main = openMain()
        waitFor { main.dialog<AppUpdateDialog>() != null }
        val update = main.dialog<AppUpdateDialog>()!!
        // In mandatory mode the "later" button is hidden, so the dialog offers only updating.
        assertEquals(View.GONE, update.binding.tvUpdateLate.visibility)
        // A second of idling gives the video prompt time to appear if it were going to.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNull(main.dialog<VideoUpdateDialog>())

        // Updating opens the market details URI for this package, aimed at the store app's
        // package. The dialog stays added, since a mandatory update is never dismissed.
        update.binding.updateImmediateText.performClick()
        val market = nextStarted()!!
        assertEquals("market://details?id=${app.packageName}", market.dataString)
        assertEquals("com.android.vending", market.`package`)
        assertTrue(update.isAdded)
    }

    @Test
    fun optionalUpdateThenTheVideoPromptOnceInSevenDays() {
        publishVersion(1)
        LoginSession.login(register())
        runBlocking { repository.CollectionRepository.collectOrCancelVideo("2", 0) }
        val main = openMain()
        // In optional mode both dialogs show together, and the test waits until both are attached.
        waitFor { main.dialog<AppUpdateDialog>() != null && main.dialog<VideoUpdateDialog>() != null }
        assertEquals(View.VISIBLE, main.dialog<AppUpdateDialog>()!!.binding.tvUpdateLate.visibility)
        val prompt = main.dialog<VideoUpdateDialog>()!!
        // Non-zero widths show that both dialogs' texts were measured and laid out while shown
        // together.
        assertTrue(main.dialog<AppUpdateDialog>()!!.binding.updateInfoText.width > 0 && prompt.binding.updateContentText.width > 0)
        // Ticking "no hint" before viewing records the remind time, which the second main screen
        // then honours by not showing the prompt.
        prompt.binding.noHintCheckBox.isChecked = true
        prompt.binding.viewImmediateText.performClick()
        val opened = nextStarted()!!
        assertEquals(VideoDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("2", opened.getStringExtra("videoId"))
        assertTrue(RemindStore.lastRemindTime > 0)

        // A second main screen within seven days; a second of idling is enough for the prompt to
        // have shown if it were going to.
        val later = openMain()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNull(later.dialog<VideoUpdateDialog>())
    }

    @Test
    fun commonConfigIsLoadedAtStartAndCached() {
        // Nothing is cached before the main screen starts. Opening it triggers the load, which
        // finishes asynchronously.
        assertNull(CommonConfigStore.commonConfig)
        openMain()
        waitFor { CommonConfigStore.commonConfig != null }
    }

    @Test
    fun aPublishedPostBringsTheDynamicTabToFrontRefreshed() {
        val main = openMain()
        // Opening the dynamic tab attaches its list, "f0" in the tab's child fragments. Waiting
        // for a first page lets the later refresh be seen replacing that data.
        main.binding.tabDynamic.performClick()
        lateinit var list: DynamicListFragment
        waitFor {
            // "f3" matches pager item 3, which the event below selects. The elvis binds tighter
            // than the comparison, so a missing list counts as zero items.
            val tab = main.supportFragmentManager.findFragmentByTag("f3") as DynamicFragment
            (tab.childFragmentManager.findFragmentByTag("f0") as? DynamicListFragment)
                ?.also { list = it }?.binding?.rv?.adapter?.itemCount ?: 0 > 0
        }
        // The test moves back to home and publishes through the API, so only the event can bring
        // the dynamic tab forward.
        main.binding.tabHome.performClick()
        LoginSession.login(register())
        runBlocking { DynamicApi.publishDynamic(1, "刚发布的吐槽", emptyList()) }

        // Posting the event switches the pager synchronously, as the asserts right after it show,
        // while the list's refresh arrives later and is waited for.
        EventBus.getDefault().post(ShowDynamicAndRefreshEvent())
        assertEquals(3, main.binding.viewPager.currentItem)
        assertTrue(main.binding.tabDynamic.isSelected)
        waitFor { (list.binding.rv.adapter as DynamicAdapter).data.first().content == "刚发布的吐槽" }
    }
}
