/* Stand-in for the consent SDK (no registry serves it): retries an action (e.g. WebViewManager.performRetry) up to
 * maxRetries times in a row; reset() starts the count again. */
package net.norrorel.cm_sdk_android_v3

class RetryManager(
    private val maxRetries: Int = 3,
    private val action: (completion: (Boolean) -> Unit) -> Unit
) {
    private var attempts = 0

    fun retry(completion: (Boolean) -> Unit) {
        if (attempts >= maxRetries) {
            completion(false)
        } else {
            attempts++
            action(completion)
        }
    }

    fun reset() {
        attempts = 0
    }
}
