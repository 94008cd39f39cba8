/*
 * Stand-in for the DLNA library's answer to GetPositionInfo: position (RelTime) and duration
 * (TrackDuration), both as H:MM:SS.
 */
package response

class ProgressResponse(data: PositionInfo?) : Response<ProgressResponse.PositionInfo>(data) {
    class PositionInfo(val position: String, val duration: String)
}
