/*
 * Renders a QR code delivered as Base64-encoded markup inside a WebView and reports taps and load
 * completion to a single QrCodeSvgListener. Call setListener before prepareQrCode. The touch and
 * page-finished callbacks read clickListener only when they fire, and they do nothing while it is
 * null. prepareQrCode configures the WebView and installs a touch handler chosen by isFirstQrCode.
 * It then loads the decoded markup and attaches a client whose onPageFinished forwards to the
 * listener. getWebView exposes the same WebView to callers.
 */
package lannovik.lannovik.views

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import lannovik.lannovik.R
import lannovik.lannovik.model.ticket.TicketQrCodes

class QrCodeSvgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Looked up once in init from the inflated layout; if the layout lacks the id it stays null
     * and every safe call in prepareQrCode is skipped.
     */
    private var qrCodeView: WebView? = null
    private var clickListener: QrCodeSvgListener? = null

    init {
        val view = inflate(context, R.layout.view_qr_code_svg, this)
        findView(view)
    }

    fun setListener(listener: QrCodeSvgListener) {
        this.clickListener = listener
    }

    private fun findView(view: View) {
        qrCodeView = view.findViewById(R.id.qr_code_view)
    }

    fun prepareQrCode(qrCodeData: TicketQrCodes, isFirstQrCode: Boolean? = false) {
        // The bytes are read as UTF-8, matching the ENCODING passed to the loader; malformed
        // Base64 makes Base64.decode throw IllegalArgumentException.
        val decodedString: String = Base64.decode(qrCodeData.data, Base64.DEFAULT).toString(Charsets.UTF_8)
        qrCodeView?.settings?.javaScriptEnabled = true
        qrCodeView?.settings?.domStorageEnabled = true
        qrCodeView?.settings?.javaScriptEnabled = true
        // Only the first code is fitted to its overview; null is treated the same as false.
        if (isFirstQrCode == true) {
            qrCodeView?.settings?.useWideViewPort = true
            qrCodeView?.settings?.loadWithOverviewMode = true
        }
        qrCodeView?.settings?.userAgentString =
            "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17"
        qrCodeView?.also { web ->
            web.isVerticalScrollBarEnabled = false
            web.isHorizontalScrollBarEnabled = false
            if (isFirstQrCode == true) {
                // Returning false leaves the event to the WebView, and only ACTION_DOWN on this
                // WebView notifies the listener, so one tap gives one onClicked.
                web.setOnTouchListener { view, event ->
                    if (view != null && qrCodeView != null && view.id == qrCodeView?.id
                        && event?.action == MotionEvent.ACTION_DOWN) {
                        clickListener?.onClicked()
                    }
                    false
                }
            } else {
                // Consuming ACTION_MOVE blocks dragging and scrolling, while other events still
                // reach the WebView.
                web.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
            }
            web.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            web.visibility = View.GONE
            // The viewport meta tag is prefixed to the markup so the page sizes to the device
            // width with zooming disabled.
            web.loadDataWithBaseURL(
                null,
                "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, target-densitydpi=device-dpi\" />\n$decodedString",
                MIME_TYPE, ENCODING, null
            )
            web.reload()
            web.visibility = View.VISIBLE
            if (isFirstQrCode == true) {
                // setInitialScale takes a percentage, so 1 asks for the smallest zoom, letting
                // overview mode fit the whole code.
                web.setInitialScale(1)
            }

            web.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    clickListener?.onPageFinished()
                }
            }
        }
    }

    interface QrCodeSvgListener {
        fun onClicked()
        fun onPageFinished()
    }

    fun getWebView(): WebView? {
        return qrCodeView
    }

    companion object {
        const val MIME_TYPE = "text/html"
        const val ENCODING = "UTF-8"

    }
}
