/*
 * Callers pass this enum and convert it with toMMKVLogLevel; warning is the only level offered.
 */
package app.storage

import com.tencent.mmkv.MMKVLogLevel

/**
 * The MMKV log levels the app chooses from.
 */
enum class LogLevel(private val level: MMKVLogLevel) {
    LevelWarning(MMKVLogLevel.LevelWarning);

    fun toMMKVLogLevel(): MMKVLogLevel = level
}
