/*
 * Stand-in for the DLNA library's answer to GetTransportInfo.
 */
package response

import model.PlayState

class SuccessResponse(data: TransportInfo?) : Response<SuccessResponse.TransportInfo>(data) {
    class TransportInfo(val playState: PlayState)
}
