/*
 * Gson reads the ShouldShowTutorial key; null means no value was sent.
 */
package lannovik.lannovik.aaaredesign.domain.model.tutorials

import com.google.gson.annotations.SerializedName

data class TutorialCheckResponse(
    @SerializedName("ShouldShowTutorial") val shouldShowTutorial: Boolean? = null
)
