/*
 * Tells the main process apart by comparing the process name with the package name.
 */
package app.util

import android.app.Application

object ProcessUtils {
    /**
     * The main process is the one named after the package.
     */
    fun isMainProcess(app: Application): Boolean = Application.getProcessName() == app.packageName
}
