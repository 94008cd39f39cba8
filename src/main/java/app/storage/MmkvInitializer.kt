/*
 * Initializes MMKV with a root directory and log level; call it before any MmkvStorage is
 * constructed.
 */
package app.storage

import android.content.Context

import com.tencent.mmkv.MMKV

/**
 * 初始化 MMKV：定义存储目录和该目录下打印的日志等级。
 */
@Suppress("unused")
object MmkvInitializer {
    /**
     * mmkv 根目录，默认 `${filesDir}/mmkv`；<br></br>
     * 默认的日志等级 [LogLevel.LevelWarning]
     */
    fun initialize(
        context: Context,
        rootDir: String = context.filesDir.absolutePath + "/mmkv",
        logLevel: LogLevel = LogLevel.LevelWarning,
    ) {
        // Only the application context is handed to MMKV.
        MMKV.initialize(context.applicationContext, rootDir, logLevel.toMMKVLogLevel())
    }
}
