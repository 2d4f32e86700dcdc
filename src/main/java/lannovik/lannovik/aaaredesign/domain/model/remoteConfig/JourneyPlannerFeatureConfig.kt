/*
 * Carries the journey planner's remote settings: enabled defaults to true, legacy departures to
 * false, and the survey banner may be null.
 */
package lannovik.lannovik.aaaredesign.domain.model.remoteConfig

import com.google.gson.annotations.SerializedName

data class JourneyPlannerFeatureConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean = true,
    @SerializedName("useLegacyDepartures")
    val useLegacyDepartures: Boolean = false,
    @SerializedName("surveyBanner")
    val surveyBanner: JourneyPlannerSurveyBanner? = null
)
