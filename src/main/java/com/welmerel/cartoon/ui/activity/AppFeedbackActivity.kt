/*
 * Shows a feedback form: a toolbar with back and title, a text input whose length gates the submit
 * control, and a success dialog. Submitting reads the input, shows loading and observes the result
 * the view model returns for that text. Loading is dismissed on completion, errors are only
 * logged, and success opens a dialog whose confirm action closes the page.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.auth.vm.AppFeedbackVM
import app.comment.ConfirmCancelDialog
import app.ui.binding.AppFeedbackBinding
import app.net.buildApiResponseObserver
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import util.Logger
import app.wallpaper.throttleClick

/**
 * APP内容反馈页
 * 包含：返回按钮、标题、输入框、提交按钮、成功弹窗
 */
class AppFeedbackActivity : BaseViewBindingActivity<AppFeedbackBinding>() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and created on first use in
     * submitFeedback.
     */
    private val mFeedbackViewModel: AppFeedbackVM by viewModels()

    companion object {
        /**
         * 启动页面
         */
        fun start(context: Context) {
            val intent = Intent(context, AppFeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): AppFeedbackBinding {
        return AppFeedbackBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // 返回按钮点击
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }

        // 设置标题
        binding.toolbar.tvTitle.text = getString(R.string.afb_title)

        // 输入框监听内容变化，当输入内容达到5个字及以上时，提交按钮可点击否则不可点击
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 更新提交按钮状态
                val textLength = s?.length ?: 0
                // Enabled only at five or more characters, and a null sequence counts as zero:
                // "abcd" leaves it disabled, while "abcde" enables it.
                binding.line.isEnabled = textLength >= 5
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 提交按钮点击事件
        binding.line.throttleClick {
            submitFeedback()
        }

        // 设置输入框焦点
        binding.etInput.post {
            // Posted to the view's message queue so the focus request runs after initViews
            // returns.
            binding.etInput.requestFocus()
        }
    }

    /**
     * 提交反馈
     */
    private fun submitFeedback() {
        // The raw text is sent without trimming, and the length check above counts spaces too.
        val feedbackContent = binding.etInput.text.toString()
        
        showLoading()
        // Each tap starts a new observation with this activity as the lifecycle owner.
        mFeedbackViewModel.appFeedback(feedbackContent).observe(this, buildApiResponseObserver<Unit> {
            
            onComplete {
                dismissLoading()
            }
            
            // Nothing is shown to the user here, so the form stays open.
            onError { _, errorMsg ->
                // 接口返回失败文案
                Logger.log(errorMsg)
            }
            
            onSuccess { _, it, _ ->
                // 接口返回成功文案
                Logger.log(it)
                // 弹窗-成功接口返回
                showSuccessDialog()
            }
        })
    }

    /**
     * 显示成功弹窗
     */
    private fun showSuccessDialog() {
        val hintContent = getString(R.string.afb_feedback_success)
        // With no cancel button and cancelable set to false, confirming is the only way to close
        // it.
        val dialog = ConfirmCancelDialog.newInstance(content = hintContent, showCancelBtn = false, cancelable = false)
        // 确认后关闭本页
        dialog.setConfirmAction {
            finish()
        }
        dialog.show(supportFragmentManager, "AppFeedbackSuccessHint")
    }
}
