/*
 * init gets the Application; release gets nothing, so whatever it needs must be kept from init.
 */
package app.startup

import android.app.Application

/**
 * One SDK's set-up, run from the Application.
 */
interface Initializer {
    fun init(app: Application)

    fun release()
}
