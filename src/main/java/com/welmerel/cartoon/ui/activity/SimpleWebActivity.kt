/*
 * Shows one URL in a WebView built at runtime inside the layout container, with an optional
 * toolbar. initViews runs parseArguments, then initToolbar, then initWebView, and this order
 * matters because the later steps read the webUrl, showToolbar and title fields that parsing
 * fills. Page start and finish toggle the loading indicator. Back presses step through WebView
 * history before closing the screen. onSaveInstanceState writes the same three keys that
 * parseArguments and start use.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.ui.binding.WebBinding
import util.Logger

class SimpleWebActivity : BaseViewBindingActivity<WebBinding>() {
    /**
     * Set only in parseArguments; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var webUrl: String
    private var showToolbar: Boolean = false
    private var title: String? = null

    /**
     * Kept so back handling and teardown can reach the view; it is null before initWebView and
     * after onDestroy.
     */
    private var webView: WebView? = null

    fun initWebView() {
        val view = WebView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    dismissLoading()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Pairs with dismissLoading in onPageFinished, so each page load shows and
                    // then hides the indicator.
                    showLoading("载入中...")
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView?, url: String?, message: String?, result: JsResult?
                ): Boolean {
                    message?.let { Logger.log(it) }
                    // Alerts are logged, then left to the default chrome handling.
                    return super.onJsAlert(view, url, message, result)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // Fall back to the page title when no title was passed in
                    if (this@SimpleWebActivity.title.isNullOrBlank()) {
                        // Here title is the page-title parameter, which shadows the field; only
                        // the qualified reference above reaches the field.
                        binding.toolbar.tvTitle.text = title
                    }
                }
            }

            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                javaScriptEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // Pages loaded over HTTPS will not load HTTP subresources.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }
        webView = view

        // Attached to the container before loading, so content renders in place.
        binding.fl.addView(view)

        view.loadUrl(webUrl)
    }

    fun initToolbar() {
        binding.groupToolbar.visibility = if (showToolbar) View.VISIBLE else View.GONE
        binding.toolbar.apply {
            ivBack.setOnClickListener { onBackPressed() }
            tvTitle.text = this@SimpleWebActivity.title
        }
    }

    fun parseArguments(bundle: Bundle?) {
        // Restored state takes precedence; on first creation the bundle is null, so the launching
        // intent's extras are used. A missing URL becomes "", and a missing title stays null.
        if (bundle != null) {
            webUrl = bundle.getString("webUrl", "")
            showToolbar = bundle.getBoolean("showToolbar", false)
            title = bundle.getString("title")
        } else {
            webUrl = intent.getStringExtra("webUrl") ?: ""
            showToolbar = intent.getBooleanExtra("showToolbar", false)
            title = intent.getStringExtra("title")
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): WebBinding {
        return WebBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        parseArguments(savedInstanceState)
        initToolbar()

        initWebView()
    }

    override fun onBackPressed() {
        webView?.let {
            // For example, after following two links, two back presses return to the first page
            // and a third closes the activity.
            if (it.canGoBack()) {
                it.goBack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        webView?.let {
            // Blanks the page, cache and history, then detaches the view from its parent, all
            // before destroy.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.clearCache(true)
            it.clearHistory()
            (it.parent as ViewGroup).removeView(it)
            it.destroy()
        }
        // Later back presses skip WebView handling through the null check.
        webView = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.apply {
            // These keys must match the ones parseArguments reads.
            putString("webUrl", webUrl)
            putBoolean("showToolbar", showToolbar)
            putString("title", title)
        }
    }

    companion object {
        fun start(context: Context, webUrl: String, showToolbar: Boolean, title: String?) {
            val intent = Intent(context, SimpleWebActivity::class.java)
            intent.putExtra("webUrl", webUrl)
            intent.putExtra("showToolbar", showToolbar)
            intent.putExtra("title", title)
            // Uses the same extra keys that parseArguments reads when the bundle is null.
            context.startActivity(intent)
        }
    }
}
