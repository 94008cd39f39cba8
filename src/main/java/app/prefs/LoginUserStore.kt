/*
 * Stores the logged-in user as JSON under the key loginUser in the USER storage group. Reading
 * parses that string with the shared Gson instance.
 */
package app.prefs

import app.storage.KeyValueStore
import com.welmerel.cartoon.data.http.LoginUser

object LoginUserStore : KeyValueStore {

    var loginUser: LoginUser?
        get() {
            return try {
                // An unset user is read as an empty string.
                KeyValueStore.GSON.fromJson(getString("loginUser", ""), LoginUser::class.java)
            } catch (e: Throwable) {
                // Corrupt or unparsable data is logged and yields null rather than throwing.
                e.printStackTrace()
                null
            }
        }
        set(loginUser) {
            put("loginUser", loginUser)
        }

    val storage = ConfigKeys.USER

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
