/*
 * Shows one partition's feed of posts in a pull-to-refresh list and pages through it with a server
 * cursor. Users can report or comment on posts, and admins can delete a post, mute its author or
 * ban its author. initViews reads the partition id, wires the refresh and load-more listeners to
 * loadDynamics, and registers for EventBus. onResume starts an automatic refresh until a page has
 * loaded. Each page flows through onListLoaded, which updates cursor and isLoading and then
 * replaces or appends the adapter data. Admin actions edit the adapter only when the server
 * reports success.
 */
package app.dynamic.action

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.api.DynamicAdminOperate
import app.auth.vm.DynamicVM
import app.comment.ConfirmCancelDialog
import app.comment.DynamicAdminOperateDialog
import app.comment.DynamicCommentDialog
import app.comment.ShowErrorAction
import app.comment.ShowMessageAction
import app.config.LoginGuard
import app.config.LoginSession
import app.dialog.BindingFragment
import app.dynamic.DynamicAdapter
import app.net.buildApiResponseObserver
import app.ui.binding.EmptyStateBinding
import app.wallpaper.ColorResolver
import com.jman.cartoon.R
import com.welmerel.cartoon.data.event.ShowDynamicAndRefreshEvent
import com.welmerel.cartoon.data.http.dynamic.Dynamic
import com.welmerel.cartoon.data.http.dynamic.DynamicList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.page.FragmentPage

class DynamicListFragment : BindingFragment<EmptyStateBinding>(R.layout.fragment_dynamic_list) {
    companion object {
        /**
         * The partition id goes into the arguments bundle under the same key readArguments reads,
         * so it survives fragment recreation.
         */
        fun newInstance(partitionId: Int): DynamicListFragment {
            val fragment = DynamicListFragment()
            val bundle = Bundle()
            bundle.putInt("dynamicPartitionId", partitionId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageInfo(): FragmentPage =
        FragmentPage.DynamicListFragmentPage

    override fun createBinding(view: View) = EmptyStateBinding.bind(view)

    /**
     * The three callbacks handle report, comment and admin taps in that order. Only report is
     * wrapped in LoginGuard, while admin rights are checked inside showAdminDialog.
     */
    private val listAdapter = DynamicAdapter(
        { dynamic ->
            LoginGuard.runIfLoggedIn {
                showReportDialog(dynamic)
            }
        },
        { showCommentDialog(it.id) },
        { showAdminDialog(it) }
    )

    private val viewModel: DynamicVM by viewModels()

    /**
     * Stays -1 until readArguments runs, which is also the default when the key is missing.
     */
    private var partitionId = -1
    /**
     * The value "0" requests the first page. Every successful page stores the server's next value
     * here for the following load-more.
     */
    private var cursor = "0"
    /**
     * Starts false and is set true by the first successful page; nothing shown sets it back. While
     * it is false, onResume triggers a refresh.
     */
    private var isLoading = false

    override fun initViews(savedInstanceState: Bundle?) {
        readArguments()
        setupRecyclerView()
        // Registration happens here and is undone in onDestroyView, so events only arrive while a
        // view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        prefetchIfNeeded()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDynamicAndRefresh(event: ShowDynamicAndRefreshEvent) {
        // The refresh runs only for partition 0 and only after at least one page has loaded.
        if (partitionId == 0 && isLoading) {
            binding.refresh.autoRefresh()
        }
    }

    private fun showReportDialog(dynamic: Dynamic) {
        val dialog = ConfirmCancelDialog.newInstance(
            ColorResolver.getString(R.string.dl_report_title),
            ColorResolver.getString(R.string.dl_report_dynamic),
            showCancelBtn = true
        )
        // The report request is sent only if the user confirms the dialog.
        dialog.setConfirmAction {
            loadDynamicDetail(dynamic.id)
        }
        dialog.show(childFragmentManager, "showReportHint")
    }

    private fun showCommentDialog(dynamicId: Long) {
        val dialog = DynamicCommentDialog.newInstance(dynamicId)
        // The comment count is written back into the matching adapter item by id, so the row
        // updates without reloading the list.
        dialog.onResult { id, count ->
            listAdapter.updateCommentCount(id, count)
        }
        dialog.show(childFragmentManager, "dynamicCommentDialog")
    }

    private fun showAdminDialog(dynamic: Dynamic) {
        // The method returns silently unless the user is logged in and is an admin. The !! depends
        // on loginUser being set whenever isLoggedIn is true.
        if (!LoginSession.isLoggedIn()) return
        if (!LoginSession.loginUser!!.user.isAdmin) return
        val dialog = DynamicAdminOperateDialog.newInstance(dynamic)
        dialog.setOnOperateCallback { operate, id ->
            when (operate) {
                DynamicAdminOperate.DELETE_DYNAMIC -> deleteDynamic(id)
                DynamicAdminOperate.MUTE_USER -> muteUser(id)
                DynamicAdminOperate.BAN_USER -> banUser(id)
                else -> Unit
            }
        }
        dialog.show(childFragmentManager, "dynamicAdminOperateDialog")
    }

    private fun loadDynamicDetail(dynamicId: Long) {
        // Only failures are surfaced, as a message; success produces no visible change.
        viewModel.dynamicReport(dynamicId).observe(viewLifecycleOwner, buildApiResponseObserver {
            onFailure(ShowMessageAction)
        })
    }

    private fun muteUser(dynamicId: Long) {
        showLoading()
        viewModel.dynamicAdminOperate(dynamicId, DynamicAdminOperate.MUTE_USER.typeValue)
            .observe(
                viewLifecycleOwner, buildApiResponseObserver {
                    onSuccess { _, _, _ ->
                        // The item leaves the list only once the server confirms; the author's
                        // other posts show the mute.
                        listAdapter.data.find { it.id == dynamicId }?.let { listAdapter.setUserBanPost(it.user.userId, true) }
                        listAdapter.removeById(dynamicId)
                    }
                    onError(ShowErrorAction)
                    onFailure(ShowMessageAction)
                    onComplete(ResetCallback(this@DynamicListFragment))
                }
            )
    }

    private fun loadDynamics(start: String) {
        // Pages hold 20 items. On failure or error only the indicators are stopped and nothing is
        // toasted.
        viewModel.getDynamicList(partitionId, start, 20)
            .observe(
                viewLifecycleOwner, buildApiResponseObserver {
                    // For example, a first load ("0") that returns 20 items with hasMore true
                    // calls finishRefresh(0, true, false), so load-more stays enabled and cursor
                    // holds the server's next value.
                    onSuccess { _, _, it ->
                        onListLoaded(start, it!!)
                        // The spinner that asked stops; a last page ends load-more.
                        if (start == "0") binding.refresh.finishRefresh(0, true, !it.hasMore())
                        else binding.refresh.finishLoadMore(0, true, !it.hasMore())
                    }
                    onError { _, _ ->
                        binding.refresh.finishRefresh()
                        binding.refresh.finishLoadMore(false)
                    }
                    onFailure {
                        binding.refresh.finishRefresh()
                        binding.refresh.finishLoadMore(false)
                    }
                }
            )
    }

    private fun prefetchIfNeeded() {
        if (isLoading) return
        // The 200 delay is passed to autoRefresh, which then fires the refresh listener and loads
        // the first page.
        binding.refresh.autoRefresh(200)
    }

    private fun setupRecyclerView() {
        binding.refresh.setOnRefreshListener {
            loadDynamics("0")
        }
        binding.refresh.setOnLoadMoreListener {
            loadDynamics(cursor)
        }

        // The adapter is created with the fragment, so it and its data outlive view recreation and
        // are attached again here.
        binding.rv.setAdapter(listAdapter)
        binding.rv.setHasFixedSize(true)
    }

    /** The delete callback takes the post off the list through this. */
    fun removeDynamic(dynamicId: Long) = listAdapter.removeById(dynamicId)

    private fun readArguments() {
        partitionId = requireArguments().getInt("dynamicPartitionId", -1)
    }

    private fun onListLoaded(start: String, it: DynamicList) {
        isLoading = true
        cursor = it.next
        // A first page replaces all data. Scrolling to the top happens only when there is
        // something to show, and the empty hint reflects the list after replacement.
        if (start == "0") {
            listAdapter.setData(it.list)
            if (it.list.isNotEmpty()) {
                binding.rv.smoothScrollToPosition(0)
            }
            binding.tvEmptyHint.isVisible = listAdapter.data.isEmpty()
        } else {
            // Later pages are appended. The empty hint is left as it was.
            listAdapter.addItems(it.list)
        }
    }

    private fun banUser(dynamicId: Long) {
        showLoading()
        viewModel.dynamicAdminOperate(dynamicId, DynamicAdminOperate.BAN_USER.typeValue)
            .observe(viewLifecycleOwner, buildApiResponseObserver {
                onSuccess { _, _, _ ->
                    listAdapter.data.find { it.id == dynamicId }?.let { listAdapter.setUserBanned(it.user.userId, true) }
                    listAdapter.removeById(dynamicId)
                }
                onError(ShowErrorAction)
                onFailure(ShowMessageAction)
                onComplete(ResetCallback(this@DynamicListFragment))
            })
    }

    private fun deleteDynamic(dynamicId: Long) {
        showLoading()
        viewModel.dynamicAdminOperate(dynamicId, DynamicAdminOperate.DELETE_DYNAMIC.typeValue)
            .observe(viewLifecycleOwner, buildApiResponseObserver {
                // Unlike mute and ban, the success path here is delegated to DynamicIdCallback
                // with the post id, rather than editing the adapter inline.
                onSuccess(DynamicIdCallback(this@DynamicListFragment, dynamicId))
                onError(ShowErrorAction)
                onFailure(ShowMessageAction)
                onComplete(ResetCallback(this@DynamicListFragment))
            })
    }
}
