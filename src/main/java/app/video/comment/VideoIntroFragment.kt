/*
 * Shows a video's details and a five-column grid of its episodes, and keeps the favorite flag and
 * the highlighted episode in step with the host activity. initViews registers with EventBus, reads
 * the VideoDetailInfo argument, binds the text fields and fills the adapter. Adapter callbacks
 * call back into this fragment or into VideoDetailActivity. Picking an episode here posts a
 * fragment event, and the activity's episode event moves the highlight.
 */
package app.video.comment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vm.MyCollectionVM
import app.dialog.BindingFragment
import app.wallpaper.dp
import app.net.buildApiResponseObserver
import app.ui.binding.CompletedIntroBinding
import app.videodetail.VideoDetailAdapter
import com.jman.cartoon.R
import com.welmerel.cartoon.data.event.ActivityVideoAnthologyChooseEvent
import com.welmerel.cartoon.data.event.FragmentVideoAnthologyChooseEvent
import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.page.FragmentPage
import util.ToastUtil

class VideoIntroFragment : BindingFragment<CompletedIntroBinding>(R.layout.fragment_video_intro) {
    private val viewModel by viewModels<MyCollectionVM>()
    /**
     * Set only by readArguments during initViews, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoDetail: VideoDetailInfo

    /**
     * The lambdas cast the context only when they are called, so the host must be a
     * VideoDetailActivity or the call throws ClassCastException.
     */
    private val adapter = VideoDetailAdapter(
        ::updateFavorite,
        ::toggleIntroVisibility,
        ::selectAnthology,
        { (requireContext() as VideoDetailActivity).getCurrentSourceRoute() },
    ) {
        (requireContext() as VideoDetailActivity).switchSourceRoute(it, true)
    }

    companion object {
        fun newInstance(videoDetail: VideoDetailInfo): VideoIntroFragment {
            return VideoIntroFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in readArguments.
                    putParcelable("videoDetail", videoDetail)
                }
            }
        }
    }


    private fun setupViews() {
        // The nested videoDetail must be non-null or this throws. The local name hides the field,
        // so the next call passes the outer object through this.
        val videoDetail = videoDetail.videoDetail!!

        bindVideoInfo(videoDetail)
        setupAnthologyList(this.videoDetail)

    }

    private fun readArguments() {
        // Throws if the fragment was made without newInstance, because both the arguments and the
        // parcelable are required.
        videoDetail = requireArguments().getParcelable<VideoDetailInfo>("videoDetail")!!
    }

    private fun bindVideoInfo(info: VideoDetailInfo.VideoInfo) = binding.run {
        tvCompletedName.text = info.name
        tvCompletedUpdateStatus.text = info.anthologyProgress
        tvCompletedIntroduce.text = info.describe
        tvCompletedHot.text = info.hot
        ivCompletedClose.setOnClickListener {
            toggleIntroVisibility()
        }
    }

    private fun setupAnthologyList(info: VideoDetailInfo) = binding.run {

        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Every item, the header included, gets a 17dp gap below it.
                outRect.bottom = 17.dp
            }
        }
        // The first item (header) spans the whole row
        val layoutManager = GridLayoutManager(requireContext(), 5).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With 5 spans, position 0 fills a whole row and positions 1 to 5 make the
                    // first row of episodes.
                    if (position == 0) {
                        return 5
                    }
                    return 1
                }
            }
        }
        // The data is loaded before the adapter is attached, so the first layout already has
        // items.
        adapter.updateData(info)
        rvPlayList.run {
            addItemDecoration(itemDecoration)
            setLayoutManager(layoutManager)
            adapter = this@VideoIntroFragment.adapter
            setHasFixedSize(true)
        }
    }


    /**
     * Sends 1 when the flag is false and 0 when it is true. Local state and the adapter change
     * only on success, and errors only show a toast.
     */
    private fun updateFavorite(isFavorite: Boolean) {
        val video = videoDetail.videoDetail!!

        viewModel.collectOrCancel(
            video.videoId,
            if (!isFavorite) 1 else 0
        ).observe(this, buildApiResponseObserver {
            onError { _, errorMsg ->
                ToastUtil.show(errorMsg)
            }
            onFailure {
                ToastUtil.show(it)
            }
            onSuccess { _, _, _ ->
                videoDetail.videoDetail!!.isFavorite = isFavorite
                adapter.setFavorite(isFavorite)
            }
        })
    }

    private fun toggleIntroVisibility() {
        // Checks VISIBLE directly, so both INVISIBLE and GONE count as hidden and the next call
        // shows the panel.
        val isVisible = binding.clCompletedIntroduce.visibility == View.VISIBLE
        binding.clCompletedIntroduce.isVisible = isVisible.not()
    }

    private fun selectAnthology(item: VideoAnthologyItem) {
        // Moves the local highlight first, then tells listeners which episode was picked.
        adapter.setCurrentPosition(item.position)
        EventBus.getDefault().post(FragmentVideoAnthologyChooseEvent(item))
    }


    override fun createBinding(view: View): CompletedIntroBinding =
        CompletedIntroBinding.bind(view)

    override fun initViews(savedInstanceState: Bundle?) {
        // A sticky event can arrive during this call, before readArguments. That works because the
        // adapter already exists as a property.
        EventBus.getDefault().register(this)
        readArguments()
        setupViews()
    }

    override fun getPageInfo(): FragmentPage {
        return FragmentPage.VideoIntroFragmentPage
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in initViews, so no events reach a destroyed view.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it updates the adapter. Sticky, so the page's episode posted
     * before this fragment registered is marked too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: ActivityVideoAnthologyChooseEvent) {
        adapter.setCurrentPosition(event.anthologyItem.position)
    }
}
