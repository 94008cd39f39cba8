package util

import android.view.View
import android.widget.Toast
import config.AppConfig

object ToastUtil {
    fun show(msg: String?) {
        Toast.makeText(AppConfig.context, msg, Toast.LENGTH_SHORT).show()
    }

    /** Shows view as a toast at gravity, offset by xOffset / yOffset pixels. */
    fun show(view: View, gravity: Int, xOffset: Int, yOffset: Int) {
        Toast(AppConfig.context).apply {
            this.view = view
            duration = Toast.LENGTH_SHORT
            setGravity(gravity, xOffset, yOffset)
        }.show()
    }
}
