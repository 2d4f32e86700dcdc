/* Stand-in for the consent SDK (no registry serves it): why WebViewManager loads the consent page. */
package net.norrorel.cm_sdk_android_v3

enum class UseCase {
    CHECK_CONSENT,
    PERFORM_DRY_CHECK_CONSENT,
    VERIFY_CONSENT_ON_INITIALIZE
}
