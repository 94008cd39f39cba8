package com.welmerel.cartoon.data.http

/**
 * The signed-in account: register, password login and token login all answer with it.
 */
data class LoginUser(
    val token: String,
    val user: User
)
