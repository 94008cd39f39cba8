/*
 * Shows the signed-in user's profile and lets it be edited. Loading the profile, fetching the
 * recommended avatars and saving an avatar are each a LiveData request from UserInfoVM. Each is
 * observed through buildApiResponseObserver, which splits the outcome into success, error and
 * failure callbacks. The two actions that block the screen pair showLoading with dismissLoading in
 * onComplete. After a new avatar is saved, the session's LoginUser is replaced and the screen is
 * redrawn from it rather than reloaded.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.auth.vm.UserInfoVM
import app.comment.RecommendAvatarsDialog
import app.config.LoginSession
import app.net.buildApiResponseObserver
import app.ui.binding.UserInfoBinding
import app.wallpaper.load
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.data.http.User
import com.welmerel.cartoon.data.http.info.RecommendAvatar
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import util.ToastUtil

/**
 * The signed-in user's info, loaded from the server each time the screen shows: the avatar row
 * picks one of the recommended avatars, the nickname and email rows open ModifyInfoActivity, the
 * level row UserLevelActivity.
 */
class UserInfoActivity : BaseViewBindingActivity<UserInfoBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    private val viewModel by viewModels<UserInfoVM>()

    override fun inflateBinding(inflater: LayoutInflater) = UserInfoBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.tvTitle.text = getString(R.string.ui_user_info)
        binding.clAvatar.throttleClick { loadRecommendAvatars() }
        binding.clNickname.throttleClick { ModifyInfoActivity.start(this, ModifyInfoActivity.ModifyType.MODIFY_NICK) }
        binding.clEmail.throttleClick { ModifyInfoActivity.start(this, ModifyInfoActivity.ModifyType.MODIFY_EMAIL) }
        binding.clLevel.throttleClick { UserLevelActivity.start(this) }
    }

    override fun onResume() {
        super.onResume()
        // Also after coming back from ModifyInfoActivity, so a changed field shows.
        loadUserInfo()
    }

    private fun loadUserInfo() {
        // The observer is bound to this activity's lifecycle.
        viewModel.loadUserInfo().observe(this, buildApiResponseObserver {
            // Success must carry a user; the !! throws on null.
            onSuccess { _, _, user -> showUser(user!!) }
            onError { _, msg -> ToastUtil.show(msg) }
            onFailure { ToastUtil.show(it) }
        })
    }

    private fun showUser(user: User) {
        binding.ivAvatar.load(user.avatar, placeholder = R.drawable.ic_placeholder_circle)
        binding.tvNickname.text = user.nickName
        binding.tvEmail.text = user.email
        binding.ivLevel.setImageDrawable(user.getLevelIcon())
    }

    private fun loadRecommendAvatars() {
        // Shown before the request; onComplete below dismisses it.
        showLoading()
        viewModel.recommendAvatars().observe(this, buildApiResponseObserver {
            onComplete { dismissLoading() }
            onSuccess { _, _, avatars -> showAvatarsDialog(avatars!!) }
            onError { _, msg -> ToastUtil.show(msg) }
            onFailure { ToastUtil.show(it) }
        })
    }

    private fun showAvatarsDialog(avatars: List<RecommendAvatar>) {
        // The dialog receives its own ArrayList copy of the list.
        val dialog = RecommendAvatarsDialog.newInstance(ArrayList(avatars))
        // A chosen avatar goes straight to updateAvatar.
        dialog.setOnAvatarSelected { updateAvatar(it.avatar) }
        dialog.show(supportFragmentManager, "RecommendAvatars")
    }

    /**
     * Saves the avatar on the server, then in the session, which the my tab's header follows.
     */
    private fun updateAvatar(avatar: String) {
        showLoading()
        viewModel.updateUserInfo(avatar = avatar).observe(this, buildApiResponseObserver {
            onComplete { dismissLoading() }
            onSuccess { _, msg, _ ->
                val loginUser = LoginSession.loginUser!!
                LoginSession.login(LoginUser(loginUser.token, loginUser.user.copy(avatar = avatar)))
                // Redraws from the updated session instead of asking the server again.
                showUser(LoginSession.loginUser!!.user)
                ToastUtil.show(msg)
            }
            onError { _, msg -> ToastUtil.show(msg) }
            onFailure { ToastUtil.show(it) }
        })
    }
}
