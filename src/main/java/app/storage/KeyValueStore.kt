package app.storage

import com.google.gson.Gson

/**
 * 用 MMKV 存储的键值对
 */
interface KeyValueStore {
    fun getString(key: String, defaultValue: String): String
    fun putString(key: String, value: String)
    fun <T> put(key: String, value: T)

    companion object GsonHelper {
        val GSON: Gson = Gson()

        /**
         * The group for entries that belong to no other store.
         */
        val DEFAULT: KeyValueStore by lazy { GroupMmkvStorage("DEFAULT") }

        // Any conversion failure is printed and returns an empty string, so callers never receive
        // an exception.
        fun toJson(src: Any?): String {
            try {
                return GSON.toJson(src)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return ""
        }
    }
}
