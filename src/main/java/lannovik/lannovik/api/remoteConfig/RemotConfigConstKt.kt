/*
 * Declares compile-time String key constants; as const values, they are inlined at each use site,
 * so changing one requires recompiling callers.
 */
@file:JvmName("RemotConfigConstKt")

package lannovik.lannovik.api.remoteConfig

const val IN_APP_UPDATE: String = "in_app_update"
const val PUSH_BASE_URL: String = "push_base_url"
const val CHUB_EXTERNAL_CONFIG: String = "chub_external_config"

const val SEASON_CONFIGURATION: String = "android_season_configuration"
const val SIDE_NUMBER_FIELD_CONFIGURATION: String = "side_number_field_configuration"
const val JOURNEY_PLANNER_FEATURE_CONFIG: String = "journey_planner_feature_config"
const val OTP_ALLOWED_COUNTRIES: String = "otp_allowed_countries"
