/*
 * Stand-in for the DLNA library's control callback: told whether a renderer action succeeded.
 */
package control

import cling.ClingResponse

abstract class ControlCallback<T> {
    abstract fun onSuccess(response: ClingResponse<T>?)

    abstract fun onFailure(response: ClingResponse<T>?)
}
