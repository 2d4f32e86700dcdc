package lannovik.lannovik.aaaredesign.constants.enums

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsBus
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Work
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icon of a saved place. SavedPlaceEntity.locationTypeName stores [iconName] ("house" by default).
 */
enum class SavedPlaceIcon(val iconName: String, val icon: ImageVector) {
    HOME("house", Icons.Filled.Home),
    WORK("work", Icons.Filled.Work),
    SCHOOL("school", Icons.Filled.School),
    LOCATION("location", Icons.Filled.LocationOn),
    STAR("star", Icons.Filled.Star),
    SHOP("shop", Icons.Filled.ShoppingCart),
    GYM("gym", Icons.Filled.FitnessCenter),
    RESTAURANT("restaurant", Icons.Filled.Restaurant),
    HOSPITAL("hospital", Icons.Filled.LocalHospital),
    STOP("stop", Icons.Filled.DirectionsBus);

    companion object {
        /** The icons shown in one row before the picker is expanded. */
        val defaultRow: List<SavedPlaceIcon> = listOf(HOME, WORK, SCHOOL, LOCATION, STAR)

        fun fromIconName(name: String?): SavedPlaceIcon? = entries.firstOrNull { it.iconName == name }

        /** The icon of a preset type (by its name); any other type gets the plain location pin. */
        fun fromPlaceType(typeName: String): SavedPlaceIcon = when (typeName) {
            SavedPlaceType.HOME.name -> HOME
            SavedPlaceType.WORK.name -> WORK
            SavedPlaceType.SCHOOL.name -> SCHOOL
            else -> LOCATION
        }
    }
}
