/*
 * Shows a non-cancelable agreement prompt. Its body text carries two tappable links that open web
 * pages under the configured base URL. One button runs a callback from the caller and closes the
 * dialog, and the other ends the whole process. The host creates the dialog through the factory
 * and registers the callback with setOnAgree before showing it, and initViews then builds the
 * linked text and wires both buttons.
 */
package app.comment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import config.AppConfig
import app.dialog.ViewBindingFragment
import app.ui.binding.AgreementDialogBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.activity.SimpleWebActivity
import kotlin.system.exitProcess

class AgreementHintDialog : ViewBindingFragment<AgreementDialogBinding>(R.layout.dialog_agreement_hint) {
    companion object Factory {
        fun newInstance(): AgreementHintDialog {
            val hintDialog = AgreementHintDialog()
            return hintDialog
        }
    }
    /**
     * Kept only as an instance field, so it is not part of the fragment arguments and a recreated
     * instance starts with it unset; when unset, agreeing just closes the dialog.
     */
    private var onAgree: (() -> Unit)? = null
    fun setOnAgree(action: () -> Unit){
        onAgree = action
    }
    private fun handleConfirmClick(view: View) {
        onAgree?.invoke()
        // Allowing state loss lets the dismissal proceed even if the host has already saved its
        // instance state.
        dismissAllowingStateLoss()
    }

    private fun handleExitClick(view: View) {
        // Terminates the process with status 0 instead of only closing the dialog, so declining
        // leaves nothing of the app running.
        exitProcess(0)
    }
    override fun createBinding(contentView: View): AgreementDialogBinding {
        return AgreementDialogBinding.bind(contentView)
    }
    /**
     * Both span ranges are fixed character offsets into the localized string, so they cover the
     * link words only while that text keeps its exact layout. Because setSpan ends are exclusive,
     * 11 to 17 spans characters 11 through 16, and a string shorter than 24 characters makes
     * setSpan throw.
     */
    fun buildAgreementText(): SpannableString {
        val agreementInfoText = resources.getString(R.string.am_agreement_info)
        val agreementInfoSpannable = SpannableString(agreementInfoText)

        // 用户协议点击事件
        val userProtocolClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                SimpleWebActivity.start(
                    widget.context,
                    "${AppConfig.baseUrl}/user_protocol.html",
                    true,
                    resources.getString(R.string.am_user_protocol)
                )
            }

            // Replaces the default link styling with blue text and no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        agreementInfoSpannable.setSpan(userProtocolClickSpan, 11, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // 隐私政策点击事件
        val privacyPolicyClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                SimpleWebActivity.start(
                    widget.context,
                    "${AppConfig.baseUrl}/privacy_policy.html",
                    true,
                    resources.getString(R.string.am_privacy_policy)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.blue)
                ds.isUnderlineText = false
            }
        }
        agreementInfoSpannable.setSpan(privacyPolicyClickSpan, 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return agreementInfoSpannable
    }
    override fun initViews(savedInstanceState: Bundle?) {
        // With cancel disabled, neither back nor an outside tap closes the dialog, so the user
        // must choose one of the two buttons.
        isCancelable = false

        binding.agreementInfoText.text = buildAgreementText()
        // ClickableSpan taps are only delivered when the TextView uses LinkMovementMethod.
        binding.agreementInfoText.movementMethod = LinkMovementMethod.getInstance()

        binding.exitAppText.setOnClickListener(this@AgreementHintDialog::handleExitClick)
        binding.agreeText.setOnClickListener(this@AgreementHintDialog::handleConfirmClick)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LoadingDialogStyle)
    }

}
