package app.comment

import androidx.lifecycle.lifecycleScope
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyFooter
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyList
import exception.ExceptionUtils
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ToastUtil

class DynamicCommentDialog {

    //刷新楼层评论数据
    private fun expandCommentReplyList(footer: DynamicCommentReplyFooter, position: Int) {
        //异步加载
        lifecycleScope.launch {
            // Mark the footer as loading and redraw it before the request starts, so the footer
            // shows its loading state while replies are fetched.
            footer.isLoading = true
            adapter.notifyItemChanged(position) //刷新状态
            val data: ArrayList<DynamicCommentReply?> = ArrayList<DynamicCommentReply?>()
            try {
                val result = withContext(Dispatchers.IO) {
                    // An empty footer passes "" as the cursor to fetch the first page. Otherwise
                    // it resumes from the next value saved by the previous page.
                    DynamicComment.getCommentReplies(
                        commentDynamicId, commentRoot!!.id,
                        if (footer.isEmpty()) "" else footer.next
                    )
                }
                if (result.isSuccess) {
                    //解析数据，数据多的时候比较耗时，放到后台处理
                    withContext(Dispatchers.Default) {
                        for (reply in (result.data as DynamicCommentReplyList).replies) {
                            //按顺序添加层评论
                            data.add(DynamicCommentReplyBuilder(commentDynamicId, reply, 1).build())
                        }
                    }
                    // Paging state changes only on success. A failed request keeps the old cursor,
                    // so it can be retried.
                    footer.isMore = (result.data!! as DynamicCommentReplyList).more
                    footer.next = (result.data!! as DynamicCommentReplyList).next
                } else ToastUtil.show(result.msg)
            } catch (e: Exception) {
                // Cancellation resets the footer and returns without a toast.
                if (e is CancellationException) {
                    //处理取消异常
                    footer.isLoading = false
                    adapter.notifyItemChanged(position)
                    return@launch
                }
                ToastUtil.show(ExceptionUtils.getMessage(e))
            }

            //加载数据后统一更新
            if (data.isEmpty()) {
                //数据为空时也要刷新关闭状态
                footer.isLoading = false
                adapter.notifyItemChanged(position) //刷新状态
                return@launch
            }
            val items =
                ArrayList<DynamicComment?>()
            items.addAll(adapter.items)
            //添加到原列表的对应位置
            items.addAll(position, data)
            adapter.items = (items)
            adapter.notifyItemRangeInserted(position, data.size)
            footer.isLoading = false
            // The footer now sits at position + data.size.
            adapter.notifyItemChanged(position + data.size) //刷新状态
        }
    }


}
