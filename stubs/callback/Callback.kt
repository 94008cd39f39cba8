/*
 * Stand-in for the DLNA library's query callback: told the answer of a renderer query.
 */
package callback

import response.Response

interface Callback {
    fun onSuccess(response: Response<*>)

    fun onFailure(response: Response<*>)

    fun onCancel(response: Response<*>)
}
