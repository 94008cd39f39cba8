package com.welmerel.cartoon.data.http.collection

/**
 * A video in the user's collection, with what its row shows.
 */
data class Collection(
    val videoId: String,
    val name: String,
    val cover: String
)
