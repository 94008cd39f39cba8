package util

import android.widget.Toast
import config.AppConfig

object ToastUtil {
    fun show(msg: String?) {
        Toast.makeText(AppConfig.context, msg, Toast.LENGTH_SHORT).show()
    }
}
