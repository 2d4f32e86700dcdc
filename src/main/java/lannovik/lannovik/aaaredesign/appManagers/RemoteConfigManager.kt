/*
 * Reads app settings from Firebase Remote Config and turns each string parameter into a typed
 * value, mostly by parsing its JSON with Gson. Creating the manager starts a fetch-and-activate
 * without waiting for it, so getters called before it finishes see whatever values are active at
 * that moment. fetchConfigs starts the same operation again and returns it as a Task for callers
 * that must wait. Each getter reads its key from the companion constants, and their fallbacks
 * differ: some return an empty list or a default object on missing or bad data, while others
 * return Gson's result directly.
 */
package lannovik.lannovik.aaaredesign.appManagers

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lannovik.lannovik.aaaredesign.domain.RemoteAppUpdateData
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubExternalConfig
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.JourneyPlannerFeatureConfig
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.SeasonConfig
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.SeasonType
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.aaaredesign.utils.extensions.toObjectsList

class RemoteConfigManager(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {

    init {
        firebaseRemoteConfig.fetchAndActivate()
    }

    /**
     * The Boolean in the Task's result tells whether this call activated newly fetched values.
     */
    fun fetchConfigs(): Task<Boolean> {
        return firebaseRemoteConfig.fetchAndActivate()
    }

    fun getOTPAllowedCountries(): List<String> {
        // A null parse result becomes an empty list, so this getter does not return null.
        return firebaseRemoteConfig.getString(JSON_PROPERTY_OTP_COUNTRIES).toObjectsList(object : TypeToken<List<String>>() {}.type) ?: listOf()
    }

    fun getSideNumberConfiguration(): List<SideNumberConfiguration> {
        return firebaseRemoteConfig.getString(JSON_PROPERTY_SIDE_NUMBER_CONFIGURATION).toObjectsList(object : TypeToken<List<SideNumberConfiguration>>() {}.type) ?: listOf()
    }

    fun getPushTopicsUrl(): String {
        // The raw parameter string is passed to BuildConfig.backendUrl, and its result is returned
        // unchanged.
        return lannovik.lannovik.BuildConfig.backendUrl(firebaseRemoteConfig.getString(JSON_PROPERTY_PUSH_TOPICS))
    }

    fun getCHubExternalConfig(): List<CHubExternalConfig> {
        val configJson = firebaseRemoteConfig.getString(JSON_PROPERTY_CHUB_CONFIG)
        return Gson().fromJson(configJson, object: TypeToken<List<CHubExternalConfig>>(){}.type)
    }

    fun getDataForInAppUpdate(): RemoteAppUpdateData {
        val json = firebaseRemoteConfig.getString(JSON_PROPERTY_IN_APP_UPDATE)
        return Gson().fromJson(json, RemoteAppUpdateData::class.java)
    }

    fun getJourneyPlannerFeatureConfig(): JourneyPlannerFeatureConfig {
        val json = firebaseRemoteConfig.getString(JSON_PROPERTY_JOURNEY_PLANNER_FEATURE)
        // A blank value yields the default config (isBlank also covers the empty case), and
        // malformed JSON is caught below and gets the same default.
        if (json.isEmpty() || json.isBlank()) return JourneyPlannerFeatureConfig()
        return try {
            Gson().fromJson(json, JourneyPlannerFeatureConfig::class.java)
        } catch (e: Exception) {
            JourneyPlannerFeatureConfig()
        }

    }
    fun getSeasonConfiguration(): SeasonConfig {
        val json = firebaseRemoteConfig.getString(JSON_PROPERTY_SEASON_CONFIGURATION)
        // A blank value means no season: both Boolean arguments are false and the type is NONE's
        // seasonType string.
        if (json.isEmpty() || json.isBlank()) return SeasonConfig(false, false, SeasonType.NONE.seasonType)
        return Gson().fromJson(
            json,
            object : TypeToken<SeasonConfig>() {}.type
        )
    }

    companion object {
        // Countries where OTP verification is allowed
        private const val JSON_PROPERTY_OTP_COUNTRIES = "otp_allowed_countries"
        // Push topics base URL
        private const val JSON_PROPERTY_PUSH_TOPICS = "push_base_url"
        // In app update data
        private const val JSON_PROPERTY_IN_APP_UPDATE = "in_app_update"
        // CHub external config
        private const val JSON_PROPERTY_CHUB_CONFIG = "chub_external_config"
        // Journey Planner feature config
        private const val JSON_PROPERTY_JOURNEY_PLANNER_FEATURE = "journey_planner_feature_config"

        //Side number field configuration
        private const val JSON_PROPERTY_SIDE_NUMBER_CONFIGURATION = "side_number_field_configuration"

        //Season configuration
        private const val JSON_PROPERTY_SEASON_CONFIGURATION = "android_season_configuration"
    }
}
