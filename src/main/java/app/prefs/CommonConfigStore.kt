/*
 * Saves a CommonConfig object as JSON under the key commonConfig and reads it back through the
 * KeyValueStore interface. Every string and generic write goes to the CONFIG storage group.
 */
package app.prefs

import app.storage.KeyValueStore
import com.welmerel.cartoon.data.http.common.CommonConfig

object CommonConfigStore : KeyValueStore {

    var commonConfig: CommonConfig?
        get() {
            return try {
                // A missing entry is read as an empty string before parsing.
                KeyValueStore.GSON.fromJson(getString("commonConfig", ""), CommonConfig::class.java)
            } catch (e: Throwable) {
                // Any parse failure is printed and turned into null, so callers cannot tell bad
                // data from no data.
                e.printStackTrace()
                null
            }
        }
        set(config) {
            put("commonConfig", config)
        }

    val storage = CommonConfigKeys.CONFIG

    override fun getString(key: String, default: String): String {
        return storage.getString(key, default)
    }

    override fun putString(key: String, value: String) {
        return storage.putString(key, value)
    }

    override fun <T> put(key: String, value: T) {
        return storage.put(key, value)
    }
}
