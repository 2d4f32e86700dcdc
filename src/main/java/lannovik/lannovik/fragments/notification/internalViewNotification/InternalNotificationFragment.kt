/*
 * Shows one notification page in a web view. The address is taken straight from the arguments, or
 * it is fetched through InternalNotificationPresenter, which calls setPageContent. The second path
 * is used when the notification must be reported or has no address for the app language. A
 * progress bar shows from the start of each load until the web view reports that the page has
 * finished.
 */
package lannovik.lannovik.fragments.notification.internalViewNotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import lannovik.lannovik.databinding.FragmentInternalNotificationBinding
import lannovik.lannovik.utils.isPolishLanguage

/**
 * A notification's page in a web view. The page address comes with the notification (Polish or
 * English by the app language); when the notification asks to be reported, the page is loaded
 * from the server, which also marks the notification as read.
 */
class InternalNotificationFragment : Fragment(), InternalNotificationContract.View {

    companion object {
        private const val NOTIFICATION_ID = "notification_id"
        private const val SHOULD_INFORM = "should_inform"
        private const val URL_PL = "url_pl"
        private const val URL_EN = "url_en"

        @JvmStatic
        fun newInstance(notificationId: Int, shouldInform: Boolean, urlPL: String?, urlEN: String?) =
            InternalNotificationFragment().apply {
                arguments = Bundle().apply {
                    putInt(NOTIFICATION_ID, notificationId)
                    putBoolean(SHOULD_INFORM, shouldInform)
                    putString(URL_PL, urlPL)
                    putString(URL_EN, urlEN)
                }
            }
    }

    private var _binding: FragmentInternalNotificationBinding? = null
    private val binding get() = _binding!!
    private lateinit var presenter: InternalNotificationContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInternalNotificationBinding.inflate(inflater, container, false)
        // Hides the progress bar when a page finishes, which pairs with the startLoading in
        // setPageContent.
        binding.contentWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                stopLoading()
            }
        }
        // Created with each view, so a re-created view gets a new presenter and sends a new
        // request.
        presenter = InternalNotificationPresenter(this)
        val args = arguments ?: Bundle()
        val url = if (isPolishLanguage()) args.getString(URL_PL) else args.getString(URL_EN)
        // A direct load needs both no report flag and a non-empty address. For example,
        // shouldInform true, or a null URL for the chosen language, sends the notification id to
        // the presenter instead.
        if (!args.getBoolean(SHOULD_INFORM) && !url.isNullOrEmpty()) {
            setPageContent(url)
        } else {
            presenter.getPushContent(args.getInt(NOTIFICATION_ID))
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getViewContext(): Context? = context

    override fun setPageContent(url: String?) {
        // Returns if the view is already gone, so a late answer from the presenter does nothing.
        val binding = _binding ?: return
        startLoading()
        // A null address loads an empty string.
        binding.contentWebView.loadUrl(url ?: "")
    }

    override fun startLoading() {
        _binding?.pageContentProgress?.visibility = View.VISIBLE
    }

    override fun stopLoading() {
        _binding?.pageContentProgress?.visibility = View.GONE
    }
}
