/*
 * Runs a wallpaper keyword search. Submitted text is saved to search history, then fetched page by
 * page through the view model into a list adapter. A history popup opens once the search bar is
 * laid out and reopens while the user edits text. Each edit is posted to the edit text and filters
 * the popup, and submitting dismisses it. The page token from each response is kept in page and
 * reused by the load-more listener, while keyword holds the last submitted term so later pages
 * query the same text.
 */
package com.welmerel.cartoon.ui.activity

import app.wallpaper2.ApplyUrlAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WallpaperList
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.ui.binding.SearchWallpaperBinding
import app.net.buildApiResponseObserver
import app.comment.SearchHistoryPopup
import app.prefs.WallpaperSearchHistoryValue
import search.SearchHistoryHelper
import app.auth.vm.WallpaperVM
import util.ToastUtil

class SearchWallpaperActivity : BaseViewBindingActivity<SearchWallpaperBinding>() {

    private val searchViewModel by viewModels<WallpaperVM>()

    private val adapter = ApplyUrlAdapter()
    /**
     * Token for the next page to request, copied from each response's next field; "0" marks a
     * fresh search.
     */
    private var page = "0"
    /**
     * Load-more requests reuse this even if the field has been edited since, and the suggestion
     * runnable compares typed text against it.
     */
    private var keyword = ""
    /**
     * Null whenever no history popup is showing, because the dismiss action resets it.
     */
    private var popupWindow: SearchHistoryPopup? = null
    private val searchHelper = SearchHistoryHelper(
        WallpaperSearchHistoryValue
    )

    override fun inflateBinding(layoutInflater: LayoutInflater): SearchWallpaperBinding {
        return SearchWallpaperBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        with(binding.layoutSearch) {
            ivBack.visibility = View.VISIBLE
            ivBack.setOnClickListener { finish() }
            ivSearch.setOnClickListener { submitSearch() }
            etSearch.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch()
                    return@setOnEditorActionListener true
                }
                false
            }
            etSearch.addTextChangedListener(SearchTextWatcher(etSearch, this@SearchWallpaperActivity))
            etSearch.requestFocus()
        }
        binding.refresh.setOnLoadMoreListener { search(page) }
        binding.rv.adapter = adapter
        // Posted so the popup is anchored only after the search bar has been laid out.
        binding.layoutSearch.searchBar.post { showSuggestions() }
    }

    private fun showSuggestions() {
        popupWindow = SearchHistoryPopup(
            this, searchHelper.history,
            { text: String ->
                binding.layoutSearch.etSearch.setText(text)
                // Puts the cursor after the picked history entry before searching it.
                binding.layoutSearch.etSearch.setSelection(binding.layoutSearch.etSearch.text.length)
                submitSearch()
            },
            { historyKeyword: String -> searchHelper.remove(historyKeyword) }
        ).apply {
            setOnDismissAction { popupWindow = null }
            showAsDropDown(binding.line)
        }
    }

    // Posts a suggestion refresh for every change of the search text.
    private class SearchTextWatcher(
        private val editText: EditText,
        private val activity: SearchWallpaperActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Posting runs the popup refresh on a later main-thread turn instead of inside the
            // text-change callback.
            editText.post(SuggestionUpdateRunnable(activity, s))
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private class SuggestionUpdateRunnable(
        private val activity: SearchWallpaperActivity,
        private val sequence: CharSequence?
    ) : Runnable {
        override fun run() {
            // Dismissing the popup clears popupWindow, so the next text change opens a new one
            // before filtering; the text of the search just submitted (a picked history entry)
            // opens none over its results.
            if (activity.popupWindow == null) {
                if (sequence.toString() == activity.keyword) return
                activity.showSuggestions()
            }
            activity.popupWindow?.filter(sequence.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a popup that is still showing when the activity ends.
        popupWindow?.dismiss()
    }

    /**
     * Empty text only shows a hint toast. Otherwise it stores keyword, closes the popup and
     * records history. It then clears the no-more-data flag, so a previous search that ran out of
     * pages does not block loading, and restarts from page "0".
     */
    private fun submitSearch() {
        val text = binding.layoutSearch.etSearch.text.toString()
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(getString(R.string.home_input_search_hint))
            return
        }
        keyword = text
        popupWindow?.dismiss()
        searchHelper.add(text)
        binding.refresh.setNoMoreData(false)
        search("0")
    }

    private fun search(nextPage: String) {
        // Only a first page shows the loading overlay; onComplete dismisses it.
        if (nextPage == "0") {
            showLoading()
        }
        // Requests 20 items of the given page for the current keyword.
        searchViewModel.searchWallpaper(nextPage, 20, keyword)
            .observe(this, buildApiResponseObserver<WallpaperList?> {
                onSuccess { _, _, wallpaperList ->
                    if (wallpaperList!!.hasMore()) {
                        binding.refresh.finishLoadMore(true)
                    } else {
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                    showResults(nextPage, wallpaperList)
                }
                onError { _, message ->
                    binding.refresh.finishLoadMore(false)
                    ToastUtil.show(message)
                }
                onFailure {
                    binding.refresh.finishLoadMore(false)
                    ToastUtil.show(it)
                }
                onComplete { dismissLoading() }
            })
    }

    /**
     * Page "0" replaces the adapter data and any other page appends to it. Emptiness is checked on
     * the adapter's whole data. A first page with no items hides the list and shows the empty
     * hint. An empty later page after earlier results keeps the list visible.
     */
    private fun showResults(nextPage: String, wallpaperList: WallpaperList) {
        page = wallpaperList.next
        if (nextPage == "0") {
            adapter.setData(wallpaperList.list)
        } else {
            adapter.addItems(wallpaperList.list)
        }
        val isEmpty = adapter.data.isEmpty()
        binding.refresh.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.tvEmptyHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Starts the screen with a plain intent and no extras, so the search field opens empty.
     */
    companion object Navigator {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, SearchWallpaperActivity::class.java)
            )
        }
    }
}
