/*
 * A dialog that announces an update to a video. newInstance stores the VideoUpdateInfo in the
 * arguments, and initViews reads it back to fill the text. Confirming closes the dialog and opens
 * that video's detail screen. The "no hint" checkbox sets or clears RemindStore.lastRemindTime,
 * and isRemindExpired reads that value so callers can decide whether to show the dialog again.
 */
package app.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.videodetail.VideoUpdateInfo
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import app.dialog.ViewBindingFragment
import app.ui.binding.UpdateDialogBinding
import playhistory.RemindStore
import stats.event.EventPage

class VideoUpdateDialog(): ViewBindingFragment<UpdateDialogBinding>(R.layout.dialog_video_update) {

    lateinit var videoUpdateInfo: VideoUpdateInfo

    companion object {
        fun newInstance(videoUpdateInfo: VideoUpdateInfo): VideoUpdateDialog {
            return VideoUpdateDialog().apply {
                arguments = Bundle().apply { putParcelable("VideoUpdateInfo", videoUpdateInfo) }
            }
        }

        /**
         * 一星期提示一次更新
         */
        fun isRemindExpired(): Boolean {
            val lastRemindTime = RemindStore.lastRemindTime
            // Zero means no stamp exists, either never set or cleared by unchecking the box, so a
            // reminder is always due.
            if (0L == lastRemindTime) {
                return true
            }
            // The limit is 1000*60*60*24*7 = 604,800,000 ms, which fits in Int. A stamp from 8
            // days ago gives 691,200,000 > 604,800,000, so the result is true.
            return System.currentTimeMillis() - lastRemindTime > 1000 * 60 * 60 * 24 * 7
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LoadingDialogStyle)
    }

    override fun createBinding(view: View): UpdateDialogBinding = UpdateDialogBinding.bind(view)

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        // Only instances built by newInstance have this argument. Without it, this line throws.
        videoUpdateInfo =
            requireArguments().getParcelable("VideoUpdateInfo") ?: throw NullPointerException()
        binding.updateContentText.text =
            "${videoUpdateInfo.videoUpdateHint}\n${videoUpdateInfo.videoName}\n${videoUpdateInfo.videoUpdateProgress}"
        binding.noHintCheckBox.setOnCheckedChangeListener(::onRemindCheckedChanged)
        binding.viewImmediateText.setOnClickListener(::onConfirmClick)
    }

    private fun onConfirmClick(view: View) {
        dismissAllowingStateLoss()
        VideoDetailActivity.start(
            requireContext(),
            videoUpdateInfo.videoId,
            EventPage.HOME_VIDEO_UPDATE_DIALOG
        )
    }

    private fun onRemindCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Checking stamps the current time, so isRemindExpired stays false for the next seven
            // days.
            RemindStore.lastRemindTime = System.currentTimeMillis()
        } else {
            // Unchecking resets the stamp to 0, so the next isRemindExpired check returns true at
            // once.
            RemindStore.lastRemindTime = 0L
        }
    }
}
