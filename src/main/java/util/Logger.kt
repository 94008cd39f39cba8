package util

import android.util.Log

object Logger {
    private const val TAG = "Cartoon"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
