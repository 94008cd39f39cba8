/*
 * Shows a paged list of system notifications with pull-to-refresh and load-more. initViews wires
 * the toolbar and refresh layout, then requests page "0"; each request goes through the view
 * model's loadSystemNotify with a page size of 20, and its result is observed on this activity. On
 * success, the returned cursor is stored in nextPage: page "0" replaces the adapter data, while
 * any other cursor appends to it. Failures and errors only close the refresh and load-more
 * indicators and log the message.
 */
package com.welmerel.cartoon.ui.activity

import system.notify.NotifyAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.SystemNotifyBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.system.SystemNotify
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.net.buildApiResponseObserver
import util.Logger
import app.auth.vm.SystemVM

class SystemNotifyActivity : BaseViewBindingActivity<SystemNotifyBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SystemNotifyActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<SystemVM>()
    val adapter = NotifyAdapter()

    // Cursor of the next page to request; "0" is the first page
    var nextPage = "0"

    override fun inflateBinding(layoutInflater: LayoutInflater): SystemNotifyBinding {
        return SystemNotifyBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupViews()
        loadPage("0")
    }

    private fun loadPage(target: String) {
        // "0" marks a fresh load, so the header spinner is started only then, and not restarted
        // when the user has already pulled to refresh.
        if (target == "0") {
            if (!binding.refresh.isRefreshing) {
                binding.refresh.autoRefresh()
            }
        }
        // The observer is bound to this activity's lifecycle, and every page asks for 20 items.
        viewModel.loadSystemNotify(target, 20).observe(this, buildApiResponseObserver {
            // Both indicators are closed because this one path serves both refresh and load-more,
            // so either may be running.
            onFailure {
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                Logger.log(it)
            }
            onError { _, errorMsg ->
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                Logger.log(errorMsg)
            }
            onSuccess { _, _, data ->
                binding.refresh.finishRefresh(true)
                // On success data is taken as non-null; hasMore decides whether the footer keeps
                // offering load-more or shows the no-more-data state.
                if (data!!.hasMore()) {
                    binding.refresh.finishLoadMore(true)
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                onPageLoaded(target, data)
            }
        })
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        binding.toolbar.ivBack.setOnClickListener { onBackClick(this) }
        binding.toolbar.tvTitle.text = getString(R.string.sn_system_notify)
    }

    private fun setupRecyclerView() {
        binding.refresh.setOnRefreshListener { onRefresh(this) }
        binding.refresh.setOnLoadMoreListener { onLoadMore(this) }
        binding.rv.adapter = adapter
    }

    private fun onPageLoaded(target: String, loaded: SystemNotify) {
        // The cursor is stored before the list is applied; for example, if page "0" returns next
        // "x", the following load-more requests "x".
        nextPage = loaded.next
        if (target == "0") {
            adapter.setData(loaded.list)
            updateEmptyState()
        } else {
            adapter.appendData(loaded.list)
        }
    }

    /**
     * Runs only after a first-page load, so appended pages never switch to the empty hint.
     */
    private fun updateEmptyState() {
        if (adapter.getData().isEmpty()) {
            binding.refresh.visibility = View.GONE
            binding.tvEmptyHint.visibility = View.VISIBLE
        }
    }

    private fun onRefresh(activity: SystemNotifyActivity) {
        activity.loadPage("0")
    }

    private fun onLoadMore(activity: SystemNotifyActivity) {
        activity.loadPage(activity.nextPage)
    }

    private fun onBackClick(activity: SystemNotifyActivity) {
        activity.onBackPressed()
    }
}
