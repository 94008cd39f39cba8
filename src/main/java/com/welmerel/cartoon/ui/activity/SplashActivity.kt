/*
 * Decides what happens at launch. If the privacy agreement is already accepted, it refreshes any
 * cached login and then opens the main screen. Otherwise it shows the agreement dialog, and
 * agreeing opens the main screen directly. The flow runs in this order: initViews checks the
 * intent flags, hides the system bars, then branches in checkPrivacyAndProceed.
 */
package com.welmerel.cartoon.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import config.AppConfig
import app.ui.binding.SplashBinding
import app.comment.AgreementHintDialog
import app.net.buildApiResponseObserver
import app.init.SuperPlayerInitializer
import playhistory.PrivacyAgreement
import app.config.LoginSession
import com.welmerel.cartoon.vm.LoginRegisterVM
import wallpaper.AnalyticsStartup

/**
 * 启动页Activity
 * 显示启动页，检查隐私协议，跳转到主界面
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseViewBindingActivity<SplashBinding>() {

    private val viewModel: LoginRegisterVM by viewModels()

    override fun inflateBinding(layoutInflater: LayoutInflater): SplashBinding {
        return SplashBinding.inflate(layoutInflater)
    }
    override fun initViews(savedInstanceState: Bundle?) {
        // 处理应用从后台恢复的情况，防止不必要的启动页被创建
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        
        hideSystemUi()
        checkPrivacyAndProceed()
    }
    
    /**
     * 隐藏系统UI
     */
    private fun hideSystemUi() {
        // The LAYOUT flags let content draw under the bars, the HIDE and FULLSCREEN flags remove
        // them, and IMMERSIVE keeps them hidden until the user swipes from an edge.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE
            )
    }
    
    /**
     * 检查隐私协议并决定跳转
     */
    private fun checkPrivacyAndProceed() {
        if (PrivacyAgreement.isAccepted) {
            // Only navigation waits for auto-login; with a cached user, the analytics init below
            // runs before the login reply arrives.
            requireLogin {
                navigateToMain()
            }
            AnalyticsStartup.init()
        } else {
            showPrivacyDialog()
        }
    }

    private fun requireLogin(onLoggedIn: () -> Unit) {
        val cachedUser = LoginSession.loginUser
        // With no cached session, no network call is made and navigation happens at once.
        if (cachedUser == null) {
            onLoggedIn()
            return
        }

        // 应用启动：自动登录
        viewModel.autoLogin().observe(this, buildApiResponseObserver<LoginUser> {
            onFailure {
                LoginSession.logout()
            }
            onError { _, _ ->
                LoginSession.logout()
            }
            onSuccess { _, _, user ->
                LoginSession.login(user!!)
            }
            onComplete {
                onLoggedIn()
            }
        })
    }
    
    /**
     * 显示隐私协议对话框
     */
    private fun showPrivacyDialog() {
        val dialog = AgreementHintDialog.newInstance()
        // The agree path opens the main screen without running requireLogin.
        dialog.setOnAgree {
            PrivacyAgreement.isAccepted = true
            SuperPlayerInitializer.initIfNeeded(AppConfig.application)
            AnalyticsStartup.init()
            navigateToMain()
        }
        dialog.show(supportFragmentManager, "showPrivacyAcceptedHint")
    }
    
    /**
     * 跳转到主界面
     */
    private fun navigateToMain() {
        MainActivity.start(this)
        // Finishing removes the splash screen from the back stack, so pressing back from the main
        // screen does not return here.
        finish()
    }
}
