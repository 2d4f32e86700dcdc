/* Stand-in for the consent SDK (no registry serves it): keeps the consent string and its JSON in
 * SharedPreferences. */
package net.norrorel.cm_sdk_android_v3

import android.content.Context

class CMPUserPreferencesService(context: Context) {
    private val prefs = context.getSharedPreferences("cmp_user_preferences", Context.MODE_PRIVATE)

    fun saveConsentData(json: String, consent: String) {
        prefs.edit().putString(KEY_JSON, json).putString(KEY_CONSENT, consent).apply()
    }

    fun getConsentString(): String? = prefs.getString(KEY_CONSENT, null)

    fun getConsentJson(): String? = prefs.getString(KEY_JSON, null)

    private companion object {
        const val KEY_JSON = "consent_json"
        const val KEY_CONSENT = "consent_string"
    }
}
