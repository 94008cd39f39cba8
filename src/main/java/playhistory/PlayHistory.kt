package playhistory

import app.storage.KeyValueStore

/**
 * The server environment chosen on the hidden switch of the my tab, kept in the default store;
 * [RELEASE][PlayMode.RELEASE] until one is chosen. ServerConfig reads it when the network starts.
 */
object PlayHistory {

    enum class PlayMode(val baseUrl: String) {
        TEST("https://test-api.example/"),
        GRAY("https://gray-api.example/"),
        RELEASE("https://api.example/")
    }

    var mode: PlayMode
        get() = PlayMode.values().firstOrNull { it.name == KeyValueStore.DEFAULT.getString("server_mode", "") }
            ?: PlayMode.RELEASE
        set(mode) = KeyValueStore.DEFAULT.putString("server_mode", mode.name)
}
