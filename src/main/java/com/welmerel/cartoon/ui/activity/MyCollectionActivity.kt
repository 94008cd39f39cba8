/*
 * Shows the user's collected videos in a paged list with pull-to-refresh and load-more, and lets
 * the user open or remove each entry. Pages are fetched from the view model by cursor. A cursor of
 * "0" replaces the adapter's data, and any other cursor appends to it. Each successful page stores
 * the next cursor for the following load-more. Deleting an entry calls the view model, removes it
 * from the adapter on success and switches to the empty hint if nothing remains.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import vm.MyCollectionVM
import app.net.buildApiResponseObserver
import app.ui.binding.MyCollectionBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.collection.Collection
import com.welmerel.cartoon.data.http.collection.CollectionList
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import stats.event.EventPage
import adapter.CollectionAdapter
import util.ToastUtil

class MyCollectionActivity : BaseViewBindingActivity<MyCollectionBinding>() {

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, MyCollectionActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<MyCollectionVM>()
    private val adapter = CollectionAdapter(
        object : CollectionAdapter.Listener {
            override fun onPlay(collection: Collection) {
                VideoDetailActivity.start(
                    this@MyCollectionActivity,
                    collection.videoId,
                    EventPage.COLLECTION
                )
            }

            override fun onDelete(collection: Collection) {
                deleteCollection(collection)
            }

        }
    )

    /**
     * Starts at "0" and is replaced by the next value of each successful page, so the following
     * load-more continues from there.
     */
    private var nextCursor: String = "0"
    private var hasMore = false

    override fun initViews(bundleParams: Bundle?) {
        initViews()
        loadPage("0")
    }

    private fun initViews() {
        initToolbar()
        initRecyclerView()
    }

    private fun initToolbar() {
        binding.toolbarBinding.apply {
            ivBack.setOnClickListener { onBackPressed() }
            tvTitle.text = resources.getString(R.string.ct_collect)
        }
    }

    private fun initRecyclerView() {
        binding.refresh.apply {
            setOnRefreshListener {
                loadPage("0")
            }
            setOnLoadMoreListener {
                loadPage(nextCursor)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): MyCollectionBinding {
        return MyCollectionBinding.inflate(layoutInflater)
    }

    // A cursor of "0" requests the first page
    private fun loadPage(cursor: String) {
        // Only a first-page load whose indicator is not already spinning starts the refresh
        // animation, so a pull-to-refresh that lands here does not restart it.
        if (cursor == "0" && !binding.refresh.isRefreshing) {
            binding.refresh.autoRefresh()
        }
        // Pages are requested 20 items at a time.
        viewModel.loadMyCollection(cursor, 20)
            .observe(this, buildApiResponseObserver<CollectionList> {
                onSuccess { _, _, result ->
                    binding.refresh.finishRefresh(true)
                    // When no more data remains, finishLoadMoreWithNoMoreData stops further
                    // load-more triggers. Both indicators are finished because this one handler
                    // serves refresh and load-more alike.
                    if (result!!.hasMore()) {
                        binding.refresh.finishLoadMore(true)
                    } else {
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                    renderPage(cursor, result)
                }
                // nextCursor is left unchanged on failure, so a retried load-more asks for the
                // same page again.
                onFailure { message ->
                    binding.refresh.finishRefresh(false)
                    binding.refresh.finishLoadMore(false)
                    ToastUtil.show(message)
                }
                onError { _, message ->
                    binding.refresh.finishRefresh(false)
                    binding.refresh.finishLoadMore(false)
                    ToastUtil.show(message)
                }
            })
    }

    private fun renderPage(cursor: String, page: CollectionList) {
        nextCursor = page.getNext()
        hasMore = page.hasMore()

        // For example, "0" replaces the whole list and checks for emptiness, while a cursor taken
        // from getNext appends the new items after the existing ones.
        if (cursor == "0") {
            adapter.setData(page.getMyCollection())
            showEmptyState()
        } else {
            adapter.append(page.getMyCollection())
        }
    }

    private fun showEmptyState() {
        // This only hides the list. Nothing here makes it visible again, so once the empty hint
        // shows, it stays.
        if (adapter.getData().isEmpty()) {
            binding.refresh.visibility = View.GONE
            binding.tvEmptyHint.visibility = View.VISIBLE
        }
    }

    private fun deleteCollection(collection: Collection) {
        showLoading()
        viewModel.collectOrCancel(collection.videoId, 1)
            .observe(this, buildApiResponseObserver<Unit> {
                // The loading dialog is closed in onComplete, which is registered apart from the
                // success, failure and error handlers.
                onComplete {
                    dismissLoading()
                }
                onFailure { message ->
                    ToastUtil.show(message)
                }
                onError { _, message ->
                    ToastUtil.show(message)
                }
                onSuccess { _, _, _ ->
                    adapter.remove(collection)
                    showEmptyState()
                }
            })
    }

}
