/* Stand-in for the consent SDK's CMPManager (no registry serves the SDK): no consent layer is shown (it is a remote
 * page); the choices the app sets (acceptAll / rejectAll) are kept in CMPUserPreferencesService and reported back
 * through the status getters, exportCMPInfo, the Google Consent Mode map and the delegate. */
package net.norrorel.cm_sdk_android_v3

import android.app.Activity
import android.content.Context
import org.json.JSONObject
import java.lang.ref.WeakReference

class CMPManager private constructor(
    private val preferences: CMPUserPreferencesService,
    private var delegate: CMPManagerDelegate
) {
    private var activity: WeakReference<Activity>? = null

    val userStatus: UserStatus
        get() = UserStatus(if (preferences.getConsentString() != null) UserChoiceStatus.CHOICE_EXISTS else UserChoiceStatus.CHOICE_DOESNT_EXIST)

    /** The Google Consent Mode keys and "granted" / "denied" (denied until a choice exists). */
    val googleConsentModeStatus: Map<String, String>
        @JvmName("googleConsentModeStatusMap") get() = getGoogleConsentModeStatus()

    fun getGoogleConsentModeStatus(): Map<String, String> {
        val value = if (isGranted()) "granted" else "denied"
        return CONSENT_MODE_KEYS.associateWith { value }
    }

    fun setActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun onActivityDestroyed() {
        activity = null
    }

    fun getStatusForVendor(vendorId: String): ConsentStatus = status()

    fun getStatusForPurpose(purposeId: String): ConsentStatus = status()

    fun acceptAll(completion: (Result<Unit>) -> Unit) = choose(true, completion)

    fun rejectAll(completion: (Result<Unit>) -> Unit) = choose(false, completion)

    /** The consent layer is a remote page, which is not available here: reported as an error. */
    fun forceOpen(jumpToSettings: Boolean, completion: (Result<Unit>) -> Unit) {
        val error = IllegalStateException("The consent layer is not available")
        delegate.didReceiveError(error.message!!)
        completion(Result.failure(error))
    }

    /** The stored consent string, or "" when no choice exists. */
    fun exportCMPInfo(): String = preferences.getConsentString() ?: ""

    private fun choose(granted: Boolean, completion: (Result<Unit>) -> Unit) {
        val consent = if (granted) ACCEPT_ALL else REJECT_ALL
        val json = JSONObject().put("cmpString", consent).put("granted", granted)
        preferences.saveConsentData(json.toString(), consent)
        delegate.didReceiveConsent(consent, mapOf("cmpString" to consent, "granted" to granted))
        completion(Result.success(Unit))
    }

    private fun isGranted(): Boolean =
        preferences.getConsentJson()?.let { JSONObject(it).optBoolean("granted") } ?: false

    private fun status(): ConsentStatus = when {
        preferences.getConsentString() == null -> ConsentStatus.CHOICE_DOESNT_EXIST
        isGranted() -> ConsentStatus.GRANTED
        else -> ConsentStatus.DENIED
    }

    companion object {
        private const val ACCEPT_ALL = "ACCEPT_ALL"
        private const val REJECT_ALL = "REJECT_ALL"
        private val CONSENT_MODE_KEYS = listOf("analytics_storage", "ad_storage", "ad_user_data", "ad_personalization")

        @Volatile
        private var instance: CMPManager? = null

        /** One manager per process; a later call hands it the caller's delegate. */
        @JvmStatic
        fun getInstance(context: Context, urlConfig: UrlConfig, uiConfig: ConsentLayerUIConfig, delegate: CMPManagerDelegate): CMPManager =
            synchronized(this) {
                instance?.also { it.delegate = delegate }
                    ?: CMPManager(CMPUserPreferencesService(context.applicationContext), delegate).also { instance = it }
            }
    }
}
