/*
 * Stand-in for the SuperPlayer kit's danmaku input (see SuperPlayerModel): a dialog with a text
 * field and a send button. Sending hands the text to the listener as a scrolling white danmaku and
 * closes the dialog; blank text is not sent.
 */
package com.tencent.liteav.demo.superplayer.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment

class DanmukuInputDialog : DialogFragment() {

    private var listener: ((text: String, type: Int, color: String) -> Unit)? = null

    fun setOnInputListener(listener: (text: String, type: Int, color: String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext())
        val input = EditText(requireContext()).apply { hint = "发个弹幕吧" }
        layout.addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        layout.addView(Button(requireContext()).apply {
            text = "发送"
            setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isEmpty()) return@setOnClickListener
                listener?.invoke(text, TYPE_SCROLL, DEFAULT_COLOR)
                dismissAllowingStateLoss()
            }
        })
        return layout
    }

    companion object {
        /** Danmaku that scroll across the player. */
        private const val TYPE_SCROLL = 1
        private const val DEFAULT_COLOR = "#FFFFFF"

        fun newInstance(): DanmukuInputDialog = DanmukuInputDialog()
    }
}
