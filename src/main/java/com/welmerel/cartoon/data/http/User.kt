/*
 * The account profile inside LoginUser, with its level badge drawn on demand.
 */
package com.welmerel.cartoon.data.http

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.jman.cartoon.R
import config.AppConfig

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

    /**
     * Builds a new badge on each call; levelIcon mutates the drawable, so setting its level never
     * changes other copies.
     */
    fun getLevelIcon(): Drawable = levelIcon(level)
}

/** The badge of a user level: R.drawable.ic_level draws one colour per level. */
fun levelIcon(level: Int): Drawable =
    AppCompatResources.getDrawable(AppConfig.context, R.drawable.ic_level)!!.mutate().also { it.level = level }
