/*
 * Each method here passes its arguments unchanged and in the same order to the like-named VideoApi
 * function inside BaseViewModel's request block, and returns the LiveData of Resource that request
 * yields. VideoDetailVM keeps no fields of its own, so nothing in this class requires the methods
 * to be called in any order.
 */
package vm

import androidx.lifecycle.LiveData
import api.VideoApi
import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentList
import com.welmerel.cartoon.data.http.videodetail.comment.SendCommentResult
import com.welmerel.cartoon.data.http.videodetail.danmuku.DanmuItem
import resource.Resource
import base.BaseViewModel

class VideoDetailVM : BaseViewModel() {
    /**
     * 播放失败上报
     */
    fun videoPlayErrorReport(
        videoId: String, position: Int, flag: Int, errorCode: Int, errorMsg: String
    ): LiveData<Resource<Unit>> {
        return request {
            // The Resource carries Unit, so callers can only read the outcome of the report, not
            // any data from it.
            VideoApi.reportVideoPlayError(videoId, position, flag, errorCode, errorMsg)
        }
    }

    /**
     * 发送弹幕
     */
    fun sendDanmu(
        videoId: String, anthology: Int, content: String, type: Int, color: String, time: Long
    ): LiveData<Resource<Unit>> {
        return request {
            // The time value stays a Long all the way to VideoApi, with no conversion in between.
            VideoApi.sendDanmu(
                videoId, anthology, content, type, color, time
            )
        }
    }

    /**
     * 发送评论
     */
    fun sendComment(videoId: String, targetId: Long, content: String): LiveData<Resource<SendCommentResult>> {
        return request { VideoApi.sendComment(videoId, targetId, content) }
    }

    /**
     * 视频详情
     */
    fun requestVideoDetail(videoId: String): LiveData<Resource<VideoDetailInfo>> {
        return request { VideoApi.requestVideoDetail(videoId) }
    }

    /**
     * 视频选集
     */
    fun requestValidVideoModel(
        videoId: String, anthology: Int, routeId: Int
    ): LiveData<Resource<VideoAnthologyItem>> {
        return request { VideoApi.requestValidVideoModel(videoId, anthology, routeId) }
    }

    /**
     * 获取视频评论列表
     */
    fun loadVideoComments(
        videoId: String, commentId: Long, next: String, next2: String, size: Int
    ): LiveData<Resource<DouyinCommentList>> {
        // The next and next2 strings are passed through as given, and size is not checked here.
        return request { VideoApi.loadVideoComments(videoId, commentId, next, next2, size) }
    }

    /**
     * 获取弹幕列表
     */
    fun loadMinuteDanmuList(
        videoId: String, anthology: Int, minute: Int
    ): LiveData<Resource<List<DanmuItem>>> {
        // The result is a list of DanmuItem keyed by videoId, anthology and minute.
        return request { VideoApi.loadMinuteDanmuList(videoId, anthology, minute) }
    }
}
