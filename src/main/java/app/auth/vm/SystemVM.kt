/*
 * Loads the system notification count and system notifications, each as LiveData of a Resource
 * built by the inherited request helper; the two calls are independent.
 */
package app.auth.vm

import androidx.lifecycle.LiveData
import app.api.SystemApi
import base.BaseViewModel
import resource.Resource
import com.welmerel.cartoon.data.http.system.SystemNotify

/**
 * System Message View Model
 */
class SystemVM : BaseViewModel() {

    //get notify count
    fun loadSystemNotifyCount(): LiveData<Resource<Int>> = request { SystemApi.getSystemNotifyCount() }

    //get notify data
    fun loadSystemNotify(start: String, size: Int): LiveData<Resource<SystemNotify>> = request {
        // Start and size are forwarded unchanged to the API.
        SystemApi.getSystemNotify(start, size)
    }
}
