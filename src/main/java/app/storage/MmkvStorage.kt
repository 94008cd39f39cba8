/*
 * Backs KeyValueStore with one multi-process MMKV instance per key group, encrypted when a key is
 * given. Non-string values are stored as Gson JSON, and shouldWrite can veto writes.
 */
package app.storage

import android.text.TextUtils

import com.tencent.mmkv.MMKV

@Suppress("unused")
abstract class MmkvStorage(
    private val keyGroup: String,
    encryptKey: String,
) : KeyValueStore {
    /**
     * May be null; every call below then does nothing or returns the default.
     */
    private val mmkv: MMKV? =
        if (TextUtils.isEmpty(encryptKey)) MMKV.mmkvWithID(keyGroup, MMKV.MULTI_PROCESS_MODE)
        else MMKV.mmkvWithID(keyGroup, MMKV.MULTI_PROCESS_MODE, encryptKey)

    open fun remove(vararg key: String) {
        mmkv?.removeValuesForKeys(key)
    }

    override fun getString(key: String, defaultValue: String): String {
        return mmkv?.getString(key, defaultValue) ?: defaultValue
    }

    override fun putString(key: String, value: String) {
        if (shouldWrite(key, value)) {
            mmkv?.putString(key, value)
        }
    }

    override fun <T> put(key: String, value: T) {
        if (shouldWrite(key, value)) {
            if (value == null) {
                remove(key)
            } else {
                // shouldWrite is checked again inside putString, this time with the JSON string.
                putString(key, KeyValueStore.GsonHelper.toJson(value))
            }
        }
    }

    /**
     * 在写入值前做拦截。
     *
     * @return `false` 拦截本次写入
     */
    open fun shouldWrite(key: String, value: Any?): Boolean {
        return true
    }
}
