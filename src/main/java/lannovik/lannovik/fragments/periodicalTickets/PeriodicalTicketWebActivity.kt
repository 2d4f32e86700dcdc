/*
 * Shows a ticket purchase site in a WebView and returns to the app once the site reports a
 * purchase. onCreate finds the views and sets up the toolbar, then prepareWebView runs. It reads
 * the URL from the intent, wipes web storage, cookies and cache, sets a language cookie, installs
 * two clients and loads the page. The WebViewClient keeps every navigation inside the view. After
 * each page it writes a language choice into localStorage and prefills the phone field on pages of
 * the same site. The WebChromeClient watches the current URL for a ticket id; the first time one
 * appears, it logs the purchase, starts a ticket refresh and replaces the task with the ticket
 * details screen.
 */
package lannovik.lannovik.fragments.periodicalTickets

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import org.json.JSONObject

import lannovik.lannovik.R
import lannovik.lannovik.activities.main.details.TicketDetailsActivity
import lannovik.lannovik.analitics.Analytics
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.repositories.TicketRepositoryV2
import lannovik.lannovik.utils.isPolishLanguage
import lannovik.lannovik.utils.isUkrainianLanguage

class PeriodicalTicketWebActivity : Activity() {

    private lateinit var webView: WebView
    private lateinit var toolbar: Toolbar
    private lateinit var progressBar: ProgressBar
    private var ticketUrl: String = ""
    /**
     * Set once the purchase has been handled, so later progress callbacks for the same URL neither
     * log it again nor open the details screen a second time.
     */
    private var actionSchedule: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_periodical_ticket_web_view)
        findViews()
        prepareToolbar()
        prepareWebView()
        // The bar stays visible until the first onPageFinished hides it.
        showProgressBar()
    }

    private fun findViews() {
        webView = findViewById(R.id.periodical_ticket_web_view)
        toolbar = findViewById(R.id.toolbar)
        progressBar = findViewById(R.id.progress_page)
    }

    private fun prepareToolbar() {
        toolbar.setNavigationOnClickListener {
            this.finish()
        }
    }

    /**
     * Back steps through the WebView's own history first; the activity closes only when there is
     * nothing left to go back to.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareWebView() {
        if (intent != null && intent != null) {
            // Without the extra, ticketUrl falls back to DEFAULT_PAGE; it must be set here because
            // the cookie and the final load both use it.
            ticketUrl = intent.getStringExtra("periodical_ticket_url") ?: DEFAULT_PAGE
        }
        webView.settings?.javaScriptEnabled = true
        webView.settings?.domStorageEnabled = true
        webView.settings?.javaScriptEnabled = true
        webView.settings?.setSupportMultipleWindows(true)
        webView.settings?.allowFileAccess = true
        webView.settings?.databaseEnabled = true
        // Wipes storage, cookies, cache, form data and history so each visit starts without a
        // saved session; the language cookie is set after this call.
        clearCache()
        val cacheDir = Analytics.context?.applicationContext?.cacheDir?.absolutePath
        webView.settings?.allowFileAccess = true
        webView.settings?.databaseEnabled = true
        webView.requestFocusFromTouch()
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.acceptCookie()
        // The cookie is scoped to ticketUrl, and its value depends on the device language (see
        // getCoockieTrans).
        cookieManager.setCookie(ticketUrl, getCoockieTrans())

        webView.webViewClient = object : WebViewClient() {
            // Loading the URL in the same view and returning true keeps links inside this WebView
            // instead of handing them to another app; this overload takes a plain string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                view?.loadUrl(url)
                return true
            }

            // Same handling for the request-based overload available from API 24.
            @TargetApi(24)
            override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
            ): Boolean {
                view?.loadUrl(request.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (progressBar.visibility == View.VISIBLE) {
                    hideProgressBar()
                }
                // Runs after every finished page, so the language entry in localStorage is written
                // again each time, not only after the first load.
                view?.loadUrl(getDefaultLanguage())
                // Prefill the phone field of the ticket site's pages with the user's cached phone number
                if (isTicketSitePage(url)) {
                    val phone = UserCache.getInstance().getPhone(this@PeriodicalTicketWebActivity)
                    // JSONObject.quote turns the phone into a quoted, escaped JavaScript string
                    // literal before it is placed in the script; the input event lets the page's
                    // own scripts notice the new value.
                    view?.loadUrl("javascript:(function(){let input = document.getElementById('phone-ticket');if (input) { let phone = ${JSONObject.quote(phone?.toString())}; input.value = phone;input.dispatchEvent(new Event('input'));  }})()")
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Checked on every progress step rather than only at page finish, so the id is
                // seen as soon as the URL carries it. Example: a URL with ?mobileTicketId=42 gives
                // "42", which is not empty, so the purchase branch runs once and sets
                // actionSchedule.
                view?.let { webView ->
                    webView.url?.let { url ->
                        val uri = Uri.parse(url)
                        // A ticket id in the page URL means the purchase has been completed
                        val mobileTicketId = uri.getQueryParameter(MOBILE_TICKET_ID)
                        val isMobileClose = uri.getQueryParameter(MOBILE_CLOSE)
                        val closeBoolean = isMobileClose?.length != 0
                        if (!mobileTicketId.isNullOrEmpty() && !actionSchedule) {
                            Analytics.logPeriodicPurchased()
                            actionSchedule = true
                            TicketRepositoryV2.startGetTicketsService(this@PeriodicalTicketWebActivity, true, false)
                            Intent(this@PeriodicalTicketWebActivity, TicketDetailsActivity::class.java).apply {
                                this.putExtra("go_to_periodical_ticket_after_purchase", true)
                                this.putExtra("is_communication_ticket", true)
                                this.putExtra("ticket_id", mobileTicketId)
                                // CLEAR_TASK together with NEW_TASK drops this activity and
                                // everything under it, so Back from the details screen cannot
                                // return to the purchase page.
                                this.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                                startActivity(this)
                                finish()
                            }
                        }
                    }
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.loadUrl(ticketUrl)
    }

    private fun isTicketSitePage(url: String?): Boolean {
        val page = url?.let { Uri.parse(it) } ?: return false
        val ticketPage = Uri.parse(ticketUrl)
        val host = page.host ?: return false
        return host.equals(ticketPage.host, ignoreCase = true) &&
                page.scheme.equals(ticketPage.scheme, ignoreCase = true)
    }

    /**
     * Ukrainian is checked before Polish, so it wins if both checks hold; any other language gets
     * the /pl/en value.
     */
    private fun getCoockieTrans(): String {
        return if (isUkrainianLanguage()) {
            "googtrans=/pl/uk"
        } else if (isPolishLanguage()) {
            "googtrans=/pl/pl"
        } else {
            "googtrans=/pl/en"
        }
    }

    /**
     * Deletes all WebStorage data and every cookie, then clears this view's cache (disk files
     * included), form data, history and SSL choices.
     */
    private fun clearCache() {
        WebStorage.getInstance().deleteAllData()

        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        CookieManager.getInstance().flush()

        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        webView.clearSslPreferences()
    }

    private fun getDefaultLanguageShort(): String {
        return if (isPolishLanguage()) {
            "pl"
        } else if (isUkrainianLanguage()) {
            "ua"
        } else "en"
    }

    /**
     * Returns a javascript: URL that stores a language label under current-lang in the page's
     * localStorage; the checks run Polish first, then Ukrainian, with English as the fallback.
     */
    private fun getDefaultLanguage(): String {
        return if (isPolishLanguage()) {
            "javascript:localStorage.setItem('current-lang','Polish, polski, \u043f\u043e\u043b\u044c\u0441\u044c\u043a\u0438\u0439');"
        } else if (isUkrainianLanguage()) "javascript:localStorage.setItem('current-lang','Ukrainian,ukrai\u0144ski,\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439');" else "javascript:localStorage.setItem('current-lang','English,angielski,\u0430\u043d\u0433\u043b\u0456\u0439\u0441\u044c\u043a\u0430');"
    }

    companion object {
        private const val DEFAULT_PAGE = "https://tickets.example"
        /**
         * Query parameter names read from the page URL in onProgressChanged.
         */
        private const val MOBILE_TICKET_ID = "mobileTicketId"
        private const val MOBILE_CLOSE = "mobileClose"
    }

}
