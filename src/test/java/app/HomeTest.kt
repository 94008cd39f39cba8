/*
 * Robolectric tests drive the home tab, category list, search screen and weekly schedule against
 * the shared test server, checking what each screen lists and which activity it starts. Fragments
 * are added to a bare HostActivity with commitNow. Started activities are read back from the
 * host's shadow and built from their intents by openStarted. Lists are checked through item counts
 * polled with waitFor and through rows forced into layout by row, while settle advances
 * main-looper time so paging, animations and click throttles can finish. setUp rebuilds the host
 * before each test and resets stored search history.
 */
package app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiService
import app.api.VideoListApi
import app.config.LoginSession
import app.home.HomeFragment
import app.home.ScheduleFragment
import app.prefs.VideoSearchHistoryValue
import app.schedule.ui.DailyScheduleFragment
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.activity.CategoryMoreActivity
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import com.welmerel.cartoon.ui.activity.SearchActivity
import com.welmerel.cartoon.ui.activity.SystemNotifyActivity
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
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
import org.robolectric.shadows.ShadowToast
import search.SearchHistoryHelper
import testing.TestServer
import testing.waitFor
import ui.videolist.SearchHistoryAdapter
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Runs once before any test in the class, so every API call the screens make has the test
     * server to answer.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    /**
     * Read on each use rather than stored, since Robolectric gives each test its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The activity the tested screens open from (the main screen in the app). */
    private lateinit var main: HostActivity

    @Before
    fun setUp() {
        // The search test asserts exact history lists, so stored history is reset before any
        // screen can read it.
        VideoSearchHistoryValue.setValue("")
        // A fresh host for every test; setup() takes it through create, start and resume, so
        // fragments added later reach the resumed state.
        main = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /** Lets layout passes, animations and click throttles run: half a second of main-looper time. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Adds the fragment over the host's content view and commits synchronously, so its views and
     * binding exist as soon as this returns.
     */
    private fun <T : Fragment> host(fragment: T): T {
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Pops the next intent the host started and fails unless it targets T, then builds and resumes
     * T from that intent so its extras reach it. Each started intent can be taken only once; a
     * second call reads the next one.
     */
    private inline fun <reified T : Activity> openStarted(): T {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The view of row position, the list laid out tall enough to hold every row. */
    private fun RecyclerView.row(position: Int): View {
        // Lets pending adapter updates land before the forced layout.
        settle()
        // An exact 1080 by 20000 pixel measure makes the list lay out every row, since
        // RecyclerView only creates holders for rows that fit; a row beyond that height would give
        // null and fail at the !!.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Checks that the next activity started from the given one is the detail screen for videoId;
     * the intent is consumed, so one click matches one check.
     */
    private fun assertOpensDetail(from: Activity, videoId: String) = shadowOf(from).nextStartedActivity.run {
        assertEquals(VideoDetailActivity::class.java.name, component!!.className)
        assertEquals(videoId, getStringExtra("videoId"))
    }

    @Test
    fun homeTabShowsBannersAndPartitionsPagesAndOpensItsEntries() {
        val home = host(HomeFragment.newInstance())
        val list = home.binding.rv
        // Four partitions of a title row and six videos, "more content", then the first 20 videos.
        waitFor { list.adapter?.itemCount == 4 * 7 + 1 + 20 }
        // The banner keeps its ViewPager2 as its first child, and three pages are expected.
        val banner = home.binding.banner.getChildAt(0) as ViewPager2
        waitFor { banner.adapter?.itemCount == 3 }

        // Rows 0 to 6 belong to the first partition, so row 7 is the title of the second, whose
        // more link must carry category 2 and its name.
        assertEquals("冒险", list.row(7).findViewById<android.widget.TextView>(R.id.tv_category_name).text.toString())
        list.row(7).findViewById<View>(R.id.tv_category_more).performClick()
        shadowOf(main).nextStartedActivity.run {
            assertEquals(CategoryMoreActivity::class.java.name, component!!.className)
            assertEquals(2, getIntExtra("categoryId", -1))
            assertEquals("冒险", getStringExtra("categoryName"))
        }
        // Row 28 comes right after the 4 * 7 partition rows, and its more link must stay hidden.
        assertEquals(View.GONE, list.row(28).findViewById<View>(R.id.tv_category_more).visibility)
        // Row 1 is the first video under the first title and opens video 1.
        list.row(1).performClick()
        assertOpensDetail(main, "1")

        // Loading one more page adds 10 videos, so 49 items become 59.
        home.binding.refresh.autoLoadMore()
        waitFor { settle(); list.adapter!!.itemCount == 4 * 7 + 1 + 30 }

        // The pager's inner RecyclerView holds the page views. Whatever page auto-scrolling
        // reached, its click must open the matching id from the list 1, 3, 7.
        settle()
        (banner.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        assertOpensDetail(main, listOf("1", "3", "7")[banner.currentItem])
        // The search bar opens the search screen.
        home.binding.searchLayout.root.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun bellOpensTheNotificationsBehindTheLoginAndShowsTheUnreadCountUntilListed() {
        // Without a session the count stays hidden and the bell opens login. That screen is
        // started through the application rather than the host, hence shadowOf(app).
        LoginSession.loginUser = null
        val home = host(HomeFragment.newInstance())
        settle()
        assertFalse(home.binding.tvSystemNotifyCount.isVisible)
        home.binding.ivSystemNotify.performClick()
        assertEquals(LoginRegisterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Registers a fresh address on each run and logs in with the returned user, so the unread
        // count belongs to a new account.
        LoginSession.login(runBlocking { ApiService.register("bell${System.nanoTime()}@example.com", "secret1", "secret1") }.data!!)
        // As the main screen's pager does when the tab comes back into view.
        fun backOnTheTab() = main.supportFragmentManager.run {
            // Dropping to STARTED and back to RESUMED fires onPause and onResume, which is where
            // the tab must refetch its count.
            beginTransaction().setMaxLifecycle(home, Lifecycle.State.STARTED).commitNow()
            beginTransaction().setMaxLifecycle(home, Lifecycle.State.RESUMED).commitNow()
        }
        backOnTheTab()
        waitFor { home.binding.tvSystemNotifyCount.isVisible }
        // A new account shows 24 unread notifications.
        assertEquals("24", home.binding.tvSystemNotifyCount.text.toString())
        settle()
        home.binding.ivSystemNotify.performClick()
        val notify = openStarted<SystemNotifyActivity>()
        // The notifications screen loads 20, and the next page brings the other 4.
        waitFor { notify.binding.rv.adapter!!.itemCount == 20 }
        notify.binding.refresh.autoLoadMore()
        waitFor { settle(); notify.binding.rv.adapter!!.itemCount == 24 }
        backOnTheTab()
        // Once all 24 have been listed, the next resume hides the count.
        waitFor { settle(); !home.binding.tvSystemNotifyCount.isVisible }
    }

    @Test
    fun categoryListRefreshesPagesAndOpensAVideo() {
        // Opens the screen through its own open helper, then builds it from the intent the host
        // started.
        CategoryMoreActivity.open(main, 1, "热门推荐")
        val screen = openStarted<CategoryMoreActivity>()
        assertEquals("热门推荐", screen.binding.toolbar.tvTitle.text.toString())
        val list = screen.binding.recyclerView
        waitFor { list.adapter!!.itemCount == 20 }
        screen.binding.refresh.autoLoadMore()
        waitFor { settle(); list.adapter!!.itemCount == 30 }
        settle()
        // A refresh after paging replaces the 30 rows with a fresh first page of 20.
        screen.binding.refresh.autoRefresh()
        waitFor { settle(); list.adapter!!.itemCount == 20 }
        // Row 2 is the third video and opens id 3.
        list.row(2).performClick()
        assertOpensDetail(screen, "3")
    }

    @Test
    fun emptyCategoryShowsItsHint() {
        // Category 99 returns no videos, so the hint replaces the list.
        CategoryMoreActivity.open(main, 99, "空分类")
        val screen = openStarted<CategoryMoreActivity>()
        waitFor { screen.binding.tvEmptyHint.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.binding.refresh.visibility)
    }

    @Test
    fun searchFiltersAndDeletesHistoryRefusesEmptyInputFindsPagesAndShowsEmptyHint() {
        // Writes to the same stored history the screen reads; entries added later are listed
        // first.
        val history = SearchHistoryHelper(VideoSearchHistoryValue)
        history.add("森林")
        history.add("星海")
        // An empty query opens the screen showing its history popup instead of results.
        SearchActivity.start(main, "")
        val screen = openStarted<SearchActivity>()
        val bar = screen.binding.layoutSearch
        settle()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val histories = popup.contentView.findViewById<RecyclerView>(R.id.rv_search_histories)
        // shown is the adapter's live list, so later asserts see each filter and delete without
        // fetching it again.
        val shown = (histories.adapter as SearchHistoryAdapter).items
        assertEquals(listOf("星海", "森林"), shown)

        // Typing filters the popup to entries that contain the text.
        bar.etSearch.setText("森")
        settle()
        assertEquals(listOf("森林"), shown)
        // Two clicks on the same row delete only one entry, so the stored history keeps 星海.
        histories.row(0).findViewById<View>(R.id.iv_delete).run { performClick(); performClick() }
        assertEquals(listOf("星海"), history.history)
        bar.etSearch.setText("")
        settle()
        assertEquals(listOf("星海"), shown)

        // Searching with empty input shows the input hint as a toast and starts no request.
        bar.ivSearch.performClick()
        assertEquals(app.getString(R.string.home_input_search_hint), ShadowToast.getTextOfLatestToast())

        val results = screen.binding.rv
        // Sets the text and fires the keyboard's search action, the same path as pressing search
        // on the IME.
        fun search(word: String) {
            bar.etSearch.setText(word)
            bar.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        search("动画")
        waitFor { results.adapter!!.itemCount == 20 }
        screen.binding.refresh.autoLoadMore()
        waitFor { settle(); results.adapter!!.itemCount == 30 }

        // A query with no matches hides the list and shows the empty hint.
        search("没有这部")
        waitFor { screen.binding.tvEmptyHint.visibility == View.VISIBLE }
        assertEquals(View.GONE, results.visibility)
        settle()

        // After a search that reached its end, the next one pages again.
        search("动画")
        waitFor { results.visibility == View.VISIBLE && results.adapter!!.itemCount == 20 }
        settle()
        screen.binding.refresh.autoLoadMore()
        waitFor { settle(); results.adapter!!.itemCount == 30 }
        // Each searched word goes to the front, and repeating 动画 moves it instead of adding a
        // second entry.
        assertEquals(listOf("动画", "没有这部", "星海"), history.history)
        results.row(0).performClick()
        assertOpensDetail(screen, "1")
    }

    @Test
    fun scheduleOpensOnTodayLabelsTodayAndTomorrowAndPagesEachDay() {
        val schedule = host(ScheduleFragment.newInstance())
        settle()
        val tabs = schedule.binding.tabLayout
        // Monday 0 .. Sunday 6.
        val today = (Calendar.getInstance()[Calendar.DAY_OF_WEEK] + 5) % 7
        assertEquals(today, schedule.binding.viewPager.currentItem)
        val labels = listOf("一", "二", "三", "四", "五", "六", "日").toMutableList()
        // Today's and tomorrow's tabs replace their day letters; on a Sunday, index 6, tomorrow
        // wraps to 0.
        labels[today] = "今"
        labels[(today + 1) % 7] = "明"
        assertEquals(labels, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        // The API numbers days from 1, so today's index is shifted by one. The page must show
        // exactly as many videos as the server returns for that day.
        val todays = runBlocking { VideoListApi.getUpdateVideoList(today + 1, "0", 20) }.data!!.updateVideos
        // ViewPager2 tags each page fragment in the child fragment manager as f plus its position.
        val page = schedule.childFragmentManager.findFragmentByTag("f$today") as DailyScheduleFragment
        waitFor { settle(); page.binding.rv.adapter!!.itemCount == todays.size }

        // Saturday's videos fill more than one page.
        schedule.binding.viewPager.currentItem = 5
        settle()
        val saturday = schedule.childFragmentManager.findFragmentByTag("f5") as DailyScheduleFragment
        waitFor { settle(); saturday.binding.rv.adapter!!.itemCount == 20 }
        // Saturday holds 21 videos: a first page of 20 and one more after load more.
        saturday.binding.refresh.autoLoadMore()
        waitFor { settle(); saturday.binding.rv.adapter!!.itemCount == 21 }
        saturday.binding.rv.row(0).performClick()
        assertOpensDetail(main, "1")
    }

    @Test
    fun refusedDayStopsTheSpinnerAndIsAskedAgainOnTheNextResume() {
        // A separate host controller, so the test can pause and resume the page's activity.
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        // Day 8 lies outside the 1 to 7 range the schedule uses, and the server refuses it with a
        // toast.
        val page = DailyScheduleFragment.create(8)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { ShadowToast.shownToastCount() == 1 }
        assertEquals("日期不正确", ShadowToast.getTextOfLatestToast())
        // A refused request must still end the refresh spinner.
        waitFor { settle(); !page.binding.refresh.isRefreshing }

        // Resuming asks for the day again, which is refused again and gives a second toast.
        controller.pause().resume()
        waitFor { settle(); ShadowToast.shownToastCount() == 2 }
    }
}
