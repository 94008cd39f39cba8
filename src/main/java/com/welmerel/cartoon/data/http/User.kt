package com.welmerel.cartoon.data.http

data class User(
    val userId: String,
    val nickName: String,
    val avatar: String,
    val email: String,
    val level: Int,
    val userRole: UserRole,
    val isAdmin: Boolean
) {
    data class UserRole(val desc: String)
}
