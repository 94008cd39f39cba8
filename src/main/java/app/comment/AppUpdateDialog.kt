/*
 * Compares the installed version with a server version record to decide whether an update prompt
 * is needed and how strict it is. When an update applies, it shows a non-cancelable dialog that
 * sends the user to the store listing. show calls decideMode first and stops when it returns null;
 * otherwise newInstance packs the text, URL and mode into fragment arguments. During view setup
 * those arguments are read into the lateinit fields before bindViews uses them. The mode controls
 * whether the later button appears and whether tapping update also closes the dialog.
 */
package app.comment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.dialog.ViewBindingFragment
import app.storage.VersionStorage
import app.ui.binding.UpdateDialogBinding2
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.common.VersionUpdate
import util.ToastUtil

/**
 * 应用更新对话框
 * 根据更新模式显示不同的 UI
 */
class AppUpdateDialog : ViewBindingFragment<UpdateDialogBinding2>(R.layout.dialog_app_update) {
    
    companion object Launcher {
        /**
         * 显示更新对话框
         */
        fun show(manager: FragmentManager, info: VersionUpdate) {
            // A null mode means the installed version is already current, so no dialog is created.
            val mode = decideMode(info) ?: return
            val dialog = newInstance(info.updateContent, info.downloadUrl, mode)
            dialog.show(manager, "appUpdateDialog")
        }
        
        /**
         * 创建对话框实例
         */
        fun newInstance(appUpdateInfo: String, appUpdateUrl: String, mode: UpdateMode): AppUpdateDialog {
            val dialog = AppUpdateDialog()
            val args = Bundle()
            // These keys must match the ones readArguments reads back; unlike plain fields,
            // arguments are restored when the fragment is recreated.
            args.putString("appUpdateInfo", appUpdateInfo)
            args.putString("appUpdateUrl", appUpdateUrl)
            args.putSerializable("appUpdateMode", mode)
            dialog.arguments = args
            return dialog
        }
        
        /**
         * 判断更新模式
         * @return MODE_NOTIFY: 建议更新(用户可选择稍后更新)
         *         MODE_MANDATORY: 强制更新(无法关闭对话框)
         *         null: 不需要更新
         */
        fun decideMode(info: VersionUpdate): UpdateMode? {
            // Installed version 8 against server version 8 gives null, so an equal version counts
            // as up to date.
            if (VersionStorage.localVersionCode >= info.versionCode) {
                return null
            }
            // With installed version 5 and server version 8, a mustVersionCode of 5 gives
            // mandatory because the check is inclusive, while a mustVersionCode of 3 gives notify
            // unless the server flag is set.
            return if (info.isMandatoryMode || VersionStorage.localVersionCode <= info.mustVersionCode) {
                UpdateMode.MODE_MANDATORY
            } else {
                UpdateMode.MODE_NOTIFY
            }
        }
    }
    
    /**
     * These three fields are assigned in readArguments, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appUpdateMode: UpdateMode
    lateinit var downloadUrl: String
    lateinit var appUpdateInfo: String

    override fun createBinding(contentView: View): UpdateDialogBinding2 {
        return UpdateDialogBinding2.bind(contentView)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        isCancelable = false
        // readArguments must run before bindViews, which reads the fields it assigns.
        readArguments()
        bindViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LoadingDialogStyle)
    }

    fun readArguments() {
        // The non-null assertions throw when an argument is missing, for example when the dialog
        // was not built through newInstance.
        appUpdateInfo = requireArguments().getString("appUpdateInfo")!!
        downloadUrl = requireArguments().getString("appUpdateUrl")!!
        appUpdateMode = requireArguments().getSerializable("appUpdateMode") as UpdateMode
    }

    fun bindViews() {
        // 设置更新信息
        binding.updateInfoText.text = appUpdateInfo
        
        // 设置是否显示"稍后更新"按钮
        // MODE_NOTIFY: 显示(可选择稍后)
        // MODE_MANDATORY: 隐藏(强制更新,无法跳过)
        binding.tvUpdateLate.visibility = if (appUpdateMode == UpdateMode.MODE_NOTIFY) {
            View.VISIBLE
        } else {
            View.GONE
        }
        
        // 立即更新:跳转到应用商店
        binding.updateImmediateText.setOnClickListener { handleUpdateClick(it) }
        
        // 稍后更新:关闭对话框
        binding.tvUpdateLate.setOnClickListener { handleLaterClick(it) }
    }

    private fun handleUpdateClick(view: View) {
        openAppStore()
        // 如果是建议更新模式,关闭对话框
        if (appUpdateMode == UpdateMode.MODE_NOTIFY) {
            // In mandatory mode the dialog stays open after launching the store, so it still
            // blocks the screen when the user returns.
            dismissAllowingStateLoss()
        }
    }

    private fun handleLaterClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * 跳转到应用商店
     * 优先打开 Play Store, 失败则提示无法跳转
     */
    fun openAppStore() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=${requireContext().packageName}")
            // Restricting the intent to the Play Store package makes startActivity throw
            // ActivityNotFoundException when that app is absent.
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            ToastUtil.show("未安装GooglePlay")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show("跳转失败")
        }
    }

    /**
     * 更新模式枚举
     */
    enum class UpdateMode {
        /** 强制更新:无法关闭,必须更新才能使用 */
        MODE_MANDATORY,
        /** 建议更新:用户可选择"稍后更新" */
        MODE_NOTIFY
    }
}
