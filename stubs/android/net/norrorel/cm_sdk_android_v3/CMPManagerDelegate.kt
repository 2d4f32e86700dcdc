/* Stand-in for the consent SDK (no registry serves it): what CMPManager tells the app. */
package net.norrorel.cm_sdk_android_v3

interface CMPManagerDelegate {
    fun didReceiveConsent(consent: String, jsonObject: Map<String, Any>)

    fun didShowConsentLayer()

    fun didCloseConsentLayer()

    fun didReceiveError(error: String)
}
