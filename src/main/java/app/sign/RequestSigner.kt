/*
 * Prepares request data: a millisecond timestamp string, a SHA-256 hex signature over key-sorted
 * parameters, and the parameters as a UTF-8 JSON body.
 */
package app.sign

import json.JsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import r0.RequestParams
import java.security.MessageDigest

/**
 * Signs a call's parameters (timestamp included) and encodes them as its JSON body.
 */
object RequestSigner {

    fun timestamp(): String = System.currentTimeMillis().toString()

    /**
     * SHA-256, in hex, of the parameters sorted by key and joined as "key=value&key=value", so the
     * order the map was filled in does not matter.
     */
    fun sign(params: Map<String, Any>): String {
        // Values use their toString; for {b=2, a=1} the text is "a=1&b=2", whatever order the map
        // was filled in.
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        // Digests the UTF-8 bytes; each of the 32 bytes becomes two lowercase hex digits, 64
        // characters in all.
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    fun encodeParams(params: Map<String, Any>): RequestParams =
        JsonUtils.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
}
