/*
 * Stand-in for Tencent's MMKV (com.tencent:mmkv), whose native library does not load on the JVM:
 * each group is a SharedPreferences file of the context given to initialize. Values are kept in
 * plain text; the group's crypt key is accepted and not applied.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val mmapID: String) {

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun removeValuesForKeys(arrKeys: Array<out String>) {
        prefs.edit().apply { arrKeys.forEach { remove(it) } }.commit()
    }

    companion object {
        const val MULTI_PROCESS_MODE = 2

        private lateinit var context: Context

        fun initialize(context: Context, rootDir: String, logLevel: MMKVLogLevel): String {
            this.context = context
            return rootDir
        }

        /**
         * The mode is ignored here, whereas with MULTI_PROCESS_MODE MMKV keeps a group consistent
         * across processes, which these SharedPreferences files do not.
         */
        fun mmkvWithID(mmapID: String, mode: Int): MMKV = MMKV(mmapID)

        fun mmkvWithID(mmapID: String, mode: Int, cryptKey: String?): MMKV = MMKV(mmapID)
    }
}
