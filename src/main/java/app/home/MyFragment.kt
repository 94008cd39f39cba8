/*
 * Shows the user's page: profile labels, four activity counters and a recent view-history list,
 * with shortcuts to other screens. initViews registers with EventBus, fills the labels, wires the
 * clicks and starts observing history. Login and logout events redraw the labels on the main
 * thread. Counters are fetched on each resume into loadJob and cancelled on pause. The EventBus
 * registration made in initViews is released in onDestroyView.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.api.CountApi
import app.auth.vm.ViewHistoryVM
import app.comment.EnvironmentSheet
import app.comment.ConfirmCancelDialog
import app.config.LoginGuard
import app.config.LoginSession
import app.config.LoginGuard.runIfLoggedIn as runWithLogin
import app.dialog.BindingFragment
import app.history.ui2.HistoryAdapter
import ui.page.FragmentPage as PageType
import app.ui.binding.FragmentMyBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.data.event.UserLoginEvent
import com.welmerel.cartoon.data.event.UserLogoutEvent
import com.welmerel.cartoon.ui.activity.AppFeedbackActivity
import com.welmerel.cartoon.ui.activity.MyCollectionActivity
import com.welmerel.cartoon.ui.activity.ShareActivity
import com.welmerel.cartoon.ui.activity.SystemNotifyActivity
import com.welmerel.cartoon.ui.activity.UserInfoActivity
import com.welmerel.cartoon.ui.activity.ViewHistoryActivity
import com.welmerel.cartoon.ui.activity.WallpaperListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import app.wallpaper.throttleClick as onSingleClick
import app.wallpaper.load

class MyFragment : BindingFragment<FragmentMyBinding>(R.layout.fragment_my) {

    // 统计数据加载任务，onPause 时取消
    private var loadJob: Job? = null

    /**
     * Created once per fragment instance rather than per view, and attached to rvHistory on every
     * updateLabels call.
     */
    private val historyAdapter = HistoryAdapter()

    private val viewModel: ViewHistoryVM by viewModels()

    override fun createBinding(view: View): FragmentMyBinding {
        return FragmentMyBinding.bind(view)
    }

    companion object {
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        updateLabels()
        initClicks()
        observeHistories()
    }

    override fun getPageInfo(): PageType {
        return PageType.MyFragmentPage
    }

    fun observeHistories() {
        // 监听历史列表数据
        viewModel.observeHistories().observe(viewLifecycleOwner) { list ->
            binding.clViewHistory.isVisible = list.isNotEmpty()
            // An empty list hides the whole history section, but the adapter still receives every
            // emitted list, including empty ones.
            historyAdapter.setData(list)
        }
    }

    fun loadCountIfNeed(){
        // 如果未登录，不发送网络请求
        if (!LoginSession.isLoggedIn()) {
            return
        }
        // lifecycleScope 会随着 viewLifecycleOwner 的生命周期销毁而取消
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    CountApi.getCount()
                }
                // Only a successful response touches the counters, and its data is asserted
                // non-null. Otherwise the previous text stays, such as the "0" values or counts
                // from an earlier resume.
                if (response.isSuccess) {
                    binding.tvFollowCount.text = response.data!!.days.toString()
                    binding.tvBarrageCount.text = response.data!!.barrageCount.toString()
                    binding.tvCommentCount.text = response.data!!.commentCount.toString()
                    binding.tvPostCount.text = response.data!!.postCount.toString()
                }
            } catch (e: Exception) {
                // 出错时不更新 UI
                e.printStackTrace()
            }
        }
    }

    /**
     * A no-op when loadJob is null, for example when no fetch has run because the user was logged
     * out.
     */
    fun cancelLoadCount() {
        loadJob?.cancel()
    }

    fun updateLabels() {
        val loggedIn = LoginSession.isLoggedIn()
        binding.tvLoginRegisterHint.isVisible = !loggedIn
        binding.ivLevel.isVisible = loggedIn
        binding.tvNickname.isVisible = loggedIn
        binding.tvEmail.isVisible = loggedIn
        // The same adapter instance is reassigned on each call, so the history list keeps its data
        // across login and logout redraws.
        binding.rvHistory.adapter = historyAdapter
        // Hidden on every call, whatever the login state.
        binding.tvExchangeApi.isVisible = false

        if (loggedIn){
            // Asserted non-null because isLoggedIn just returned true.
            val loginUser = LoginSession.loginUser!!
            binding.ivAvatar.load(loginUser.user.avatar)
            binding.ivLevel.setImageDrawable(loginUser.user.getLevelIcon())
            binding.tvNickname.text = loginUser.user.nickName
            // The string resource receives two arguments, the email and the role description.
            binding.tvEmail.text = getString(R.string.my_email_role, loginUser.user.email, loginUser.user.userRole.desc)
        }else{
            binding.ivAvatar.load(R.drawable.ic_unknown)
            binding.ivLevel.setImageDrawable(null)
            binding.tvNickname.text = null
            binding.tvEmail.text = null
            // Logged-out counters are reset to "0". loadCountIfNeed returns early without a
            // session, so nothing overwrites these values.
            binding.tvFollowCount.text = "0"
            binding.tvBarrageCount.text = "0"
            binding.tvCommentCount.text = "0"
            binding.tvPostCount.text = "0"
        }
    }

    // 需要登录的入口先经过登录校验
    fun initClicks() {
        // Clicks go through the throttled onSingleClick. User info, collection, feedback and
        // system notify are wrapped in the login check, while history, wallpaper and share open
        // directly.
        binding.clUserInfo.onSingleClick {
            runWithLogin {
                UserInfoActivity.start(requireContext())
            }
        }
        binding.tvViewHistoryMore.onSingleClick {
            ViewHistoryActivity.start(requireContext())
        }
        binding.tvMyCollection.onSingleClick {
            runWithLogin {
                MyCollectionActivity.start(requireContext())
            }
        }
        binding.tvWallpaper.onSingleClick {
            WallpaperListActivity.start(requireContext())
        }
        binding.tvFeedback.onSingleClick {
            runWithLogin {
                AppFeedbackActivity.start(requireContext())
            }
        }
        binding.tvShare.onSingleClick {
            ShareActivity.start(requireContext())
        }
        binding.tvSystemNotify.onSingleClick {
            runWithLogin {
                SystemNotifyActivity.start(requireContext())
            }
        }
        binding.tvExchangeApi.onSingleClick {
            showEnvironmentSheet()
        }
    }

    fun showEnvironmentSheet() {
        val sheet = EnvironmentSheet(requireContext())
        // Picking an environment does not apply anything here. It opens the exit hint, whose
        // confirm action logs out.
        sheet.setOnSelected {
            showExitAppHint()
        }
        sheet.show()
    }

    fun showExitAppHint(){
        val dialog = ConfirmCancelDialog.newInstance(
            content = getString(R.string.my_exit_app_hint),
            cancelable = false)
        // The dialog was built with cancelable = false, so the user must answer it, and only
        // confirming logs out.
        dialog.setConfirmAction {
            LoginSession.logout()
        }
        // The child fragment manager ties the dialog to this fragment, and the tag names the
        // transaction.
        dialog.show(childFragmentManager,"showExitAppHint")
    }

    override fun onDestroyView() {
        // 避免内存泄漏，注销 EventBus
        EventBus.getDefault().unregister(this)
        // This is the counterpart of the register call in initViews and runs before the view is
        // torn down by super.
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // 取消正在加载的协程
        cancelLoadCount()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a fresh fetch, and onPause cancels it, so resume and pause cycles do
        // not leave overlapping requests.
        loadCountIfNeed()
    }

    /**
     * 用户登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginEvent(event: UserLoginEvent) {
        // Redraws the labels only. The counters are fetched on the next resume, not here.
        updateLabels()
    }

    /**
     * 用户退出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogoutEvent(event: UserLogoutEvent) {
        // Going through updateLabels takes its logged-out branch, which clears the profile fields
        // and resets all four counters to "0".
        updateLabels()
    }

}
