package json

import app.storage.KeyValueStore
import com.google.gson.reflect.TypeToken

object JsonUtils {
    fun toJson(src: Any?): String = KeyValueStore.GSON.toJson(src)

    fun <T> parseJson(json: String, clazz: Class<T>): T = KeyValueStore.GSON.fromJson(json, clazz)

    fun <T> parseJsonList(json: String, clazz: Class<T>): List<T> =
        KeyValueStore.GSON.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
}
