/* Stand-in for the consent SDK (no registry serves it): what WebViewManager tells its owner. */
package net.norrorel.cm_sdk_android_v3

fun interface OnClickLinkCallback {
    /** true when the link was handled and the WebView must not load it. */
    fun onClickLink(url: String): Boolean
}

interface WebViewManagerDelegate {
    val onClickLinkCallback: OnClickLinkCallback?

    fun didReceiveConsentMessage(consent: String, jsonObject: Map<String, Any>)

    fun didReceiveOpenMessage()

    fun didReceiveError(error: String)
}
