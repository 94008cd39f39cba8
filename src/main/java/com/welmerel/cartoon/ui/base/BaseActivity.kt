/*
 * Base for the app's activities that shows a loading dialog and reports lifecycle events to two
 * helpers: ActivityWatcher on create and destroy, and pageTracker on every resume and pause. A
 * resume and the pause after it are paired, so pageTracker receives the page again each time it
 * returns to the front.
 */
package com.welmerel.cartoon.ui.base

import util.ToastUtil
import app.comment.LoadingDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jman.cartoon.R
import core.ActivityWatcher
import ui.page.ActivityRouter

/**
 * 基础Activity类
 * 提供使用诊断和Loading功能
 */
abstract class BaseActivity : AppCompatActivity() {
    var loadingDialog: LoadingDialog? = null

    // 页面使用诊断工具
    val pageTracker = ActivityRouter()

    fun showLoading(msg: String = getString(R.string.waiting), cancelable: Boolean = true) {
        // Any dialog from an earlier call is dismissed first, so repeated calls replace the shown
        // dialog instead of stacking them.
        dismissLoading()
        loadingDialog = LoadingDialog.newInstance(msg, cancelable)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun finishWithMessage(msg: String) {
        // The toast is shown before finish, so the message outlives the closing page.
        ToastUtil.show(msg)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 记录启动
        ActivityWatcher.onActivityCreated(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 记录销毁
        ActivityWatcher.onActivityDestroyed(this)
    }

    override fun onResume() {
        super.onResume()
        // 记录页面进入
        pageTracker.addActivity(this)
    }

    override fun onPause() {
        super.onPause()
        // 记录页面离开
        pageTracker.removeActivity(this)
    }

}
