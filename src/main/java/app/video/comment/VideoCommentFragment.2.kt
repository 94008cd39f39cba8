package app.video.comment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyFooter
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyList
import common.ErrorFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import util.Logger

class VideoCommentFragment : Fragment() {

    private fun expandVideoCommentReplies(footerItem: DouyinCommentReplyFooter, footerPos: Int) {
        lifecycleScope.launch {
            // footerPos is captured before the request and is assumed to still be the footer's
            // position when the reply arrives.
            footerItem.loading = true
            adapter.notifyItemChanged(footerPos)
            val newItemList = arrayListOf<Any?>()
            try {
                val res: ResponseResult<*> = withContext(Dispatchers.IO) {
                    // 获取评论下的更多回复列表数据
                    DouyinApi.fetchMoreCommentReplies(footerItem)
                }
                if (!res.isSuccess) {
                    Logger.log(res.msg)
                } else {
                    withContext(Dispatchers.Main) {
                        // 回复数据合并，结果写入 newItemList
                        mergeNewReplies(footerPos, res, newItemList, footerItem)
                    }
                    footerItem.apply {
                        more = (res.data as DouyinCommentReplyList).more
                        next = (res.data as DouyinCommentReplyList).next
                    }
                }
            } catch (e: Exception) {
                // Cancellation resets the footer's loading state and returns without logging or
                // inserting anything.
                if (e is CancellationException) {
                    footerItem.loading = false
                    adapter.notifyItemChanged(footerPos)
                    return@launch
                }
                Logger.log(ErrorFormatter.format(e))
            }
            // The list stays empty after a failed response, an exception, or a merge that added
            // nothing, so only the footer is redrawn.
            if (newItemList.isEmpty()) {
                footerItem.loading = false
                adapter.notifyItemChanged(footerPos)
            } else {
                // 添加变化
                @Suppress("UNCHECKED_CAST")
                val list = ArrayList(adapter.items as List<Any?>)
                // Inserting at footerPos places the new replies above the footer, which moves the
                // footer to footerPos + newItemList.size.
                list.addAll(footerPos, newItemList)
                adapter.items = list
                adapter.notifyItemRangeInserted(footerPos, newItemList.size)
                footerItem.loading = false
                adapter.notifyItemChanged(footerPos + newItemList.size)
            }
        }
    }
}
