/*
 * Hosts a consent page in an Android WebView and turns messages from its JavaScript into results
 * for a caller and events for a delegate. createWebView must run before loadConsentURL, which
 * stores the URL, use case and completion callback and then loads the page. When the page finishes
 * loading, bridge functions are injected and initCMP is called. The page then reports back through
 * the AndroidSDK interface, and the shared currentUseCase decides what the stored completion
 * receives. Each completion is one-shot: it is cleared after it is invoked or when operations are
 * cancelled.
 */
package net.norrorel.cm_sdk_android_v3

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.Keep

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

@Keep
class WebViewManager(
    private val userPreferences: CMPUserPreferencesService,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val jsonConfig: String? = "{}"
) {
    /**
     * Holds one WebView at a time; createWebView replaces it when the existing one is not attached
     * to a window.
     */
    private var webView: WebView? = null
    var delegate: WebViewManagerDelegate? = null
    internal var retryManager: RetryManager? = null

    /**
     * The pending caller callback. It is invoked at most once and then set to null, so later
     * messages from the page reach no caller.
     */
    private var completionHandler: ((Result<Any>) -> Unit)? = null
    private var currentUrl: String? = null
    /**
     * Decides which Boolean a consent or open message produces; it is set by loadConsentURL.
     */
    private var currentUseCase: UseCase? = null

    /**
     * Lenient parsing with unknown keys ignored accepts whatever extra fields the page adds to its
     * status object.
     */
    private val json: Json by lazy {
        Json { ignoreUnknownKeys = true; isLenient = true }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(activityRef: WeakReference<Activity>): WebView? {
        val activity = activityRef.get()
        if (activity == null) {
            Log.e("CMPWebViewManager", "Activity reference is null, cannot create WebView")
            return null
        }

        // Reuses the view only while it is attached; a detached view is dropped and a fresh one is
        // built for the new activity.
        if (webView != null && webView!!.isAttachedToWindow()) {
            return webView
        }

        webView = WebView(activity)
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // The name AndroidSDK must match the object that the injected script calls.
            addJavascriptInterface(JavaScriptInterface(), "AndroidSDK")
            webViewClient = createWebViewClient()
        }

        return webView
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }

            /**
             * Bridge functions are defined before initCMP runs, so the page can report status as
             * soon as it initialises.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                injectJavaScript()
                injectInitCMP()
            }

            /**
             * Returning true stops the WebView from loading the link itself. Without a delegate or
             * callback, or if the callback throws, the WebView loads the link normally.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let {
                    try {
                        return delegate?.onClickLinkCallback?.onClickLink(it) ?: false
                    } catch (e: Exception) {
                        delegate?.didReceiveError("Error handling URL: ${e.message}")
                        return false
                    }
                }
                return false
            }

            /**
             * The request is not inspected, so every error the WebView reports here reaches the
             * delegate.
             */
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                val errorMessage = "Error loading page: ${error?.description}"
                Log.e("WebViewManager", errorMessage)
                delegate?.didReceiveError(errorMessage)
            }
        }
    }

    /**
     * State is stored before loading because the result arrives later through page messages. A
     * second call replaces the earlier completion without invoking it.
     */
    fun loadConsentURL(url: String, useCase: UseCase, completion: (Result<Any>) -> Unit) {
        try {
            this.currentUrl = url
            this.currentUseCase = useCase
            this.completionHandler = completion

            webView?.loadUrl(url)
        } catch (e: Exception) {
            Log.e("CMPWebViewManager", "Error loading consent URL", e)
            delegate?.didReceiveError("Failed to load URL: ${e.message}")
            completion(Result.failure(e))
        }
    }

    /**
     * cmpToSDK_sendStatus copies the consent string into cmpString, the field handleConsentMessage
     * requires.
     */
    private fun injectJavaScript() {
        webView?.evaluateJavascript("""
            (function() {
                window.cmpToSDK_sendStatus = function(consent, jsonObject) {
                    jsonObject.cmpString = consent;
                    AndroidSDK.postMessage('consent', JSON.stringify(jsonObject));
                };
                window.cmpToSDK_showConsentLayer = function() {
                    AndroidSDK.postMessage('open', 'true');
                };
                window.onerror = function(message, source, lineno, colno, error) {
                    AndroidSDK.postMessage('error', JSON.stringify({
                        message: message,
                        source: source,
                        lineno: lineno,
                        colno: colno,
                        error: error ? error.toString() : null
                    }));
                };
            })();
        """) { result ->
            if (result == "null") {
                // The wrapper function returns nothing, which evaluateJavascript reports as the
                // string null. Any other result is treated as a failed injection.
                retryManager?.reset()
            } else {
                // Only a final unsuccessful retry is handled here; the failure goes to the
                // delegate and the caller.
                retryManager?.retry { success ->
                    if (!success) {
                        handleFailure(Exception("Failed to inject JavaScript"))
                    }
                }
            }
        }
    }

    private fun injectInitCMP() {
        // jsonConfig is inserted verbatim as a JavaScript literal. With the default "{}" the
        // script is window.initCMP && window.initCMP({});. If initCMP is absent the expression
        // yields undefined, reported as null.
        val initScript = "window.initCMP && window.initCMP($jsonConfig);"
        webView?.evaluateJavascript(initScript) { result ->
            if (result == "null") {
                retryManager?.reset()
            } else {
                retryManager?.retry { success ->
                    if (!success) {
                        handleFailure(Exception("Failed to inject Iubenda JavaScript"))
                    }
                }
            }
        }
    }

    /**
     * Posts to Main so the delegate and completion run on the UI thread whichever thread reported
     * the failure.
     */
    private fun handleFailure(error: Exception) {
        coroutineScope.launch(Dispatchers.Main) {
            delegate?.didReceiveError(error.message ?: "Unknown error occurred")
            executeCompletion(Result.failure(error))
        }
    }

    /**
     * WebView calls bridge methods on its own background thread, so each message is moved to Main
     * before touching state.
     */
    inner class JavaScriptInterface {
        @JavascriptInterface
        fun postMessage(type: String, message: String) {
            coroutineScope.launch(Dispatchers.Main) {
                when (type) {
                    "consent" -> handleConsentMessage(message)
                    "open" -> handleOpenMessage()
                    "error" -> {
                        delegate?.didReceiveError(message)
                        executeCompletion(Result.failure(Exception(message)))
                    }
                    else -> Log.w("WebViewManager", "Unknown message type: $type")
                }
                // Any message, even an unknown type, shows the page is responsive, so the retry
                // state is cleared.
                retryManager?.reset()
            }
        }
    }

    internal fun handleConsentMessage(message: String) {
        try {
            // Throws if the message is not a JSON object; the catch below reports this to the
            // delegate and leaves the completion pending.
            val jsonObject = json.parseToJsonElement(message).jsonObject
            val consent = (jsonObject["cmpString"] as? JsonPrimitive)?.content
                ?: throw IllegalArgumentException("Invalid consent format")

            // A dry check answers false without saving anything or notifying the delegate.
            when (currentUseCase) {
                UseCase.PERFORM_DRY_CHECK_CONSENT -> executeCompletion(Result.success(false))
                else -> handleConsentReceived(consent, jsonObject)
            }
        } catch (e: Throwable) {
            Log.e("WebViewManager", "Consent message processing failed", e)
            delegate?.didReceiveError("Consent processing error: ${e.message}")
        }
    }

    /**
     * An open message means the layer must be shown. Check use cases answer true,
     * verify-on-initialise answers true and notifies the delegate, and any other use case answers
     * false and notifies the delegate.
     */
    internal fun handleOpenMessage() {
        try {
            when (currentUseCase) {
                UseCase.CHECK_CONSENT,
                UseCase.PERFORM_DRY_CHECK_CONSENT -> executeCompletion(Result.success(true))

                UseCase.VERIFY_CONSENT_ON_INITIALIZE -> {
                    executeCompletion(Result.success(true))
                    delegate?.didReceiveOpenMessage()
                }

                else -> {
                    executeCompletion(Result.success(false))
                    delegate?.didReceiveOpenMessage()
                }
            }
        } catch (e: Throwable) {
            Log.e("WebViewManager", "Consent message processing failed", e)
            delegate?.didReceiveError("Consent processing error: ${e.message}")
        }
    }

    private fun handleConsentReceived(consent: String, jsonObject: JsonObject) {
        try {
            // The whole object, including the added cmpString, is re-serialised for storage.
            val jsonString = json.encodeToString(JsonObject.serializer(), jsonObject)
            userPreferences.saveConsentData(jsonString, consent)
            // toMap turns JSON nulls into empty strings, because the map's values cannot be null.
            delegate?.didReceiveConsentMessage(consent, jsonObject.toMap())
            // Unlike executeCompletion, this leaves currentUseCase set.
            val handler = completionHandler
            completionHandler = null
            handler?.invoke(Result.success(false))
        } catch (e: Exception) {
            delegate?.didReceiveError("Error handling consent: ${e.message}")
        }
    }

    /**
     * JsonNull values become the JsonNull object itself, because buildMap here takes non-null
     * values.
     */
    private fun convertJsonObjectToMap(jsonObject: JsonObject): Map<String, Any> {
        return buildMap {
            for ((key, value) in jsonObject) {
                put(key, when (value) {
                    is JsonPrimitive -> value.convertPrimitive()
                    is JsonObject -> convertJsonObjectToMap(value)
                    is JsonArray -> value.map { it.convertElement() }
                    JsonNull -> null
                } ?: JsonNull)
            }
        }
    }

    /**
     * Integers are tried before doubles and there is no Long case. For 3000000000, intOrNull and
     * booleanOrNull are null, so the value comes out as the Double 3.0E9.
     */
    private fun JsonElement.toAny(): Any {
        return when (this) {
            is JsonObject -> this.toMap()
            is JsonArray -> this.map { it.toAny() }
            is JsonPrimitive -> {
                when {
                    this.isString -> this.content
                    this.intOrNull != null -> this.int
                    this.booleanOrNull != null -> this.boolean
                    this.doubleOrNull != null -> this.double
                    else -> this.content
                }
            }
            JsonNull -> ""
        }
    }

    /**
     * Unlike toAny, longs are checked, so 3000000000 stays a Long. Booleans are checked last,
     * which is harmless because true and false never parse as numbers.
     */
    private fun JsonPrimitive.convertPrimitive(): Any {
        return when {
            this.isString -> this.content
            this.intOrNull != null -> this.int
            this.longOrNull != null -> this.long
            this.doubleOrNull != null -> this.double
            this.booleanOrNull != null -> this.boolean
            else -> this.content
        }
    }

    /**
     * Keeps JSON null as Kotlin null inside arrays.
     */
    private fun JsonElement.convertElement(): Any? {
        return when (this) {
            is JsonPrimitive -> this.convertPrimitive()
            is JsonObject -> convertJsonObjectToMap(this)
            is JsonArray -> this.map { it.convertElement() }
            JsonNull -> null
        }
    }

    private fun JsonObject.toMap(): Map<String, Any> {
        return this.mapValues { it.value.toAny() }
    }

    /**
     * The pending completion is dropped without being invoked, so the caller gets no result.
     */
    fun cancelOperations() {
        try {
            webView?.stopLoading()

            completionHandler = null
            currentUseCase = null
            retryManager?.reset()
        } catch (e: Exception) {
            Log.e("CMPWebViewManager", "Error cancelling operations", e)
            // Stelle sicher, dass Handler trotz Fehler zurückgesetzt wird
            completionHandler = null
            currentUseCase = null
        }
    }

    fun performRetry(completion: (Boolean) -> Unit) {
        try {
            // The view is captured now, so the coroutine uses the view that exists at call time.
            val webView = this.webView
            // Stelle sicher, dass alle Operationen auf dem Hauptthread ausgeführt werden
            coroutineScope.launch(Dispatchers.Main) {
                // If there is no view, completion is never called.
                webView?.let { webView ->
                    webView.url?.let { currentUrl ->
                        webView.loadUrl(currentUrl)
                        completion(true)
                    } ?: run {
                        completion(false)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CMPWebViewManager", "Retry failed", e)
            completion(false)
        }
    }

    fun isWebViewDestroyed(): Boolean {
        // True only until createWebView succeeds, as nothing in this class sets the view back to
        // null.
        return webView == null
    }

    private fun executeCompletion(result: Result<Any>) {
        // Runs later on Main. The handler is read when the coroutine runs, so a completion stored
        // in the meantime is the one invoked.
        coroutineScope.launch(Dispatchers.Main) {
            completionHandler?.invoke(result)
            completionHandler = null
            currentUseCase = null
        }
    }
}
