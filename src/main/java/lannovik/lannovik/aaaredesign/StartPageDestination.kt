/*
 * Navigation destination that shows the start page and does not read its back stack entry.
 */
package lannovik.lannovik.aaaredesign

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import lannovik.lannovik.aaaredesign.screens.StartPage

@Composable
internal fun AnimatedContentScope.StartPageDestination(
    it: NavBackStackEntry
) {
    StartPage()
}
