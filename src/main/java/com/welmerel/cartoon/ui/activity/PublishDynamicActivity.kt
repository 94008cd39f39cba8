/*
 * Lets the user write a post of text and up to six gallery images, pick a partition and publish
 * it. initViews wires the views and then requests the publish initialization; the handler objects
 * given to that observer get this activity, and the companion's setters and invokers give them its
 * private state and steps. Publishing runs in a fixed order: a non-cancelable loading dialog, an
 * image upload through cosHelper, then on the UI thread a publishDynamic request with partition,
 * text and uploaded pictures. Success leads to doAfterPublishSuccess, which finishes the screen;
 * errors and failures end in onPublishFailed.
 */
package com.welmerel.cartoon.ui.activity

import app.dynamic.PartitionAdapter
import app.dynamic.SelectedMediaAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.jman.cartoon.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welmerel.cartoon.data.event.ShowDynamicAndRefreshEvent
import com.welmerel.cartoon.data.http.dynamic.PublishDynamicResult
import com.welmerel.cartoon.data.http.dynamic.PublishInitialization
import com.welmerel.cartoon.data.http.dynamic.SelectPic
import com.welmerel.cartoon.data.http.dynamic.UploadPic
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.comment.ConfirmCancelDialog
import helper.CosHelper
import helper.ImageLoaderEngine
import helper.applyLimit
import helper.getImageSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.net.buildApiResponseObserver
import app.ui.binding.PublishDynamicBinding
import app.auth.vm.DynamicVM
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import publish.PublishSuccessHandler
import java.io.File
import util.ToastUtil
import app.wallpaper.throttleClick

class PublishDynamicActivity : BaseViewBindingActivity<PublishDynamicBinding>() {

    private val apiService: DynamicVM by viewModels()

    /**
     * Its data list is the LocalMedia selection: it is handed back to the picker as the
     * preselection and read by initSelectedPics; onAdd opens the picker and onChange re-checks
     * whether publishing is allowed.
     */
    private val imageAdapter = SelectedMediaAdapter(
        onAdd = { selectImages() },
        onChange = { updatePublishButton() }
    )
    /**
     * Every partition selection change re-runs the publish button check, which stays disabled
     * while getSelectedItem returns null.
     */
    private val partitionAdapter = PartitionAdapter { updatePublishButton() }

    /**
     * Must be set through setCosHelper before an upload with images; a text-only post never reads
     * it, but a post with images before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var cosHelper: CosHelper

    /**
     * Limit in megabytes for the picker's file-size filter; 10 unless replaced through
     * setMaxFileSizeMb.
     */
    private var maxFileSizeMb = 10

    /**
     * 获取待上传的图片列表
     */
    private fun initSelectedPics(): List<SelectPic> {
        return imageAdapter.data.map {
            // A compressed copy wins: its file is wrapped with FileProvider and its dimensions are
            // read again from the Uri, because the picker's width and height describe the original
            // file.
            it.compressPath?.let { path ->
                val uri = FileProvider.getUriForFile(
                    this, "com.example.cartoon.fileProvider", File(path)
                )
                val size = getImageSize(uri)
                SelectPic(uri, size.first, size.second)
            } ?: run {
                // Below Android 10 the picker path is a plain file path that needs FileProvider;
                // from Q on it is parsed directly as a Uri string.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val uri = FileProvider.getUriForFile(
                        this, "com.example.cartoon.fileProvider", File(it.path)
                    )
                    SelectPic(uri, it.width, it.height)
                } else {
                    SelectPic(Uri.parse(it.path), it.width, it.height)
                }
            }
        }
    }

    /**
     * 上传图片
     * @param callback 上传结果回调
     */
    private fun uploadImages(callback: CosHelper.UploadCallback<List<UploadPic>>) {
        // The Uri list keeps the order of selectedPics, and PicUploadCallback receives both the
        // list and the caller's callback.
        val selectedPics = initSelectedPics()
        if (selectedPics.isNotEmpty()) {
            //上传图片到COS
            val uris = selectedPics.map { it.uri }
            cosHelper.uploadFiles(uris, PicUploadCallback(selectedPics, callback))
        } else {
            // With no images the callback succeeds at once with an empty list, so a text-only post
            // skips the upload service.
            callback.onSuccess(emptyList())
        }
    }

    private fun start() {
        // Not cancelable so the user cannot leave mid-upload; it is dismissed on upload failure,
        // in onPublishFailed, or after the success task.
        showLoading("发布中...", false)
        uploadImages(object : CosHelper.UploadCallback<List<UploadPic>> {
            override fun onSuccess(data: List<UploadPic>) {
                // Upload callbacks may arrive off the main thread, while submitDynamic reads views
                // and registers a LiveData observer, which must happen on the main thread.
                runOnUiThread {
                    submitDynamic(data)
                }
            }

            override fun onFailure(failureMsg: String) {
                runOnUiThread {
                    dismissLoading()
                    ToastUtil.show("图片上传出错：$failureMsg")
                }
            }
        })
    }

    // 显示退出提示
    private fun showExitHint() {
        val hintMsg = getString(R.string.pd_exit_hint)
        // Cancelable, and only confirming finishes the screen; cancelling keeps the draft.
        ConfirmCancelDialog.newInstance(
            content = hintMsg,
            cancelable = true
        ).apply {
            confirmAction = {
                finish() // 如果用户点击放弃则结束界面
            }
        }.show(supportFragmentManager, "showExitHint")
    }

    // 显示无法发布原因提示
    private fun showCantPublishHint(hint: String) {
        // No cancel button and not cancelable, so confirming and finishing is the only way out.
        ConfirmCancelDialog.newInstance(
            content = hint,
            showCancelBtn = false,
            cancelable = false
        ).apply {
            confirmAction = { finish() } // 确认后结束界面
        }.show(supportFragmentManager, "showCantPublishHint")
    }

    // 提交动态数据
    private fun submitDynamic(uploadPics: List<UploadPic>) {
        // Relies on the publish button being enabled only while a partition is selected; without
        // one the !! throws.
        val partitionId = partitionAdapter.getSelectedItem()!!.id
        // Sent untrimmed; updatePublishButton only ensured it is not blank.
        val content = binding.etInput.text.toString()
        apiService.publishDynamic(partitionId, content, uploadPics).observe(
            this,
            buildApiResponseObserver<PublishDynamicResult> {
                onSuccess(PublishResultHandler(this@PublishDynamicActivity))
                onError(ErrorHandler(this@PublishDynamicActivity))
                // Failures carry no server code, so -1 is passed and they can never match the
                // interception code.
                onFailure { onPublishFailed(-1, it.ifBlank { "发布动态出错啦" }) }
            }
        )
    }

    private fun selectImages() {
        binding.etInput.applyLimit()
        val imagePicker = PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageLoaderEngine.createEngine())
        // The current images are passed as the preselection, so the result replaces the whole list
        // instead of appending to it.
        imagePicker
            .isDisplayCamera(false) // 不显示相机
            .setSelectedData(imageAdapter.data)
            .setMaxSelectNum(6) // 最大选择数量
            .setFilterMaxFileSize(maxFileSizeMb * (1024 * 1024L)) // 最大图片大小 单位M
            .setCompressEngine(CompressFileEngine { context, source, call ->
                compressImages(context, source, call)
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    imageAdapter.setData(result)
                }

                // Cancelling leaves the existing selection untouched.
                override fun onCancel() {
                }
            })
    }

    private fun bindViews() {
        binding.backIcon.setOnClickListener {
            onBackPressed()
        }
        binding.publishButton.throttleClick {
            start()
        }
        // Only onTextChanged does work: every edit re-evaluates the publish button.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePublishButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.picList.adapter = imageAdapter
        binding.partitionList.adapter = partitionAdapter
    }

    private fun loadInitialization() {
        // Not cancelable while the screen still lacks its initialization data; the completion
        // handler is registered alongside the three outcome handlers.
        showLoading(cancelable = false)
        apiService.getPublishInitialization().observe(
            this,
            buildApiResponseObserver<PublishInitialization> {
                onSuccess(InitSuccessHandler(this@PublishDynamicActivity))
                // 数据异常，退出界面
                onError(InitFailureHandler(this@PublishDynamicActivity))
                // 网络异常，退出界面
                onFailure(InitConfigErrorHandler(this@PublishDynamicActivity))
                onComplete(ResetHandler(this@PublishDynamicActivity))
            }
        )
    }

    // 更新发布按钮的状态
    private fun updatePublishButton() {
        // 获取用户输入的内容
        val content = binding.etInput.text.toString()
        // 检查用户是否选择了分区
        if (partitionAdapter.getSelectedItem() == null) {
            binding.publishButton.isEnabled = false
            return
        }

        if (content.isBlank()) {
            binding.publishButton.isEnabled = false
            return
        }

        // 如果满足条件，启用发布按钮
        binding.publishButton.isEnabled = true
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): PublishDynamicBinding {
        return PublishDynamicBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        bindViews()
        loadInitialization()
    }

    /**
     * Also reached from the back icon: with blank text and no images the screen closes at once,
     * otherwise the discard dialog asks first.
     */
    override fun onBackPressed() {
        val content = binding.etInput.text.toString()
        val selectedPictureList = imageAdapter.data
        if (content.isBlank() && selectedPictureList.isEmpty()) {
            super.onBackPressed()
        } else {
            showExitHint()
        }
    }

    private fun doAfterPublishSuccess() {
        lifecycleScope.launch {
            // Suspends until the task finishes on the IO dispatcher; since the task catches its
            // own exceptions, the steps after it still run, back on lifecycleScope's main
            // dispatcher, and are cancelled if the activity is destroyed.
            withContext(Dispatchers.IO, DoAfterPublishSuccess.afterPublishSuccessTask)
            dismissLoading()
            EventBus.getDefault()
                .post(ShowDynamicAndRefreshEvent())
            // 最后回到主线程进行 UI 操作
            finishWithMessage("发布成功")
        }
    }

    /**
     * Network failures arrive here with code -1; other codes come through invokeOnPublishFailed.
     */
    private fun onPublishFailed(code: Int, msg: String) {
        dismissLoading()
        // 100007 拦截发帖，finish 该页面
        if (code == 100007) {
            ConfirmCancelDialog.newInstance(
                content = msg,
                showCancelBtn = false,
                cancelable = false
            ).apply {
                confirmAction = {
                    finish()
                }
            }.show(supportFragmentManager, "publishIntoCheckHint")
        } else {
            ToastUtil.show(msg)
        }
    }

    /**
     * Holds the success task as one shared lambda, so launching it captures no activity reference.
     */
    private object DoAfterPublishSuccess {

        // Runs the publish-success handler if it is active; any error is only printed.
        val afterPublishSuccessTask: suspend CoroutineScope.() -> Unit = {
            try {
                // handle is only called while isActive reports true.
                if (PublishSuccessHandler.isActive()) {
                    PublishSuccessHandler.handle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Passes no extras; everything the screen needs comes from loadInitialization.
         */
        fun start(context: Context) {
            val intent = Intent(context, PublishDynamicActivity::class.java)
            context.startActivity(intent)
        }

        // The handlers beside this activity reach its private steps through these.
        fun invokeShowCantPublishHint(activity: PublishDynamicActivity, hint: String) = activity.showCantPublishHint(hint)

        fun invokeOnPublishFailed(activity: PublishDynamicActivity, code: Int, msg: String) = activity.onPublishFailed(code, msg)

        fun invokeDoAfterPublishSuccess(activity: PublishDynamicActivity) = activity.doAfterPublishSuccess()

        /**
         * Used to supply the upload helper that uploadImages needs when images are selected.
         */
        fun setCosHelper(activity: PublishDynamicActivity, cosHelper: CosHelper) {
            activity.cosHelper = cosHelper
        }

        /**
         * A new value applies the next time the picker is opened.
         */
        fun setMaxFileSizeMb(activity: PublishDynamicActivity, maxFileSizeMb: Int) {
            activity.maxFileSizeMb = maxFileSizeMb
        }

        /**
         * Gives outside handlers the adapter whose selection gates publishing.
         */
        fun getPartitionAdapter(activity: PublishDynamicActivity) = activity.partitionAdapter

        /**
         * 压缩图片
         */
        private fun compressImages(
            context: Context,
            source: ArrayList<Uri>,
            call: OnKeyValueResultCallbackListener?
        ) {
            // Luban leaves files under 100 KB uncompressed; each source reports the compressed
            // file's path, or null on error, so one failed image does not fail the whole
            // selection.
            Luban.with(context).load(source)
                .ignoreBy(100)
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(source: String, compressFile: File?) {
                        call?.onCallback(source, compressFile?.absolutePath)
                    }

                    override fun onError(source: String, e: Throwable?) {
                        call?.onCallback(source, null)
                    }
                })
                .launch()
        }
    }
}
