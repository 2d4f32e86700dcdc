/*
 * Holds a show flag, the steps, and a step count that Gson reads as its own key rather than from
 * the list's size.
 */
package lannovik.lannovik.model.tutorial

import com.google.gson.annotations.SerializedName

data class Tutorial(
        @field:SerializedName("ShouldShow") val shouldShow: Boolean? = false,
        @field:SerializedName("StepsCount") val stepCount: Int? = 0,
        @field:SerializedName("Steps") val tutorialSteps: List<MobileApplicationTutorialStep>? = arrayListOf()
)
