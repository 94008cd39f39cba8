/*
 * Stand-in for MMKV's log levels (see MMKV.kt in this folder).
 */
package com.tencent.mmkv

enum class MMKVLogLevel {
    /**
     * Only this level exists here, whereas MMKV's enum also has LevelDebug, LevelInfo, LevelError
     * and LevelNone.
     */
    LevelWarning
}
