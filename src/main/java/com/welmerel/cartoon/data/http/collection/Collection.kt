package com.welmerel.cartoon.data.http.collection

data class Collection(
    val videoId: String
)
