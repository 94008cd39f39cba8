/*
 * Lets a logged-in user change their nickname or email, with the mode carried by a ModifyType
 * stored under the "modifyType" key. initViews resolves that mode first, then builds the toolbar
 * title and the input hints from it. Pressing save rejects empty input, sends the new value
 * through UserInfoVM.updateUserInfo and observes the result. On success the new value is copied
 * into the user cached by LoginSession and the screen finishes with the server message; errors and
 * failures are shown as toasts.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.ui.binding.ModifyInfoBinding
import app.net.buildApiResponseObserver
import app.config.LoginSession
import util.ToastUtil
import app.auth.vm.UserInfoVM
import app.wallpaper.throttleClick

class ModifyInfoActivity :
    BaseViewBindingActivity<ModifyInfoBinding>() {

    /**
     * Assigned only in restoreModifyType, so reading it before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var modifyType: ModifyType

    private val viewModel by viewModels<UserInfoVM>()

    override fun inflateBinding(layoutInflater: LayoutInflater): ModifyInfoBinding {
        return ModifyInfoBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Must come first because initToolbar and initInputHint both branch on modifyType.
        restoreModifyType(savedInstanceState)
        initToolbar()
        initInputHint()
    }

    /**
     * Rebuilds the cached login user with the same token, changing only the field that matches the
     * mode; the !! throws if nobody is logged in.
     */
    private fun updateUser(modifyType: ModifyType, info: String) {
        val loginUser = LoginSession.loginUser!!

        val user = when (modifyType) {
            ModifyType.MODIFY_NICK -> loginUser.user.copy(nickName = info)

            ModifyType.MODIFY_EMAIL -> loginUser.user.copy(email = info)
        }
        LoginSession.login(LoginUser(loginUser.token, user))
    }

    private fun requestModify(info: String) {
        showLoading()
        // Each mode passes only its own named argument, so the other field is left at the
        // parameter's default.
        val operation = when (modifyType) {
            ModifyType.MODIFY_NICK -> {
                viewModel.updateUserInfo(nickname = info)
            }
            ModifyType.MODIFY_EMAIL -> {
                viewModel.updateUserInfo(email = info)
            }
        }
        // The loading indicator shown above is dismissed in onComplete, and the observer is bound
        // to this activity's lifecycle.
        operation.observe(this, buildApiResponseObserver {
            onComplete {
                dismissLoading()
            }

            // The local cache is changed only after the server reports success, using the same
            // string that was sent.
            onSuccess { _, msg, _ ->
                updateUser(modifyType, info)
                finishWithMessage(msg)
            }
            onError { _, errorMsg ->
                ToastUtil.show(errorMsg)
            }
            onFailure {
                ToastUtil.show(it)
            }
        })
    }

    private fun initToolbar() {
        val toolbarBinding = binding.toolbarBinding

        // 返回按钮
        toolbarBinding.ivBack.setOnClickListener { onBackPressed() }

        // 保存按钮
        val saveButton = toolbarBinding.tvAction
        saveButton.text = saveButton.resources.getString(R.string.save)
        saveButton.visibility = View.VISIBLE
        saveButton.throttleClick {
            validateAndSubmit()
        }

        // 标题
        toolbarBinding.tvTitle.text = when (modifyType) {
            ModifyType.MODIFY_NICK -> resources.getString(R.string.md_modify_nickname)
            ModifyType.MODIFY_EMAIL -> resources.getString(R.string.md_modify_email)
        }
    }

    /**
     * A saved value wins over the intent extra; if both are missing, the !! throws a
     * NullPointerException.
     */
    private fun restoreModifyType(savedInstanceState: Bundle?) {
        // the state bundle may come without the key when only the single-argument save ran
        if (savedInstanceState != null && savedInstanceState.containsKey("modifyType")) {
            modifyType = savedInstanceState.getSerializable("modifyType")!! as ModifyType
        } else {
            modifyType = intent.getSerializableExtra("modifyType")!! as ModifyType
        }
    }

    private fun initInputHint() {
        val inputText = binding.inputText
        val hintText = binding.hintText
        // 输入框的提示
        when (modifyType) {
            ModifyType.MODIFY_NICK -> {
                inputText.hint = resources.getString(R.string.md_please_enter_new_nickname)

                val string = resources.getString(R.string.md_modify_nickname_hint)
                // The hint resource is used as a format string and given the integer 1 as its
                // argument.
                val text = String.format(string, 1)
                hintText.text = text
            }

            ModifyType.MODIFY_EMAIL -> {
                inputText.hint = resources.getString(R.string.md_please_enter_new_email)
                val string = resources.getString(R.string.md_modify_email_hint)
                val text = String.format(string, 1)
                hintText.text = text
            }
        }

        inputText.requestFocus()
    }

    /**
     * 校验合法性
     */
    private fun validateAndSubmit() {
        val newItemInfo = binding.inputText.text.toString()

        // Only a zero-length string is rejected: input such as "  " passes this check and is sent
        // as it is.
        if (TextUtils.isEmpty(newItemInfo)) {
            val string = resources.getString(R.string.empty_input_hint)
            ToastUtil.show(string)
            return
        }
        requestModify(newItemInfo)
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle,
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Written after the super call under the same key that restoreModifyType looks for.
        outState.putSerializable("modifyType", this.modifyType)
    }

    companion object Launcher {

        /**
         * Puts the enum into the intent as a Serializable extra, which restoreModifyType reads
         * back when there is no saved state.
         */
        fun start(context: Context, modifyType: ModifyType) {
            val intent = Intent(context, ModifyInfoActivity::class.java)
            intent.putExtra("modifyType", modifyType)
            context.startActivity(intent)
        }
    }

    /**
     * The title, hint, request field and cache field each branch on this enum, so a new value
     * needs a branch in every one of those when blocks.
     */
    enum class ModifyType {
        MODIFY_NICK,
        MODIFY_EMAIL
    }
}
