package playhistory

import app.storage.KeyValueStore

/**
 * When the video-update prompt was last dismissed with "no reminder for 7 days" (ms; 0 = never),
 * kept in the default store.
 */
object RemindStore {
    var lastRemindTime: Long
        get() = KeyValueStore.DEFAULT.getString("video_update_remind_time", "0").toLong()
        set(time) {
            KeyValueStore.DEFAULT.putString("video_update_remind_time", time.toString())
        }
}
