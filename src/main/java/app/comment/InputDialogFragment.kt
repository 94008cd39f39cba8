/*
 * A bottom-anchored input sheet that shows a text field with hints passed as arguments and hands
 * non-empty text to onConfirm when the send view is tapped, then dismisses itself. newInstance
 * stores both hints in the arguments bundle, which initViews reads back. onStart styles the window
 * and forces the soft keyboard visible, and onDismiss hides it again. If no callback is set, the
 * text is dropped but the sheet still closes.
 */
package app.comment

import util.ToastUtil
import android.text.TextUtils
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.ui.binding.DialogInputBinding
import app.dialog.ViewBindingFragment
import com.jman.cartoon.R

class InputDialogFragment : ViewBindingFragment<DialogInputBinding>(R.layout.dialog_input) {
    companion object {
        fun newInstance(inputHint: String, actionHint: String): InputDialogFragment {
            return InputDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("inputHint", inputHint)
                    putString("actionHint", actionHint)
                }
            }
        }
    }

    override fun createBinding(view: View) = DialogInputBinding.bind(view)

    @JvmField
    var onConfirm: ((String) -> Unit)? = null

    fun setOnConfirmListener(callback: (String) -> Unit) {
        onConfirm = callback
    }

    fun hideKeyboard(text: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(text.windowToken, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.run {
            // requireArguments throws if the fragment was built without arguments, so newInstance
            // is the expected way to create it.
            etReply.hint = requireArguments().getString("inputHint")
            tvSend.text = requireArguments().getString("actionHint")

            // 设置点击事件
            tvSend.setOnClickListener {
                onSendClick(binding, this@InputDialogFragment, it)
            }

            // Focusing the field lets the always-visible soft input mode set in onStart open the
            // keyboard for it.
            etReply.requestFocus()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // hideSoftInputFromWindow needs the field's window token, so this runs before the base
        // dismissal.
        hideKeyboard(binding.etReply, requireContext())
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(null)
            setWindowAnimations(R.style.ActionSheetDialogAnimation)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    private fun onSendClick(binding: DialogInputBinding, fragment: InputDialogFragment, view: View) {
        val reply = binding.etReply.text.toString()
        // isEmpty rejects only zero-length text, so whitespace such as "  " is still sent.
        if (TextUtils.isEmpty(reply)) {
            ToastUtil.show("请输入内容")
            return
        }
        fragment.onConfirm?.invoke(reply)
        fragment.dismiss()
    }
}
