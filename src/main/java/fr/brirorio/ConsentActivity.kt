package fr.brirorio

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import common.BaseActivity
import net.peltetix.compass.R

/**
 *  Display the given URL in a web view
 */
class ConsentActivity: BaseActivity() {

    private var url: String? = null
    private lateinit var webView: WebView

    /**
     * The URL saved in the instance state wins; the intent extra is read only when nothing was
     * saved.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // retrieve current URL to display
        url = null
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url")
        }
        if (url == null && intent != null) {
            url = intent.getStringExtra("url")
        }

        // initialize web view
        webView =
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                // Only on API 21 and 22, the view gets a context built from an empty Configuration
                // instead of the activity itself.
                WebView(createConfigurationContext(Configuration()))
            } else {
                WebView(this)
            }

        // -1 is MATCH_PARENT, so the view fills the content frame both ways.
        webView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        webView.webViewClient = InPageWebViewClient()

        webView.setWebChromeClient(WebChromeClient())
        // Cache and history are wiped on every create, so back navigation only covers pages opened
        // in this instance.
        webView.clearCache(true)
        webView.clearHistory()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)

        // display URL
        url?.let {
            // With no URL from either source the view stays blank.
            webView.loadUrl(it)
        }
    }

    // Detect when the back button is pressed
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Check if the key event was the Back button and if there's history
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the page history first and only closes the screen once no earlier page
            // remains.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
            return true
        }
        // If it wasn't the Back key, bubble up to the default system behavior
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // url is only set in onCreate, so this saves the first URL, not the page shown now;
        // recreation reloads that first URL.
        outState.putString("url", url)
        super.onSaveInstanceState(outState)
    }

    class InPageWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Link clicks load in this same view instead of leaving the app.
            view.loadUrl(url)
            return false
        }
    }
}
