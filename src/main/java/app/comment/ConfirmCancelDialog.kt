package app.comment

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import app.dialog.ViewBindingFragment
import app.ui.binding.DialogConfirmCancelBinding
import com.jman.cartoon.R
import config.AppConfig

/**
 * Shows a title, a message and confirm/cancel buttons built from its arguments; each button runs
 * its optional callback and then dismisses.
 */
class ConfirmCancelDialog : ViewBindingFragment<DialogConfirmCancelBinding>(R.layout.dialog_confirm_cancel) {

    /**
     * Callbacks are kept only in fields, not in the arguments Bundle, so an instance recreated
     * from arguments starts with both null and a click then only dismisses.
     */
    @JvmField
    var confirmAction: (() -> Unit)? = null
    @JvmField
    var cancelAction: (() -> Unit)? = null

    fun setConfirmAction(action: () -> Unit) {
        confirmAction = action
    }

    fun setCancelAction(action: () -> Unit) {
        cancelAction = action
    }

    companion object {

        /**
         * The default strings are resolved through AppConfig.context when this is called, and
         * content has no default. Every value goes into the arguments Bundle, which initViews
         * reads back by the same keys.
         */
        fun newInstance(
            title: String = AppConfig.context.getString(R.string.tips),
            content: String,
            confirmTxt: String = AppConfig.context.getString(R.string.confirm),
            cancelTxt: String = AppConfig.context.getString(R.string.cancel),
            showCancelBtn: Boolean = true,
            cancelable: Boolean = false,
        ): ConfirmCancelDialog {
            return ConfirmCancelDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putString("confirmTxt", confirmTxt)
                    putString("cancelTxt", cancelTxt)
                    putBoolean("showCancelBtn", showCancelBtn)
                    // The default of false means that, unless this is set, the dialog closes only
                    // through its buttons.
                    putBoolean("dialogCancelable", cancelable)
                }
            }
        }

    }

    override fun createBinding(view: View): DialogConfirmCancelBinding {
        return DialogConfirmCancelBinding.bind(view)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val title: String? = requireArguments().getString("title")
        val content: String? = requireArguments().getString("content")
        val confirmTxt: String? = requireArguments().getString("confirmTxt")
        val cancelTxt: String? = requireArguments().getString("cancelTxt")
        // These defaults match newInstance's and apply only when the key is absent.
        val showCancelBtn: Boolean = requireArguments().getBoolean("showCancelBtn", true)
        val dialogCancelable: Boolean = requireArguments().getBoolean("dialogCancelable", false)
        binding.run {
            tvTitle.text = title
            tvContent.text = content
            btnConfirm.text = confirmTxt
            btnCancel.text = cancelTxt
            // A false showCancelBtn hides the whole cancel group, not just the button.
            groupCancel.isGone = !showCancelBtn
            btnConfirm.setOnClickListener(this@ConfirmCancelDialog::onConfirmClick)
            btnCancel.setOnClickListener(this@ConfirmCancelDialog::onCancelClick)
        }
        isCancelable = dialogCancelable
    }

    private fun onCancelClick(view: View) {
        // The callback runs before dismissal; when it is null, the click just dismisses.
        // Dismissing with state loss allowed lets a late click still close the dialog.
        cancelAction?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        confirmAction?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.LoadingDialogStyle)
    }

}
