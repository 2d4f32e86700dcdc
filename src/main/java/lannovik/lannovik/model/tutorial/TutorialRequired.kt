/*
 * Wraps a single flag, read from ShouldShowTutorial, telling whether the tutorial should be shown.
 */
package lannovik.lannovik.model.tutorial

import com.google.gson.annotations.SerializedName

data class TutorialRequired(
        @field:SerializedName("ShouldShowTutorial") val shouldShowTutorial: Boolean? = false
)
