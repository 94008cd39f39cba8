/*
 * Gives the UI the dynamic-feed operations: posting, listing, details, comments, likes, reports
 * and admin actions. Each method wraps one matching DynamicApi call in BaseViewModel's request
 * helper, passing its arguments through unchanged. No state is kept here, so each call runs on its
 * own.
 */
package app.auth.vm

import app.api.DynamicApi
import base.BaseViewModel
import com.welmerel.cartoon.data.http.dynamic.UploadPic

/**
 * 动态 ViewModel
 */
class DynamicVM : BaseViewModel() {

    /**
     * 发布评论
     */
    fun sendComment(dynamicId: Long, targetId: Long, content: String) = request {
        // Neither ID nor content is checked here, so empty text or zero IDs reach the API as
        // given.
        DynamicApi.sendComment(dynamicId, targetId, content)
    }

    /**
     * 发布动态
     */
    fun publishDynamic(dynamicPartitionId: Int, content: String, photos: List<UploadPic>) = request {
        DynamicApi.publishDynamic(dynamicPartitionId, content, photos)
    }

    /**
     * 获取发布动态的初始化信息
     */
    fun getPublishInitialization() = request {
        DynamicApi.getPublishInitialization()
    }

    /**
     * 获取动态分区
     */
    fun getDynamicPartition() = request {
        DynamicApi.getDynamicPartition()
    }

    /**
     * 获取动态列表
     */
    fun getDynamicList(dynamicPartitionId: Int, start: String, size: Int) = request {
        // start is a String, not a number, so the paging position is whatever value the caller
        // holds.
        DynamicApi.getDynamicList(dynamicPartitionId, start, size)
    }

    /**
     * 动态：举报
     */
    fun dynamicReport(dynamicId: Long) = request {
        DynamicApi.dynamicReport(dynamicId)
    }

    /**
     * 获取动态详情
     */
    fun dynamicDetail(dynamicId: Long, commentId: Long) = request {
        DynamicApi.dynamicDetail(dynamicId, commentId)
    }

    /**
     * 获取动态评论列表
     */
    fun dynamicCommentList(dynamicId: Long, start: String, size: Int, commentId: Long = 0L) =
        request {
            // commentId defaults to 0L, so callers can omit it and pass just three arguments.
            DynamicApi.dynamicCommentList(dynamicId, start, size, commentId)
        }

    /**
     * 动态点赞
     */
    fun dynamicApplaud(dynamicId: Long, isLike: Boolean) = request {
        // One method serves both values of isLike.
        DynamicApi.dynamicApplaud(dynamicId, isLike)
    }

    /**
     * 动态（管理员）操作
     */
    fun dynamicAdminOperate(dynamicId: Long, operateType: Int) = request {
        // No range is checked on operateType.
        DynamicApi.dynamicAdminOperate(dynamicId, operateType)
    }

    /**
     * 动态评论：举报
     */
    fun commentReport(commentId: Long) = request {
        DynamicApi.commentReport(commentId)
    }

}
