/*
 * Shows system notification messages in a RecyclerView, one row per message with formatted time,
 * title and content. The adapter owns a mutable message list: setData replaces it and redraws
 * everything, while appendData adds to its end and announces only the new rows. onBindViewHolder
 * hands each message to the holder's bind, which fills the row and passes the content to
 * setLinkText. When hyperlinkLocation holds a valid "start,end" pair, setLinkText turns that range
 * into a yellow clickable span whose tap calls navigateLink, which opens a screen chosen by
 * link.linkType.
 */
package system.notify

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemNotifyBinding
import common.formatTime
import json.JsonUtils
import stats.event.EventPage
import com.welmerel.cartoon.data.http.system.SystemNotify
import com.welmerel.cartoon.ui.activity.DynamicDetailActivity
import com.welmerel.cartoon.ui.activity.SimpleWebActivity
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import util.ToastUtil

class NotifyAdapter : RecyclerView.Adapter<NotifyAdapter.NotifyViewHolder>() {

    /**
     * Backing list for every adapter method; getData returns this same mutable list, so edits made
     * through it reach no adapter notification.
     */
    private val messages = mutableListOf<SystemNotify.Message>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotifyViewHolder {
        val binding = ItemNotifyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotifyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotifyViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    fun appendData(newData: List<SystemNotify.Message>) {
        val startPosition = messages.size
        messages.addAll(newData)
        // The new rows begin at the old size: with 10 messages and 5 appended, positions 10 to 14
        // are announced; an empty newData announces a zero-length range.
        notifyItemRangeInserted(startPosition, newData.size)
    }

    fun getData() = messages

    override fun getItemCount(): Int = messages.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<SystemNotify.Message>) {
        messages.clear()
        messages.addAll(newData)
        // A full refresh redraws every visible row, without per-item insert or remove animation.
        notifyDataSetChanged()
    }

    class NotifyViewHolder(private val binding: ItemNotifyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: SystemNotify.Message) {
            binding.time.text = formatTime(data.messageTime)
            binding.title.text = data.messageTitle
            setLinkText(binding.tvContent, data)
        }

        /**
         * 设置带超链接的文本（可点击、颜色突出显示）
         *
         * @param view     要显示文本的TextView组件
         * @param message  包含文本内容及超链接信息的消息对象
         */
        fun setLinkText(view: TextView, message: SystemNotify.Message) {
            // 超链接位置为空时，使用默认样式
            if (message.hyperlinkLocation.isBlank()) {
                view.text = message.messageContent
                return
            }

            // Both stay 0 if parsing throws, so 0 >= 0 sends the message to plain text below; if
            // only end fails, start >= 0 = end does the same.
            var start = 0
            var end = 0
            try {
                // Expects "start,end", e.g. "3,7" gives start 3 and end 7; a single number throws
                // on support[1], spaces or non-digits make toInt throw, and any elements after the
                // second are ignored.
                val support = message.hyperlinkLocation.split(",")
                start = support[0].toInt()
                end = support[1].toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 解析失败或未设置有效范围时，使用默认样式
            if (start < 0 || start >= end || end > message.messageContent.length) {
                // E.g. with content length 10, "3,7" passes, but "5,12" (end past the text) or
                // "7,3" (reversed) shows plain text.
                view.text = message.messageContent
                return
            }
            val spanStr = SpannableString(message.messageContent)
            // 设置点击事件和样式
            spanStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val context = widget.context
                    // The message is captured when the row is bound, and the context comes from
                    // the tapped TextView.
                    navigateLink(context, message)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Overrides the default link colour and underline that ClickableSpan would
                    // otherwise apply.
                    ds.color = Color.YELLOW // 设置点击区域文字颜色为黄色
                    ds.isUnderlineText = false // 设置不显示下划线
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // 启用链接点击并设置文本
            view.movementMethod = LinkMovementMethod.getInstance()
            // The LinkMovementMethod set just above is what delivers taps to the span's onClick;
            // without it the text only shows in colour.
            view.text = spanStr
        }

        // 根据链接类型跳转到对应页面
        private fun navigateLink(context: Context, message: SystemNotify.Message) {
            // Any exception from JSON parsing or starting an activity is caught here, so a bad
            // link shows a toast instead of crashing.
            try {
                // Type 1 opens a web page and type 2 a video by its raw id; types 3 and 4 parse a
                // video and comment id, 5 and 6 a post and comment id; any other value shows a
                // toast.
                when (message.link.linkType) {
                    1 -> {
                        // 跳转到网页，参数：链接、标题
                        SimpleWebActivity.start(context, message.link.linkValue, true, message.messageTitle)
                    }

                    2 -> {
                        // 跳转到视频详情页
                        VideoDetailActivity.start(context, message.link.linkValue, EventPage.SYSTEM_NOTIFY)
                    }

                    4 -> {
                        // 跳转到视频评论区，需要解析视频ID和评论ID
                        val info = JsonUtils.parseJson(message.link.linkValue, SystemNotify.JumpVideoCommentInfo::class.java)
                        VideoDetailActivity.start(
                            context,
                            info.videoId,
                            EventPage.SYSTEM_NOTIFY,
                            info.commentId
                        )
                    }

                    3 -> {
                        // 跳转到视频评论区，需要解析视频ID和评论ID
                        val info = JsonUtils.parseJson(message.link.linkValue, SystemNotify.JumpVideoCommentInfo::class.java)
                        VideoDetailActivity.start(
                            context,
                            info.videoId,
                            EventPage.SYSTEM_NOTIFY,
                            info.commentId
                        )
                    }

                    5 -> {
                        // 跳转到动态详情页
                        val info = JsonUtils.parseJson(message.link.linkValue, SystemNotify.JumpDynamicDetailInfo::class.java)
                        DynamicDetailActivity.start(context, info.postId, info.commentId)
                    }

                    6 -> {
                        // 跳转到动态详情页
                        val info = JsonUtils.parseJson(message.link.linkValue, SystemNotify.JumpDynamicDetailInfo::class.java)
                        DynamicDetailActivity.start(context, info.postId, info.commentId)
                    }

                    else -> {
                        ToastUtil.show("\u8bf7\u5347\u7ea7\u7248\u672c\u540e\u67e5\u770b")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.show("\u8df3\u8f6c\u51fa\u9519\u4e86")
            }
        }
    }
}
