/*
 * Stand-in for the SuperPlayer kit's SDK set-up (see SuperPlayerModel). The real one loads the
 * renderer and its licence; the stand-in player needs neither, so this only keeps the application
 * context it is given.
 */
package com.tencent.liteav.demo.superplayer

import android.content.Context

class VodSuperInitializer private constructor() {

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val instance = VodSuperInitializer()

        fun getInstance(): VodSuperInitializer = instance
    }
}
