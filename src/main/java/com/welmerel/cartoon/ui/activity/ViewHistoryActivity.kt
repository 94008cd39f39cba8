package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.auth.vm.ViewHistoryVM
import app.history.ui.HistoryAdapter
import app.ui.binding.ViewHistoryBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.db.ViewHistory
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import util.ToastUtil

/**
 * Screen that lists viewing history and offers a manage mode, in which the user can select entries
 * and delete them.
 */
class ViewHistoryActivity : BaseViewBindingActivity<ViewHistoryBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ViewHistoryActivity::class.java))
        }
    }
    private val viewModel by viewModels<ViewHistoryVM>()
    /**
     * A single adapter instance keeps its data, edit mode and selection while this activity lives.
     */
    private val adapter = HistoryAdapter()

    /**
     * The click listeners and the observer both use the adapter, which initToolbar attaches to the
     * list first.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initToolbar()
        bindClickListeners()
        observeViewModel()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = ViewHistoryBinding.inflate(layoutInflater)

    private fun initToolbar() {
        binding.toolbar.apply {
            ivBack.setOnClickListener { onBackPressed() }
            tvTitle.text = resources.getString(R.string.vh_view_history)
            tvAction.text = resources.getString(R.string.vh_manage)
            tvAction.visibility = View.VISIBLE
        }
        binding.recyclerView.adapter = adapter
    }

    private fun bindClickListeners() {
        binding.apply {
            toolbar.tvAction.setOnClickListener { toggleEditMode() }

            // Select-all flips its own selected state and passes the new value to the adapter, so
            // a second tap clears every selection.
            llSelectAll.setOnClickListener {
                val selected = !llSelectAll.isSelected
                llSelectAll.isSelected = selected
                adapter.selectAll(selected)
            }

            tvDelete.setOnClickListener { deleteSelected() }
        }
    }

    private fun observeViewModel() {
        // Each new history list replaces the adapter data and leaves edit mode, so any selection
        // made before it is dropped.
        viewModel.observeHistories().observe(this) { showHistory(it) }
    }

    private fun showHistory(histories: List<ViewHistory>) {
        // With no history, the manage action is hidden and only the empty hint shows, so edit mode
        // cannot be entered on an empty list.
        binding.toolbar.tvAction.visibility = if (histories.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvEmptyHint.visibility = if (histories.isEmpty()) View.VISIBLE else View.GONE
        adapter.setData(histories)
        exitEditMode()
    }

    // The action label's text tells whether edit mode is currently off
    private fun toggleEditMode() {
        // This check only works while enterEditMode and exitEditMode are the only places that set
        // this label.
        if (binding.toolbar.tvAction.text.toString() == resources.getString(R.string.vh_manage)) {
            enterEditMode()
        } else {
            exitEditMode()
        }
    }

    private fun enterEditMode() {
        adapter.editMode = true
        binding.toolbar.tvAction.text = resources.getString(R.string.cancel)
        // The select-all state is cleared on entry and on exit, so it never carries over from an
        // earlier session.
        binding.llSelectAll.isSelected = false
        binding.clDelete.visibility = View.VISIBLE
    }

    private fun exitEditMode() {
        adapter.editMode = false
        binding.toolbar.tvAction.text = resources.getString(R.string.vh_manage)
        binding.llSelectAll.isSelected = false
        binding.clDelete.visibility = View.GONE
    }

    private fun deleteSelected() {
        val items = adapter.getSelectedItems()
        if (items.isEmpty()) {
            ToastUtil.show(resources.getString(R.string.vh_un_select_view_history_hint))
            return
        }
        // The list is not changed here; it changes only when observeHistories emits again.
        viewModel.delete(items)
    }
}
