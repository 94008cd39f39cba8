/*
 * Hosts a four-page ViewPager2 behind a custom bottom tab bar, and every tab change goes through
 * selectTab. selectTab sets the four selected flags, moves the pager, plays the zodiac GIF only on
 * the dynamic tab, reports the tab and records it in currentTab. On start the activity fills the
 * zodiac header from the current time, loads common config and checks the app version. The video
 * update check runs only after that response arrives, and is skipped when the mode is mandatory.
 * EventBus registration in initViews and unregistration in onDestroy let a
 * ShowDynamicAndRefreshEvent switch to the dynamic tab while the activity lives.
 */
package com.welmerel.cartoon.ui.activity

import app.pager.MainPagerAdapter
import stats.event.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.welmerel.cartoon.data.event.ShowDynamicAndRefreshEvent
import com.welmerel.cartoon.data.http.common.VersionUpdate
import com.welmerel.cartoon.data.http.videodetail.VideoUpdateInfo
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.config.CommonConfigManager
import app.config.LoginGuard
import app.config.LoginSession
import app.ui.binding.ActivityMainBinding
import app.comment.AppUpdateDialog
import app.comment.VideoUpdateDialog
import app.net.buildApiResponseObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.droidsonroids.gif.GifDrawable
import util.ZodiacUtil
import vm.MainVM
import app.wallpaper.throttleClick

class MainActivity : BaseViewBindingActivity<ActivityMainBinding>() {

    private val mainViewModel: MainVM by viewModels()
    /**
     * Holds the last tab passed to selectTab and stays null until the first selection, so the
     * first selectTab call is never skipped.
     */
    private var currentTab: Tab? = null

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initViewPager()

        // 启动时拉一次公共配置
        CommonConfigManager.loadCommonConfig()

        // 先检查应用版本；非强制更新或请求失败时再检查视频更新
        checkAppVersion()
        // Paired with the unregister in onDestroy so the bus drops this subscriber when the
        // activity ends.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDynamicAndRefresh(@Suppress("UNUSED_PARAMETER") event: ShowDynamicAndRefreshEvent) {
        // Delivered on the main thread because selectTab touches views; if the dynamic tab is
        // already current, nothing changes.
        selectTab(Tab.DYNAMIC_TAB)
    }

    private fun checkVideoUpdate() {
        // Both guards must pass, so a logged-out user or an unexpired reminder window skips the
        // request entirely.
        if (!LoginSession.isLoggedIn()) return
        if (!VideoUpdateDialog.isRemindExpired()) return
        mainViewModel.videoUpdateCheck().observe(this, buildApiResponseObserver<VideoUpdateInfo?> {
            onSuccess { _, _, info ->
                if (info!!.videoId.isEmpty()) return@onSuccess
                VideoUpdateDialog.newInstance(info)
                    .show(supportFragmentManager, "videoUpdateDialog")
            }
        })
    }

    private fun checkAppVersion() {
        mainViewModel.versionCheck().observe(this, buildApiResponseObserver<VersionUpdate?> {
            onSuccess { _, _, updateInfo ->
                // 强制更新时不再检查视频更新
                AppUpdateDialog.show(supportFragmentManager, updateInfo!!)
                // The dialog is shown first, then the mode decides the follow-up: a mandatory mode
                // stops here, and any other mode continues to checkVideoUpdate.
                val mode = AppUpdateDialog.decideMode(updateInfo)
                if (mode != AppUpdateDialog.UpdateMode.MODE_MANDATORY) {
                    checkVideoUpdate()
                }
            }
            // Failure and error both fall back to the video check, so a broken version request
            // does not suppress that prompt.
            onFailure {
                // 接口挂了不阻塞视频更新提示
                checkVideoUpdate()
            }
            onError { _, _ ->
                checkVideoUpdate()
            }
        })
    }

    private fun setGifPlaying(play: Boolean) {
        if (play) {
            (binding.gifZodiac.drawable as GifDrawable).start()
        } else {
            val gif = binding.gifZodiac.drawable as GifDrawable
            // Stopping also rewinds to frame 0, so the next visit to the dynamic tab starts the
            // animation from its beginning.
            gif.stop()
            gif.seekTo(0)
        }
    }

    fun selectTab(newTab: Tab) {
        // Ignores repeated taps on the current tab, so no duplicate analytics event or GIF restart
        // happens.
        if (currentTab == newTab) return

        // Each flag compares against newTab, so exactly one of the four tab views ends up
        // selected.
        binding.tabHome.isSelected = Tab.HOME_TAB == newTab
        binding.tabSchedule.isSelected = Tab.SCHEDULE_TAB == newTab
        binding.tabDynamic.isSelected = Tab.DYNAMIC_TAB == newTab
        binding.tabMy.isSelected = Tab.MY_TAB == newTab

        when (newTab) {
            // Page indices 0 to 3 follow MainPagerAdapter's page order (my at 2, dynamic at 3) and
            // the mapping in the posted block of initViewPager.
            Tab.HOME_TAB -> binding.viewPager.setCurrentItem(0, true)
            Tab.SCHEDULE_TAB -> binding.viewPager.setCurrentItem(1, true)
            Tab.MY_TAB -> binding.viewPager.setCurrentItem(2, true)
            Tab.DYNAMIC_TAB -> binding.viewPager.setCurrentItem(3, true)
        }

        setGifPlaying(Tab.DYNAMIC_TAB == newTab)
        Analytics.instance.trackMainTab(newTab)
        // Stored last, so the early return compares against the tab that was shown before this
        // call.
        currentTab = newTab
    }

    private fun initViewPager() {
        // 根据当前时间显示生肖图标和名称
        updateZodiacHeader()

        // 设置适配器
        val adapter = MainPagerAdapter(this)
        binding.viewPager.adapter = adapter

        // 禁止左右滑动切换tab
        binding.viewPager.isUserInputEnabled = false

        // 设置预加载页面数量
        binding.viewPager.offscreenPageLimit = 4

        // 布局完成后按 ViewPager2 当前页同步底部Tab的选中状态
        binding.viewPager.post {
            // For example, currentItem 0 selects HOME_TAB, which stops the GIF and sends one
            // analytics event; an index outside 0 to 3 selects nothing.
            when (binding.viewPager.currentItem) {
                0 -> selectTab(Tab.HOME_TAB)
                1 -> selectTab(Tab.SCHEDULE_TAB)
                2 -> selectTab(Tab.MY_TAB)
                3 -> selectTab(Tab.DYNAMIC_TAB)
            }
        }

        // 设置 Tab 点击监听
        binding.tabHome.setOnClickListener { selectTab(Tab.HOME_TAB) }
        binding.tabSchedule.setOnClickListener { selectTab(Tab.SCHEDULE_TAB) }
        binding.tabDynamic.setOnClickListener { selectTab(Tab.DYNAMIC_TAB) }
        binding.tabMy.setOnClickListener { selectTab(Tab.MY_TAB) }

        // 中间发布按钮：已登录时进入发布动态页
        binding.tabPublishDynamic.throttleClick {
            LoginGuard.runIfLoggedIn {
                PublishDynamicActivity.start(this)
            }
        }
    }

    private fun updateZodiacHeader() {
        // The header reflects the time when the activity is created and is not refreshed elsewhere
        // in this class.
        val spec = ZodiacUtil.fromTimestamp(System.currentTimeMillis())
        binding.gifZodiac.setImageResource(spec.zodiacIcon)
        binding.tvZodiac.text = spec.zodiacName
    }

    /**
     * Each constant pairs a short id with its display label, and selectTab passes the whole
     * constant to analytics.
     */
    enum class Tab(val tabId: String, val tabName: String) {
        HOME_TAB("home", "首页"),
        SCHEDULE_TAB("schedule", "新番表"),
        DYNAMIC_TAB("dynamic", "圈子"),
        MY_TAB("my", "我的")
    }

    companion object {
        /**
         * Starts the activity with no extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
