/*
 * Collects a user's problem report about one episode of a video and sends it through FeedbackVM.
 * Callers open the screen with start, which packs the video id, name and episode list into the
 * intent. initViews reads those extras before building any view, so the lateinit fields are set
 * before anything uses them. The spinner lists the episodes and records the chosen one, and the
 * text box shows a running character count. The submit button sends the video id, the chosen
 * episode id and the description, closing the screen on success and staying open with a toast
 * otherwise.
 */
package com.welmerel.cartoon.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import app.auth.vm.FeedbackVM
import app.ui.binding.VideoFeedbackBinding
import app.wallpaper.dp
import android.text.TextUtils
import app.net.buildApiResponseObserver
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import java.lang.Exception
import util.ToastUtil
import app.wallpaper.throttleClick

class VideoFeedbackActivity : BaseViewBindingActivity<VideoFeedbackBinding>() {

    private val viewModel by viewModels<FeedbackVM>()

    private lateinit var videoId: String
    private lateinit var videoName: String
    /**
     * Filled from the intent in readIntentExtras; setupUi, the spinner and its listener all read
     * it afterwards.
     */
    private lateinit var videoAnthologies: ArrayList<FeedbackVideoAnthology>
    /**
     * Assigned only by the spinner's selection listener; submitFeedback reads its id, so a
     * selection event must have happened before a submit or the lateinit access throws.
     */
    private lateinit var selectedAnthology: FeedbackVideoAnthology

    companion object {

        /**
         * The extra keys written here must match the ones read in readIntentExtras, or the
         * non-null assertions there throw.
         */
        fun start(
            context: Context,
            videoId: String,
            videoName: String,
            videoAnthologies: ArrayList<FeedbackVideoAnthology>
        ) {
            val intent = Intent(context, VideoFeedbackActivity::class.java)
            intent.putExtra("videoId", videoId)
            intent.putExtra("videoName", videoName)
            intent.putParcelableArrayListExtra("videoAnthologies", videoAnthologies)
            context.startActivity(intent)
        }

    }

    private fun setupUi() {
        // With no episodes there is nothing to choose in the spinner, so the screen ends before
        // any view is set up.
        if (videoAnthologies.isEmpty()) return finishWithMessage("视频选集为空")
        setupToolbar()
        setupSpinner()
        setupProblemInput()
    }

    private fun setupToolbar() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.toolbar.tvTitle.text = getString(R.string.vf_video_feedback)
    }

    private fun setupSpinner() {
        val spinner = binding.spinner
        // Adapter positions equal list indices, so onItemSelected can index videoAnthologies with
        // the position directly.
        val anthologyNames = videoAnthologies.map { it.name }
        val adapter = ArrayAdapter(
            this,
            R.layout.spinner_item_select,
            anthologyNames
        )
        adapter.setDropDownViewResource(R.layout.spinner_item_unselect)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedAnthology = videoAnthologies[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // 选集较多时通过反射调整下拉弹窗
        if (videoAnthologies.size > 7) {
            try {
                val popupField = AppCompatSpinner::class.java.getDeclaredField("mPopup")
                popupField.isAccessible = true
                val popupWindow = popupField.get(spinner) as ListPopupWindow
                popupWindow.setHeight(300.dp)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun readIntentExtras() {
        // The non-null assertions make a missing extra throw here, so the activity has to be
        // opened with all three extras, as start does.
        videoId = intent.getStringExtra("videoId")!!
        videoName = intent.getStringExtra("videoName")!!
        videoAnthologies = intent.getParcelableArrayListExtra("videoAnthologies")!!
    }

    @SuppressLint("SetTextI18n")
    private fun setupProblemInput() {
        binding.videoName.text = videoName
        binding.videoProblem.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current character count against 200, e.g. 37 / 200; a null sequence
                // shows 0.
                binding.wordCount.text ="${s?.length ?: 0} / 200"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.submit.throttleClick { submitFeedback() }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): VideoFeedbackBinding =
        VideoFeedbackBinding.inflate(layoutInflater)

    private fun submitFeedback() {
        val videoProblem = binding.videoProblem.text.toString()
        // An empty description stops the request with a hint toast; text made only of spaces is
        // not empty and is sent.
        if (TextUtils.isEmpty(videoProblem)) return ToastUtil.show(getString(R.string.vf_enter_problem_desc_hint))
        // Each of the three result branches dismisses this loading indicator; only onSuccess also
        // closes the screen.
        showLoading()
        viewModel.videoFeedback(videoId, selectedAnthology.id, videoProblem).observe(
            this@VideoFeedbackActivity,
            buildApiResponseObserver {
                onSuccess { code, msg, data ->
                    dismissLoading()
                    ToastUtil.show(msg)
                    this@VideoFeedbackActivity.finish()
                }
                onError { code, errorMsg ->
                    dismissLoading()
                    ToastUtil.show(errorMsg)
                }
                onFailure {
                    dismissLoading()
                    ToastUtil.show(it)
                }
            }
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Extras are read first because every setup step reads the lateinit fields they fill.
        readIntentExtras()
        setupUi()
    }
}
