/*
 * Holds a tutorial payload read by Gson. StepsCount arrives apart from the ContentSteps list, so
 * nothing here ties the count to the list's size.
 */
package lannovik.lannovik.aaaredesign.domain.model.tutorials

import com.google.gson.annotations.SerializedName

data class TutorialDetails(
    @SerializedName("ShouldShow") val shouldShow: Boolean? = false,
    @SerializedName("StepsCount") val stepCount: Int? = 0,
    @SerializedName("ContentSteps") val tutorialContentSteps: List<TutorialDetailStep>
)
