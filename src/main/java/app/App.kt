/*
 * Sets up the process once, when it starts: it records the application in AppConfig and then runs
 * the SDK and player initializers in that order.
 */
package app

import android.app.Application
import app.init.SdkInitializer
import app.init.SuperPlayerInitializer
import config.AppConfig

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first: the SDK set-up and every screen read the application through AppConfig.
        AppConfig.application = this
        SdkInitializer.init(this)
        SuperPlayerInitializer.init(this)
    }
}
