package lannovik.lannovik.aaaredesign.constants.enums

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Work
import androidx.compose.ui.graphics.vector.ImageVector
import lannovik.lannovik.R

/**
 * Kind of a saved place. The preset kinds (home, work, school) hold at most one place each and are
 * labelled by the app; CUSTOM places carry the user's own name. SavedPlaceEntity.placeType stores the
 * constant's name.
 */
enum class SavedPlaceType(
    val isPreset: Boolean,
    @StringRes val labelResId: Int,
    val icon: ImageVector,
) {
    HOME(true, R.string.saved_place_home, Icons.Filled.Home),
    WORK(true, R.string.saved_place_work, Icons.Filled.Work),
    SCHOOL(true, R.string.saved_place_school, Icons.Filled.School),
    CUSTOM(false, R.string.saved_place_custom, Icons.Filled.Place);

    companion object {
        val presetTypes: List<SavedPlaceType> = entries.filter { it.isPreset }

        /** The presets offered as empty chips in the planner until the user saves them. */
        val defaultVisiblePresets: List<SavedPlaceType> = listOf(HOME, WORK)

        /** The type stored under [value], or null for an unknown or missing name. */
        fun fromString(value: String?): SavedPlaceType? = entries.firstOrNull { it.name == value }
    }
}
