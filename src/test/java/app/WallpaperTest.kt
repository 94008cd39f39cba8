/*
 * Robolectric tests drive the wallpaper screens against the local API server: list paging and
 * liking, category and collection navigation, the empty state, search with its history popup, and
 * applying wallpapers to home or lock screens. Each test starts a screen from caller through that
 * screen's own start method. openStarted then pops the intent that caller's shadow recorded and
 * builds the activity from it, so the screen reads the extras its start method wrote. Server
 * replies arrive off the main thread, so every check on loaded data polls through waitFor, which
 * keeps advancing the main looper meanwhile.
 */
package app

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.api.WallpaperRepository
import app.comment.ScreenActionSheet
import app.prefs.WallpaperSearchHistoryValue
import app.wallpaper.WallpaperMode
import app.wallpaper.apply.ApplyWallpaperFragment
import app.wallpaper.setWallpaper
import app.wallpaper2.CollectionAdapter
import app.wallpaper2.WallpaperWaterfallAdapter
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WallpaperUrl
import com.welmerel.cartoon.ui.activity.ApplyWallpaperActivity
import com.welmerel.cartoon.ui.activity.ApplyWallpaperListActivity
import com.welmerel.cartoon.ui.activity.SearchWallpaperActivity
import com.welmerel.cartoon.ui.activity.WallpaperCollectionListActivity
import com.welmerel.cartoon.ui.activity.WallpaperListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import search.SearchHistoryHelper
import testing.TestServer
import testing.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperTest {

    /**
     * Must run before any test builds its Application, because the server URL is read from a
     * system property as each Application starts.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.ensureStarted()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen the app opens the tested one from (an activity, as in the app). */
    private lateinit var caller: Activity

    @Before
    fun setUp() {
        WallpaperSearchHistoryValue.setValue("")
        // A plain activity taken through its whole lifecycle. The screens' start methods call
        // startActivity on it, and its shadow queues those intents for openStarted and
        // nextStarted.
        caller = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Lets animations, layout passes and throttle intervals run: half a second of main-looper time. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Pops the next intent caller started and fails unless it targets T. It then builds T with
     * that same intent, so the extras reach onCreate. Popping consumes the intent, so each start
     * is read exactly once.
     */
    private inline fun <reified T : android.app.Activity> openStarted(): T {
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Settles first so the list has laid out its children. The !! fails the test when position has
     * no bound view holder.
     */
    private fun RecyclerView.itemAt(position: Int): View {
        settle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun nextStarted(): Intent = shadowOf(caller).nextStartedActivity

    /**
     * FLAG_SYSTEM reads the home screen and FLAG_LOCK the lock screen; null means that screen was
     * never set.
     */
    private fun wallpaperBitmap(flag: Int): Bitmap? =
        shadowOf(WallpaperManager.getInstance(app)).getBitmap(flag)

    @Test
    fun wallpaperScreenPagesLikesAndOpensItsEntries() {
        WallpaperListActivity.start(caller)
        val screen = openStarted<WallpaperListActivity>()
        val list = screen.binding.recyclerView
        val adapter = list.adapter as WallpaperWaterfallAdapter
        // The first page holds 20 entries, so 40 after a load-more shows the second page was
        // appended, not swapped in.
        waitFor { adapter.itemCount == 20 }
        screen.binding.refresh.autoLoadMore()
        waitFor { settle(); adapter.itemCount == 40 }

        // Position 0 is the first category's entry, 1 its first wallpaper.
        val single = adapter.data[1]
        // Captured before the click so the checks are relative: a count of 7 must read 8 after
        // liking and 7 again after unliking.
        val count = single.applaudCount
        list.itemAt(1).findViewById<View>(R.id.tv_like).performClick()
        waitFor { single.isLike }
        assertEquals(count + 1, single.applaudCount)
        // Reads the entry back from the server, proving the like was stored there and not only in
        // the local item.
        val onServer = runBlocking { WallpaperRepository.getWaterfallWallpaperList("0", 2) }.data!!.list[1]
        assertEquals(1, onServer.applaudStatus)
        list.itemAt(1).findViewById<View>(R.id.tv_like).performClick()
        waitFor { !single.isLike }
        assertEquals(count, single.applaudCount)

        // The category entry opens the collection list, passing the category's id and name as
        // extras.
        list.itemAt(0).findViewById<View>(R.id.iv_wallpaper).performClick()
        nextStarted().run {
            assertEquals(WallpaperCollectionListActivity::class.java.name, component!!.className)
            assertEquals(1, getIntExtra("categoryId", -1))
            assertEquals("动漫", getStringExtra("categoryName"))
        }
        // A single wallpaper opens the viewer with a one-element list holding just its url.
        list.itemAt(1).findViewById<View>(R.id.iv_wallpaper).performClick()
        nextStarted().run {
            assertEquals(ApplyWallpaperListActivity::class.java.name, component!!.className)
            assertEquals(listOf(single.url), getParcelableArrayListExtra<WallpaperUrl>("imageUrls"))
        }
        screen.binding.toolbar.tvAction.performClick()
        assertEquals(SearchWallpaperActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun collectionListRefreshesPagesAndOpensViewerOnWholeCollection() {
        WallpaperCollectionListActivity.start(caller, 1, "动漫")
        val screen = openStarted<WallpaperCollectionListActivity>()
        assertEquals("动漫", screen.binding.toolbar.tvTitle.text.toString())
        val adapter = screen.binding.recyclerView.adapter as CollectionAdapter
        // This category has 20 entries on its first page and 2 on its second, so 22 means both
        // pages are loaded.
        waitFor { adapter.itemCount == 20 }
        screen.binding.refresh.autoLoadMore()
        waitFor { settle(); adapter.itemCount == 22 }
        // Lets the load-more finish before the refresh starts. Afterwards, 20 shows the refresh
        // replaced the list with the first page alone.
        settle()
        screen.binding.refresh.autoRefresh()
        waitFor { settle(); adapter.itemCount == 20 }

        // Each collection row holds its own RecyclerView of pictures. Clicking picture 1 of row 0
        // opens the viewer on the whole collection at index 1.
        val row = screen.binding.recyclerView.itemAt(0)
        row.findViewById<RecyclerView>(R.id.recycler_view).itemAt(1).performClick()
        val viewer = nextStarted()
        assertEquals(ApplyWallpaperListActivity::class.java.name, viewer.component!!.className)
        assertEquals(adapter.data[0].urls, viewer.getParcelableArrayListExtra<WallpaperUrl>("imageUrls"))
        assertEquals(1, viewer.getIntExtra("index", 0))
    }

    @Test
    fun emptyCollectionListShowsHintAndStaysPullable() {
        // Category 99 has no entries. The empty hint shows while the refresh layout stays visible,
        // so the list can still be pulled.
        WallpaperCollectionListActivity.start(caller, 99, "无")
        val screen = openStarted<WallpaperCollectionListActivity>()
        waitFor { screen.binding.tvEmptyHint.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.binding.refresh.visibility)
    }

    @Test
    fun searchShowsHistoryRefusesEmptyInputFindsAndPages() {
        // Seeded before the screen opens, so the history popup has one entry to show.
        SearchHistoryHelper(WallpaperSearchHistoryValue).add("夏日祭")
        SearchWallpaperActivity.start(caller)
        val screen = openStarted<SearchWallpaperActivity>()
        val bar = screen.binding.layoutSearch
        settle()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)

        // Searching with the box empty shows the input hint as a toast instead of searching.
        bar.ivSearch.performClick()
        assertEquals(app.getString(R.string.home_input_search_hint), ShadowToast.getTextOfLatestToast())

        val histories = popup.contentView.findViewById<RecyclerView>(R.id.rv_search_histories)
        // The popup's content gets no layout pass here, so the list is measured at 320 px wide.
        // Height spec 0 is UNSPECIFIED mode with size 0. The list is then laid out at its measured
        // height, giving position 0 a view holder.
        histories.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0)
        histories.layout(0, 0, 320, histories.measuredHeight)
        // Tapping the history entry fills the box and runs the search, which finds 2 results.
        histories.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("夏日祭", bar.etSearch.text.toString())
        val results = screen.binding.rv.adapter!!
        waitFor { results.itemCount == 2 }
        settle()
        // The picked entry's text opens no new popup over the results.
        assertFalse(shadowOf(app).latestPopupWindow.isShowing)

        bar.etSearch.setText("动漫")
        bar.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { results.itemCount == 20 }
        screen.binding.refresh.autoLoadMore()
        waitFor { settle(); results.itemCount == 40 }
        assertFalse(shadowOf(app).latestPopupWindow.isShowing)
        // The newer query comes first, followed by the seeded one.
        assertEquals(listOf("动漫", "夏日祭"), SearchHistoryHelper(WallpaperSearchHistoryValue).history)
    }

    @Test
    fun viewerShowsOriginalAndAppliesToChosenScreens() {
        val urls = runBlocking { WallpaperRepository.searchWallpaper("0", 20, "夏日祭") }.data!!.list
        ApplyWallpaperListActivity.start(caller, ArrayList(urls), 1)
        val viewer = openStarted<ApplyWallpaperListActivity>()
        settle()
        assertEquals(1, viewer.binding.wallpaperPager.currentItem)
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which
        // by default equals the position, so "f1" is page 1.
        val page = viewer.supportFragmentManager.findFragmentByTag("f1") as ApplyWallpaperFragment
        waitFor { page.getBitmap() != null }
        assertEquals(View.GONE, page.binding.pb.visibility)

        // Choosing the lock option in the sheet must set only the lock screen, as the two flag
        // checks show.
        viewer.binding.applyButton.performClick()
        (ShadowDialog.getLatestDialog() as ScreenActionSheet).binding.tvLock.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wpa_apply_wallpaper_success) }
        assertNotNull(wallpaperBitmap(WallpaperManager.FLAG_LOCK))
        assertNull(wallpaperBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun bothModeSetsHomeAndLockScreens() {
        val bitmap = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888)
        // Called directly, with no screen involved; true reports success.
        assertTrue(runBlocking { setWallpaper(app, bitmap, WallpaperMode.Both) })
        assertNotNull(wallpaperBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(wallpaperBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun emptyViewerListCloses() {
        // With an empty list and no index, the viewer finishes during setup and shows its toast.
        ApplyWallpaperListActivity.start(caller, arrayListOf())
        val viewer = openStarted<ApplyWallpaperListActivity>()
        assertTrue(viewer.isFinishing)
        assertEquals("图片列表为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun applyActivityAppliesItsOneWallpaper() {
        val url = runBlocking { WallpaperRepository.searchWallpaper("0", 20, "山川") }.data!!.list[0].originalUrl
        val intent = Intent(app, ApplyWallpaperActivity::class.java).putExtra("wallpaperUrl", url)
        val screen = Robolectric.buildActivity(ApplyWallpaperActivity::class.java, intent).setup().get()
        waitFor { screen.binding.wallpaperView.drawable != null }
        assertEquals(View.GONE, screen.binding.pb.visibility)

        // This screen offers no screen-choice sheet; the home screen is what gets set.
        screen.binding.applyButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.wpa_apply_wallpaper_success) }
        assertNotNull(wallpaperBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun applyActivityWithoutUrlClosesWithFailure() {
        val intent = Intent(app, ApplyWallpaperActivity::class.java)
        val screen = Robolectric.buildActivity(ApplyWallpaperActivity::class.java, intent).setup().get()
        // Without a url the load fails and the activity finishes; the poll allows 10 s instead of
        // the default 5.
        waitFor(10000) { screen.isFinishing }
        assertEquals(app.getString(R.string.wpa_load_wallpaper_failure), ShadowToast.getTextOfLatestToast())
    }
}
