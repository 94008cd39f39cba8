/*
 * Search screen that takes a starting keyword from the launching intent, shows a history popup and
 * runs paged keyword searches through the view model into a card list. Submitting, whether by the
 * keyboard search action, the search icon or the popup's first callback, records the keyword in
 * history and requests page "0". The refresh layout's load-more callback then requests nextPage,
 * which each successful response replaces. Each edit to the field posts a task that reopens the
 * popup if it is closed and filters it by the current text. The popup clears its own reference on
 * dismiss, so the next edit opens a new one.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import app.net.buildApiResponseObserver
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.search.SearchList
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.ui.binding.SearchBinding
import search.SearchHistoryHelper
import app.comment.SearchHistoryPopup
import stats.event.EventPage
import app.prefs.VideoSearchHistoryValue
import ui.videolist.VideoCardAdapter
import app.auth.vm.HomeViewModel
import util.ToastUtil

class SearchActivity : BaseViewBindingActivity<SearchBinding>() {

    /**
     * Tapping a card opens its detail screen, tagged with the search page as its source.
     */
    private val resultAdapter = VideoCardAdapter { video ->
        VideoDetailActivity.start(this, video.videoId, EventPage.SEARCH)
    }
    /**
     * History store: submitSearch adds to it, the popup's second callback removes from it, and its
     * history list seeds each new popup.
     */
    private val suggestionAdapter = SearchHistoryHelper(VideoSearchHistoryValue)
    /**
     * Page token for the next load-more, starting at "0" and replaced from each successful
     * response's next field.
     */
    private var nextPage = "0"
    private var hasMore = false
    /**
     * Keyword of the last submitted search; load-more reuses it even if the field has been edited
     * since.
     */
    private var keyword = ""
    private var suggestionPopup: SearchHistoryPopup? = null

    private val viewModel: HomeViewModel by viewModels()

    override fun inflateBinding(layoutInflater: LayoutInflater): SearchBinding {
        return SearchBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initSearchBar()
        bindListeners()
    }

    private fun initSearchBar() {
        val word = intent.getStringExtra("searchKey")
        binding.layoutSearch.ivBack.visibility = View.VISIBLE
        binding.layoutSearch.etSearch.setText(word)
        // Posted, so the popup opens only after this setup has returned.
        binding.layoutSearch.root.post { showSuggestions() }
        // Load-more pairs the stored nextPage token with the stored keyword, not the field's
        // current text.
        binding.refresh.setOnLoadMoreListener { search(nextPage) }
        binding.rv.adapter = resultAdapter
    }

    private fun bindListeners() {
        binding.layoutSearch.ivBack.setOnClickListener { finish() }
        binding.layoutSearch.etSearch.apply {
            // Only the search action is consumed; returning false leaves other editor actions to
            // their default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            addTextChangedListener(SearchTextWatcher(this, this@SearchActivity))
            requestFocus()
        }
        binding.layoutSearch.ivSearch.setOnClickListener { submitSearch() }
    }

    fun submitSearch() {
        val word = binding.layoutSearch.etSearch.text.toString()
        // Empty input shows a hint toast and leaves the keyword, history and results untouched.
        if (TextUtils.isEmpty(word)) {
            ToastUtil.show(resources.getString(R.string.home_input_search_hint))
            return
        }
        keyword = word
        suggestionAdapter.add(keyword)
        // A new search may page again after the last one reached its end.
        binding.refresh.setNoMoreData(false)
        search("0")
    }

    // Page "0" starts a new search; any other page appends to the current results.
    private fun search(page: String) {
        if (page == "0") {
            showLoading()
        }
        // Each page asks for 20 items.
        viewModel.search(keyword, page, 20).observe(
            this,
            buildApiResponseObserver<SearchList> {
                onSuccess { _, _, data ->
                    dismissLoading()
                    // When more pages exist, load-more is re-enabled. Otherwise the footer enters
                    // its no-more state, which only the next submitSearch clears.
                    if (data!!.hasMore()) {
                        binding.refresh.setEnableLoadMore(true)
                        binding.refresh.finishLoadMore(true)
                    } else {
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                    onSearchResult(page, data)
                }
                // Both failure paths end the load-more spinner and disable load-more while keeping
                // the results already shown.
                onFailure {
                    dismissLoading()
                    binding.refresh.finishLoadMore(false)
                    binding.refresh.setEnableLoadMore(false)
                    ToastUtil.show(it)
                }
                onError { _, msg ->
                    dismissLoading()
                    binding.refresh.finishLoadMore(false)
                    binding.refresh.setEnableLoadMore(false)
                    ToastUtil.show(msg)
                }
            }
        )
    }

    fun showSuggestions() {
        suggestionPopup = SearchHistoryPopup(this, suggestionAdapter.history, {
            binding.layoutSearch.etSearch.apply {
                setText(it)
                setSelection(text.length)
            }
            submitSearch()
        }, {
            suggestionAdapter.remove(it)
        }).also {
            it.setOnDismissAction { suggestionPopup = null }
            it.showAsDropDown(binding.line)
        }
    }

    private fun onSearchResult(currentPage: String, searchList: SearchList) {
        nextPage = searchList.next
        hasMore = searchList.hasMore()
        // Page "0" replaces the list, so a new keyword drops the old cards. After that, load-more
        // passes the response's next token, which is not "0" here, so those cards are appended.
        if (currentPage == "0") resultAdapter.setData(searchList.videoList)
        else resultAdapter.addItems(searchList.videoList)
        // Visibility follows the adapter's whole list, so an empty later page still leaves the
        // earlier cards visible.
        binding.rv.visibility = if (resultAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvEmptyHint.visibility =
            if (resultAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the popup if one is open; the reference is null when none is showing.
        suggestionPopup?.dismiss()
    }

    // Posts the changed input to the suggestion popup.
    private inner class SearchTextWatcher(
        private val editText: EditText,
        private val activity: SearchActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each edit posts its own task carrying that edit's text, so filtering runs after this
            // callback has returned.
            editText.post(SuggestionUpdateTask(activity, s))
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    // Opens the popup if needed and passes it the current input.
    private inner class SuggestionUpdateTask(
        private val activity: SearchActivity,
        private val sequence: CharSequence?
    ) : Runnable {
        override fun run() {
            if (activity.suggestionPopup == null) activity.showSuggestions()
            activity.suggestionPopup?.filter(sequence.toString())
        }
    }

    companion object Launcher {
        /**
         * The keyword goes into the "searchKey" extra, which initSearchBar places in the field;
         * nothing is searched until it is submitted.
         */
        fun start(context: Context, searchKey: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("searchKey", searchKey)
            context.startActivity(intent)
        }
    }
}
